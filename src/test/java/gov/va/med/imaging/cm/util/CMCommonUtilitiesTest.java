/*
 * Checks the person id lookup in its "v0.0" mode and the text test behind isReadTimeoutError.
 */
package gov.va.med.imaging.cm.util;

import static org.junit.Assert.*;

import gov.va.med.imaging.cm.configuration.CMDataSourceConfiguration;
import gov.va.med.imaging.cm.configuration.OauthConfiguration;
import gov.va.med.imaging.cm.rest.proxy.CMCernerPersonId;
import gov.va.med.imaging.configuration.EncryptedConfigurationPropertyAttributeString;

import org.junit.Test;

public class CMCommonUtilitiesTest
{
	@Test
	public void testModeLookupGivesTheIdForTheIcnPassed() throws Exception
	{
		OauthConfiguration oauthConfig = OauthConfiguration.create("v0.0", "HMAC-SHA1", "key", "secret",
				null, null, null, "domain", "user", new EncryptedConfigurationPropertyAttributeString("pwd"), 1000, 1000);

		// With version "v0.0" and no OAuth URLs, the lookup returns "123456789" and no error for
		// this ICN, with no server running.
		CMCernerPersonId personId = CMCommonUtilities.getCernerPersonId(CMDataSourceConfiguration.create(), oauthConfig, "1012345678V123456");

		assertEquals("123456789", personId.getCernerPersonId());
		assertNull(personId.getErrorMessage());
	}

	@Test
	public void readTimeoutErrorNeedsALeadingSpaceAndLowerCase()
	{
		// As these cases show, a match needs a lower-case timeout phrase after a space, so a bare
		// "timeout" and "Connection Timeout" fail, and null gives false rather than throwing.
		assertTrue(CMCommonUtilities.isReadTimeoutError("java.net.SocketTimeoutException: Read timed out"));
		assertTrue(CMCommonUtilities.isReadTimeoutError("connect timeout"));
		assertFalse(CMCommonUtilities.isReadTimeoutError("timeout"));
		assertFalse(CMCommonUtilities.isReadTimeoutError("Connection Timeout"));
		assertFalse(CMCommonUtilities.isReadTimeoutError(""));
		assertFalse(CMCommonUtilities.isReadTimeoutError(null));
	}
}
