package gov.va.med.imaging.cm.util;

import static org.junit.Assert.*;

import gov.va.med.imaging.datasource.ProviderConfiguration;
import gov.va.med.imaging.stubs.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The token endpoint refuses a wrong client secret with an error reply, which gives null. A JVM of
 * its own, since CMCommonUtilities keeps the configuration it loads.
 */
public class Oauth2WrongSecretTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void wrongClientSecretGivesNull() throws Exception
	{
		// Port 0 takes a free port, and with no stores folder the stub serves plain HTTP.
		StubServer stub = StubServer.start(0, StubServer.loadData(StubServer.DEFAULT_DATA), null, null);
		try
		{
			Oauth2AccessTokenTest.writeConfiguration(folder.getRoot(), stub, "wrong-secret");
			assertNull(CMCommonUtilities.getOauth2AccessToken());
		}
		finally
		{
			stub.stop();
			// The rule deletes this folder after the test, so the property must not outlive it.
			System.clearProperty(ProviderConfiguration.CONFIGURATION_FOLDER_PROPERTY);
		}
	}
}
