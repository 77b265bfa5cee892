package gov.va.med.imaging.datasource;

import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Loads a provider's configuration object, stored by java.beans.XMLEncoder in the file
 * <name>-<version>.xml, e.g. "Oauth2Configuration-1.0.xml". The file sits in the folder named by
 * the system property "provider.configuration.folder", or in "config" under the working folder.
 */
public class ProviderConfiguration
{
	public static final String CONFIGURATION_FOLDER_PROPERTY = "provider.configuration.folder";

	private final String name;
	private final double version;

	public ProviderConfiguration(String name, double version)
	{
		this.name = name;
		this.version = version;
	}

	/**
	 * A missing file, or one that does not hold an object the decoder can read, throws IOException.
	 */
	public Object loadConfiguration() throws IOException
	{
		// The version prints as a double, so 1.0 gives "Oauth2Configuration-1.0.xml" and 1.10
		// gives "Oauth2Configuration-1.1.xml".
		File file = new File(System.getProperty(CONFIGURATION_FOLDER_PROPERTY, "config"), name + "-" + version + ".xml");
		// The listener rethrows decoding errors that the decoder would otherwise swallow, so they
		// reach the catch below. A missing file throws FileNotFoundException straight out.
		try(XMLDecoder decoder = new XMLDecoder(new FileInputStream(file), null, e -> { throw new IllegalStateException(e); }))
		{
			return decoder.readObject();
		}
		catch(RuntimeException e)
		{
			throw new IOException("Unable to read configuration " + file + ": " + e, e);
		}
	}
}
