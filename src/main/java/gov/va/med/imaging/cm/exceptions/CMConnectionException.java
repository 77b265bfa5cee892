package gov.va.med.imaging.cm.exceptions;

/**
 * Raised when a connection to the OAuth provider or a service cannot be made or used.
 */
public class CMConnectionException
extends Exception
{
	private static final long serialVersionUID = -7814887722285999850L;

	public CMConnectionException(String message)
	{
		super(message);
	}

	/**
	 * The message becomes the cause's toString(), or null when the cause is null.
	 */
	public CMConnectionException(Throwable cause)
	{
		super(cause);
	}
}
