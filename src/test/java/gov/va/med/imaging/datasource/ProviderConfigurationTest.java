/*
 * Checks that ProviderConfiguration, given a name and version, reads the java.beans XML file
 * name-version.xml from the folder named by a system property and rebuilds the object it holds. A
 * missing file, or one naming a class that cannot be found, must give IOException. Each test sets
 * the property itself.
 */
package gov.va.med.imaging.datasource;

import static org.junit.Assert.*;

import gov.va.med.imaging.cm.configuration.Oauth2Configuration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProviderConfigurationTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void clearFolder()
	{
		// Clearing the property keeps this test's temporary folder, which is deleted afterwards,
		// from leaking into later tests in the same JVM.
		System.clearProperty(ProviderConfiguration.CONFIGURATION_FOLDER_PROPERTY);
	}

	@Test
	public void loadsTheObjectStoredInNameAndVersionFile() throws Exception
	{
		// The name "Oauth2Configuration" and version 1.0d give this file name.
		Files.writeString(new File(folder.getRoot(), "Oauth2Configuration-1.0.xml").toPath(),
				"<java><object class=\"gov.va.med.imaging.cm.configuration.Oauth2Configuration\">"
				+ "<void property=\"accessTokenUrl\"><string>http://localhost:1/token</string></void>"
				+ "<void property=\"basicAuthUsername\"><object class=\"gov.va.med.imaging.configuration.EncryptedConfigurationPropertyAttributeString\"><string>client</string></object></void>"
				+ "<void property=\"metaDataTimeoutMs\"><int>500</int></void>"
				+ "</object></java>");
		System.setProperty(ProviderConfiguration.CONFIGURATION_FOLDER_PROPERTY, folder.getRoot().getPath());

		Oauth2Configuration config = (Oauth2Configuration) new ProviderConfiguration("Oauth2Configuration", 1.0d).loadConfiguration();

		assertEquals("http://localhost:1/token", config.getAccessTokenUrl());
		assertEquals("client", config.getBasicAuthUsername().getValue());
		assertEquals(500, config.getMetaDataTimeoutMs());
	}

	@Test
	public void missingOrUnreadableFileThrowsIOException() throws Exception
	{
		System.setProperty(ProviderConfiguration.CONFIGURATION_FOLDER_PROPERTY, folder.getRoot().getPath());
		// Nothing has been written to the folder yet, so the file is missing.
		assertThrows(IOException.class, () -> new ProviderConfiguration("Oauth2Configuration", 1.0d).loadConfiguration());

		Files.writeString(new File(folder.getRoot(), "Broken-2.0.xml").toPath(), "<java><object class=\"no.such.Type\"/></java>");
		// The file exists but names a class that cannot be loaded.
		assertThrows(IOException.class, () -> new ProviderConfiguration("Broken", 2.0d).loadConfiguration());
	}
}
