/*
 * Builds a valid OAuth configuration for StubServer and swaps only the user password for a wrong
 * one. It checks that the lookup returns no person id and the client error message instead of
 * throwing.
 */
package gov.va.med.imaging.cm.rest.proxy;

import static org.junit.Assert.*;

import gov.va.med.imaging.cm.configuration.OauthConfiguration;
import gov.va.med.imaging.cm.util.CMCommonUtilities;
import gov.va.med.imaging.configuration.EncryptedConfigurationPropertyAttributeString;
import gov.va.med.imaging.example.PersonIdExample;
import gov.va.med.imaging.stubs.StubServer;

import java.net.URL;
import java.util.Properties;

import org.junit.Test;

/**
 * A wrong user password fails the OAuth authorize step. A JVM of its own, so that no earlier
 * token is reused.
 */
public class CernerPersonIdWrongPasswordTest
{
	@Test
	public void wrongPasswordGivesTheClientError() throws Exception
	{
		Properties data = StubServer.loadData(StubServer.DEFAULT_DATA);
		StubServer stub = StubServer.start(0, data, null, null);
		try
		{
			URL url = new URL(stub.getBaseUrl());
			OauthConfiguration oauthConfig = PersonIdExample.oauthConfiguration(url, data, null, null);
			// The password is set after oauthConfiguration, so every other value still comes from
			// the data file and only the password step can fail.
			oauthConfig.setOauthPwd(new EncryptedConfigurationPropertyAttributeString("wrong"));

			CMCernerPersonId personId = CMCommonUtilities.getCernerPersonId(PersonIdExample.dataSourceConfiguration(url), oauthConfig, "1012345678V123456");

			assertNull(personId.getCernerPersonId());
			assertEquals("CMOauthRestClient error: Unable to get Cerner Person Id. Please check oauth SSL certificate or other configuration settings",
					personId.getErrorMessage());
		}
		finally
		{
			// Stopped in finally so that a failed assertion does not leave the server running.
			stub.stop();
		}
	}
}
