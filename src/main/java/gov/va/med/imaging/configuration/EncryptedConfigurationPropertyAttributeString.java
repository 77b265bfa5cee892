package gov.va.med.imaging.configuration;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Wraps a configuration value that is kept as a secret, such as a pass phrase. The value is held
 * as given and returned by getValue(). JAXB writes it as the text of the element that holds it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EncryptedConfigurationPropertyAttributeString
implements Serializable
{
	private static final long serialVersionUID = -7814887711185999850L;

	/**
	 * Held as the text of the enclosing element, so the value survives JAXB round trips.
	 */
	@XmlValue
	private String value;

	/**
	 * For JAXB only, which sets the value after construction.
	 */
	private EncryptedConfigurationPropertyAttributeString()
	{
	}

	public EncryptedConfigurationPropertyAttributeString(String value)
	{
		this.value = value;
	}

	/**
	 * Returns the value as held. Nothing here encrypts or decrypts it.
	 */
	public String getValue()
	{
		return value;
	}
}
