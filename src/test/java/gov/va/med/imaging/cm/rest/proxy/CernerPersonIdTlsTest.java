/*
 * Runs stubs/make-stores.sh to make client and trust stores in a temporary folder, then starts
 * StubServer with that folder so it serves HTTPS. It checks that a lookup built by PersonIdExample
 * returns the person id for a known ICN.
 */
package gov.va.med.imaging.cm.rest.proxy;

import static org.junit.Assert.*;

import gov.va.med.imaging.cm.util.CMCommonUtilities;
import gov.va.med.imaging.example.PersonIdExample;
import gov.va.med.imaging.stubs.StubServer;

import java.io.File;
import java.net.URL;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The lookup over TLS 1.2, presenting the client certificate, against the stand-in that
 * requires one. A JVM of its own, since CMOauthToken keeps its first configuration.
 */
public class CernerPersonIdTlsTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void knownIcnOverTlsWithClientCertificate() throws Exception
	{
		String stores = folder.getRoot().getPath();
		// The script's output goes to make-stores.log in the same folder, and its exit code must
		// be 0 before the server starts. "changeit" must match the phrase given to the server and
		// to oauthConfiguration, since all three open the same stores.
		Process keytool = new ProcessBuilder("bash", "stubs/make-stores.sh", stores, "changeit")
				.redirectErrorStream(true).redirectOutput(new File(stores, "make-stores.log")).start();
		assertEquals(0, keytool.waitFor());
		Properties data = StubServer.loadData(StubServer.DEFAULT_DATA);
		StubServer stub = StubServer.start(0, data, stores, "changeit");
		try
		{
			URL url = new URL(stub.getBaseUrl());
			CMCernerPersonId personId = CMCommonUtilities.getCernerPersonId(PersonIdExample.dataSourceConfiguration(url),
					PersonIdExample.oauthConfiguration(url, data, stores, "changeit"), "5000000217V519385");

			assertEquals("https", url.getProtocol());
			assertEquals("20778899", personId.getCernerPersonId());
		}
		finally
		{
			stub.stop();
		}
	}
}
