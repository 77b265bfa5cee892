package gov.va.med.imaging.cm.rest.proxy;

import static org.junit.Assert.*;

import gov.va.med.imaging.cm.configuration.OauthConfiguration;
import gov.va.med.imaging.cm.oauth.CMOauthToken;
import gov.va.med.imaging.cm.util.CMCommonUtilities;
import gov.va.med.imaging.example.PersonIdExample;
import gov.va.med.imaging.stubs.StubServer;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The person id lookup against the stand-in over HTTP. Runs in a JVM of its own, since
 * CMOauthToken keeps the first configuration and token it sees.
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
		// Port 0 lets the stub take any free port; the base URL then says which.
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
		// This is the exact text the lookup gives for an ICN that has no id.
		assertEquals("Cerner PersonId is null", personId.getErrorMessage());
	}

	/**
	 * Past the token's 1795 s lifetime the next lookup renews the access token in its session, and
	 * leaves no connection to the server open.
	 */
	@Test
	public void lookupAfterTokenLifetimeRenewsTheTokenAndClosesItsConnections() throws Exception
	{
		Field loadedTime = CMOauthToken.class.getDeclaredField("tokenLoadedTime");
		loadedTime.setAccessible(true);
		((Calendar) loadedTime.get(CMOauthToken.getOauthTokenClient(oauthConfig))).add(Calendar.SECOND, -1796);
		String sessionHandle = oauthConfig.getOauthSessionhandle();

		CMCernerPersonId personId = CMCommonUtilities.getCernerPersonId(PersonIdExample.dataSourceConfiguration(url), oauthConfig, "1012345678V123456");
		assertEquals("20112233", personId.getCernerPersonId());
		// Renewal keeps the session handle rather than opening a new session.
		assertEquals(sessionHandle, oauthConfig.getOauthSessionhandle());
		assertEquals(0, openConnectionsToStub());
	}

	/**
	 * This machine's TCP connections to the stand-in's port that are still established, or that
	 * the stand-in has closed and this side has not.
	 */
	private static long openConnectionsToStub() throws Exception
	{
		// The tables hold ports as four upper-case hex digits, e.g. 8089 as ":1F99".
		String port = String.format(":%04X", url.getPort());
		long open = 0;
		for(String table : new String[] {"/proc/net/tcp", "/proc/net/tcp6"})
			for(String line : Files.readAllLines(Paths.get(table)))
			{
				String[] fields = line.trim().split("\\s+");
				// Field 2 is the remote address, and states 01 and 08 are ESTABLISHED and
				// CLOSE_WAIT. The header line never matches. These tables exist only on Linux.
				if(fields[2].endsWith(port) && (fields[3].equals("01") || fields[3].equals("08")))
					open++;
			}
		return open;
	}
}
