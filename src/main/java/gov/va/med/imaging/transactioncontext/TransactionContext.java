package gov.va.med.imaging.transactioncontext;

/**
 * The state of the work a thread does for one user. No sign-in service is part of this library,
 * so the user is the one the JVM runs as.
 */
public class TransactionContext
{
	/**
	 * Read once, when this thread's context is made.
	 */
	private final String displayIdentity = System.getProperty("user.name");

	public String getDisplayIdentity()
	{
		return displayIdentity;
	}
}
