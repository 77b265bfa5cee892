/*
 * Unit tests of the configuration classes. They cover the defaults the create factories fill in,
 * which inputs the long create overload keeps, and how store file names lose a file scheme. They
 * also check that values and secret phrases come back whole from JAXB XML and from Java
 * serialization.
 */
package gov.va.med.imaging.cm.configuration;

import static org.junit.Assert.*;

import gov.va.med.imaging.cm.CMAuthConfiguration;
import gov.va.med.imaging.configuration.EncryptedConfigurationPropertyAttributeString;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class ConfigurationTest
{
	@Test
	public void createFillsEveryDefault()
	{
		CMDataSourceConfiguration config = CMDataSourceConfiguration.create();
		assertEquals("977", config.getCernerSiteNumber());
		assertEquals(3333, config.getCammConnectionTimeoutMs());
		assertEquals(10000, config.getCammMetadataTimeoutMs());
		assertEquals(10001, config.getMilMetadataTimeoutMs());
		assertEquals(683996, config.getAliasPoolId());
		assertEquals("ViewerStudyWebApp/restservices", config.getMilServicePath());
		assertEquals("r1", config.getKeystorePwd().getValue());
		assertEquals("false", config.getPreferLocalCache());
		assertFalse(config.isCammDebug());
		assertEquals("PERSON PHOTO", CMDataSourceConfiguration.createDefaultConfiguration().getCammDisplay());
	}

	@Test
	public void createReplacesOnlyNullAndMinusOne()
	{
		// Only null and -1 count as unset here: a null site number becomes "977", -1 timeouts
		// become 3333 and 10000, and a -1 Mil port becomes 3000, while "", 0, -2 and 5 are kept as
		// given.
		CMDataSourceConfiguration config = CMDataSourceConfiguration.create(null, "", null, null, null, 0, -1, -1, null,
				null, null, null, "https", null, -1, null, -2, 5, 6, null, null, null, null, null, true, null,
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false);
		assertEquals("977", config.getCernerSiteNumber());
		assertEquals("", config.getCernerSiteAbbr());
		assertEquals(0, config.getCammServicePort());
		assertEquals(3333, config.getCammConnectionTimeoutMs());
		assertEquals(10000, config.getCammMetadataTimeoutMs());
		assertEquals("https", config.getMilUrlProtocol());
		assertEquals(3000, config.getMilServicePort());
		assertEquals(-2, config.getMilMetadataTimeoutMs());
		assertEquals(5, config.getAliasPoolId());
		// A phrase left null comes back as a wrapper holding the empty string rather than as null,
		// so getValue() can be called on it directly.
		assertEquals("", config.getCammServicePwd().getValue());
		assertEquals("/{cernerContentType}/store", config.getCammIngestImagePath());
		assertTrue(config.isCammDebug());
	}

	@Test
	public void fhirCreateDefaultsAndProtocol()
	{
		// The FHIR factory follows the same rule: a null port gives "3000", a -1 page count gives
		// 100 and -1 timeouts give 6666 and 20000, while the 0 page count is kept.
		FHIRConfiguration fhir = FHIRConfiguration.create(null, null, null, "path", null, null, null, null, null, -1, 0, -1, -1);
		assertEquals("3000", fhir.getFhirPort());
		assertEquals("fhirService/getFhirArtifacts", fhir.getFhirDiagReportPath());
		assertEquals(100, fhir.getFhirDocRefPageItemsCount());
		assertEquals(0, fhir.getFhirDiagRptPageItemsCount());
		assertEquals(6666, fhir.getConnectionTimeoutMs());
		assertEquals(20000, fhir.getMetaDataTimeoutMs());
		// The no-argument factory and -1 lead to the same connection timeout.
		assertEquals(FHIRConfiguration.create().getConnectionTimeoutMs(), fhir.getConnectionTimeoutMs());
		assertEquals("fhirs", fhir.getFhirProtocol());
		fhir.setFhirHttpProtocol("HTTPS");
		assertEquals("fhir", fhir.getFhirProtocol());
	}

	@Test
	public void storeFileNamesLoseTheirFileScheme() throws Exception
	{
		OauthConfiguration oauth = OauthConfiguration.create("v1.0", "HMAC-SHA1", "key", "secret", null, null, null, null, null, null, 0, 0);
		oauth.setKeystoreFilename("file:///c:/certs/key.jks");
		oauth.setTruststoreFilename("/etc/trust.jks");
		assertEquals("c:/certs/key.jks", oauth.getKeystoreFilename());
		assertEquals("/etc/trust.jks", oauth.getTruststoreFilename());

		// CMAuthConfiguration applies the same rule to names given to its constructor.
		CMAuthConfiguration auth = new CMAuthConfiguration("http", "cm", "localhost", 80, "p", "u", "pw", 1, 2, "alias",
				"file:///c:/certs/key.jks", "trust.jks", "k", "t", "cda.xsl");
		assertEquals("c:/certs/key.jks", auth.getKeystoreFilename());
		assertEquals("trust.jks", auth.getTruststoreFilename());
	}

	@Test
	public void xmlRoundTripKeepsValuesAndPhrases() throws Exception
	{
		CMDataSourceConfiguration config = CMDataSourceConfiguration.create();
		// The phrase is set by hand so that a non-default secret is checked after the round trip,
		// as well as the default "r1" truststore phrase.
		config.setSmbPhrase(new EncryptedConfigurationPropertyAttributeString("smb phrase"));
		CMDataSourceConfiguration read = xmlRoundTrip(config);
		assertEquals(config.getMilServiceHost(), read.getMilServiceHost());
		assertEquals(config.getAliasTypeId(), read.getAliasTypeId());
		assertEquals("r1", read.getTruststorePwd().getValue());
		assertEquals("smb phrase", read.getSmbPhrase().getValue());

		// The access URL and the read timeout of 200, which differs from the connection timeout of
		// 100, are read back to show that each field lands in its own place.
		OauthConfiguration oauth = OauthConfiguration.create("v1.0", "PLAINTEXT", "key", "secret", "http://localhost/request",
				null, "http://localhost/access", "domain", "user", new EncryptedConfigurationPropertyAttributeString("pwd"), 100, 200);
		OauthConfiguration readOauth = xmlRoundTrip(oauth);
		assertEquals("PLAINTEXT", readOauth.getOauthSignatureMethod());
		assertEquals("http://localhost/access", readOauth.getOauthAccessUrl());
		assertEquals("pwd", readOauth.getOauthPwd().getValue());
		assertEquals(200, readOauth.getOauthReadTimeoutMs());
	}

	@Test
	public void javaSerializationKeepsValuesAndPhrases() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try(ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			// writeObject needs every object reachable from the configuration to be Serializable,
			// the phrase wrappers included, or it throws NotSerializableException.
			out.writeObject(CMDataSourceConfiguration.create());
		}
		try(ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
		{
			CMDataSourceConfiguration read = (CMDataSourceConfiguration) in.readObject();
			assertEquals("ccia", read.getCertAlias());
			assertEquals("r1", read.getKeystorePwd().getValue());
			assertEquals(3333, read.getCammConnectionTimeoutMs());
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T xmlRoundTrip(T value) throws Exception
	{
		// The context is built for the runtime class of value, so the cast of the unmarshalled
		// root back to T matches the class that was written.
		JAXBContext context = JAXBContext.newInstance(value.getClass());
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(value, xml);
		return (T) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
	}
}
