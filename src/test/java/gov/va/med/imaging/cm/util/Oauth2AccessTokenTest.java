package gov.va.med.imaging.cm.util;

import static org.junit.Assert.*;

import gov.va.med.imaging.core.interfaces.exceptions.ConnectionException;
import gov.va.med.imaging.datasource.ProviderConfiguration;
import gov.va.med.imaging.stubs.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The OAuth2 access token from the stand-in token endpoint, with the shipped configuration
 * pointed at it. A JVM of its own, since CMCommonUtilities keeps the configuration it loads.
 */
public class Oauth2AccessTokenTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes config/Oauth2Configuration-1.0.xml into the folder, pointed at the stand-in and with
	 * the client secret given.
	 */
	static void writeConfiguration(File folder, StubServer stub, String clientSecret) throws Exception
	{
		// Only the stub URL and the client secret change; everything else comes from the shipped
		// file.
		String xml = Files.readString(Path.of("config", "Oauth2Configuration-1.0.xml"))
				.replace("http://localhost:8089", stub.getBaseUrl())
				.replace("<string>stub-oauth2-secret</string>", "<string>" + clientSecret + "</string>");
		Files.writeString(new File(folder, "Oauth2Configuration-1.0.xml").toPath(), xml);
		// The property is set after writing, so the loader finds the finished file.
		System.setProperty(ProviderConfiguration.CONFIGURATION_FOLDER_PROPERTY, folder.getPath());
	}

	@Test
	public void missingConfigurationFailsThenTheIssuedTokenComesBack() throws Exception
	{
		StubServer stub = StubServer.start(0, StubServer.loadData(StubServer.DEFAULT_DATA), null, null);
		try
		{
			System.setProperty(ProviderConfiguration.CONFIGURATION_FOLDER_PROPERTY, folder.getRoot().getPath());
			// An empty folder throws ConnectionException. That failure is not kept, since the
			// later call still loads the file.
			assertThrows(ConnectionException.class, CMCommonUtilities::getOauth2AccessToken);

			writeConfiguration(folder.getRoot(), stub, "stub-oauth2-secret");
			String token = CMCommonUtilities.getOauth2AccessToken();
			assertTrue(token, token.matches("Bearer [A-Za-z0-9_-]{24}"));
			// Each call fetches a fresh token, made of "Bearer " and 24 URL-safe characters.
			assertNotEquals(token, CMCommonUtilities.getOauth2AccessToken());
		}
		finally
		{
			stub.stop();
			// Cleared so the folder property does not reach later tests.
			System.clearProperty(ProviderConfiguration.CONFIGURATION_FOLDER_PROPERTY);
		}
	}
}
