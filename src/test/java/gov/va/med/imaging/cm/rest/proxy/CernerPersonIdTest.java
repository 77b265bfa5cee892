package gov.va.med.imaging.cm.rest.proxy;

import static org.junit.Assert.*;

import gov.va.med.imaging.cm.configuration.OauthConfiguration;
import gov.va.med.imaging.cm.util.CMCommonUtilities;
import gov.va.med.imaging.example.PersonIdExample;
import gov.va.med.imaging.stubs.StubServer;

import java.net.URL;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 1 against the stand-in over HTTP. Runs in a JVM of its own, since CMOauthToken keeps the
 * first configuration and token it sees.
 */
public class CernerPersonIdTest
{
	private static StubServer stub;
	private static URL url;
	private static OauthConfiguration oauthConfig;

	@BeforeClass
	public static void startStub() throws Exception
	{
		Properties data = StubServer.loadData(StubServer.DEFAULT_DATA);
		stub = StubServer.start(0, data, null, null);
		url = new URL(stub.getBaseUrl());
		oauthConfig = PersonIdExample.oauthConfiguration(url, data, null, null);
	}

	@AfterClass
	public static void stopStub()
	{
		stub.stop();
	}

	@Test
	public void knownIcnGivesItsPersonId()
	{
		CMCernerPersonId personId = CMCommonUtilities.getCernerPersonId(PersonIdExample.dataSourceConfiguration(url), oauthConfig, "1012345678V123456");
		assertEquals("20112233", personId.getCernerPersonId());
		assertNull(personId.getErrorMessage());
	}

	@Test
	public void unknownIcnGivesNoIdAndSaysSo()
	{
		CMCernerPersonId personId = CMCommonUtilities.getCernerPersonId(PersonIdExample.dataSourceConfiguration(url), oauthConfig, "1111111111V111111");
		assertNull(personId.getCernerPersonId());
		assertEquals("Cerner PersonId is null", personId.getErrorMessage());
	}
}
