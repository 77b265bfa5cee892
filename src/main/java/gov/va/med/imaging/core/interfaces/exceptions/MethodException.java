package gov.va.med.imaging.core.interfaces.exceptions;

/**
 * Raised when a method fails for a reason other than the connection.
 */
public class MethodException
extends Exception
{
	private static final long serialVersionUID = -7814887733385999850L;

	/**
	 * The message is the cause's toString(), or null without a cause.
	 */
	public MethodException(Throwable cause)
	{
		super(cause);
	}
}
