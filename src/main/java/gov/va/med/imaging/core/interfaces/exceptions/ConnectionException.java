package gov.va.med.imaging.core.interfaces.exceptions;

/**
 * Raised when a service or a configuration it needs cannot be reached.
 */
public class ConnectionException
extends Exception
{
	private static final long serialVersionUID = -7814887744585999850L;

	/**
	 * Takes a message only; no cause can be attached.
	 */
	public ConnectionException(String message)
	{
		super(message);
	}
}
