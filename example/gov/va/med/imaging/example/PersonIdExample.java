package gov.va.med.imaging.example;

import gov.va.med.imaging.cm.configuration.CMDataSourceConfiguration;
import gov.va.med.imaging.cm.configuration.OauthConfiguration;
import gov.va.med.imaging.cm.rest.proxy.CMCernerPersonId;
import gov.va.med.imaging.cm.rest.translator.CammRestTranslator;
import gov.va.med.imaging.cm.rest.type.MediaObjectsType;
import gov.va.med.imaging.cm.rest.type.PersonnelType;
import gov.va.med.imaging.cm.util.CMCommonUtilities;
import gov.va.med.imaging.configuration.EncryptedConfigurationPropertyAttributeString;
import gov.va.med.imaging.core.interfaces.exceptions.ConnectionException;
import gov.va.med.imaging.core.interfaces.exceptions.MethodException;
import gov.va.med.imaging.stubs.StubServer;

import java.io.File;
import java.net.URL;
import java.util.Properties;

/**
 * A caller's part: looks up the Cerner person id of each ICN given, against the stand-in in stubs/,
 * and builds a CAMM note request for each id found; then prints an OAuth2 access token, from the
 * token endpoint that config/Oauth2Configuration-1.0.xml names. System properties: stub.url (default
 * http://localhost:8089; https://localhost:PORT for TLS), stub.data (the stand-in's data file),
 * and for TLS stub.stores and stub.storePhrase (the folder and phrase given to stubs/make-stores.sh).
 */
public class PersonIdExample
{
	public static void main(String[] args) throws Exception
	{
		// getPort() below is -1 when stub.url names no port, and that -1 is set as the alias
		// service port, so give stub.url a port.
		URL stub = new URL(System.getProperty("stub.url", "http://localhost:" + StubServer.DEFAULT_PORT));
		Properties data = StubServer.loadData(System.getProperty("stub.data", StubServer.DEFAULT_DATA));
		CMDataSourceConfiguration config = dataSourceConfiguration(stub);
		// Without stub.stores, no certificate alias or store file is set, so plain HTTP works. The
		// store phrase is passed anyway.
		OauthConfiguration oauthConfig = oauthConfiguration(stub, data, System.getProperty("stub.stores"), System.getProperty("stub.storePhrase", "changeit"));

		for(String icn : args)
		{
			CMCernerPersonId personId = CMCommonUtilities.getCernerPersonId(config, oauthConfig, icn);
			String id = personId.getCernerPersonId();
			// A failed lookup leaves the id null and puts the reason in the error message. The
			// remaining ICNs are still tried.
			if(id == null)
			{
				System.out.println(icn + ": " + personId.getErrorMessage());
				continue;
			}
			System.out.println(icn + ": Cerner person id " + id);
			MediaObjectsType mediaObject = CammRestTranslator.translate(config.getCammDisplay(), icn);
			// The id must be numeric. Double.valueOf takes any number, but Integer.parseInt below
			// throws past 2147483647, e.g. for "3000000000", which ends the run.
			PersonnelType personnel = CammRestTranslator.translate(Double.valueOf(id), config.getCammAction(), config.getCammStatus());
			System.out.println(CammRestTranslator.translate(String.valueOf(config.isCammDebug()), config.getCammDocumentTypeKey(),
					Integer.parseInt(id), mediaObject, config.getCammNoteFormat(), "Photo of patient " + icn, personnel));
		}

		// The token is asked for after the lookups. A missing or unreadable token configuration
		// only prints the failure; other exceptions end the run.
		try
		{
			System.out.println("OAuth2 access token: " + CMCommonUtilities.getOauth2AccessToken());
		}
		catch(ConnectionException | MethodException e)
		{
			System.out.println("OAuth2 access token: failed: " + e.getMessage());
		}
	}

	/**
	 * The defaults, with the alias service at the stand-in.
	 */
	public static CMDataSourceConfiguration dataSourceConfiguration(URL stub)
	{
		CMDataSourceConfiguration config = CMDataSourceConfiguration.create();
		config.setMilUrlProtocol(stub.getProtocol());
		config.setMilServiceHost(stub.getHost());
		config.setMilServicePort(stub.getPort());
		return config;
	}

	/**
	 * The stand-in's OAuth URLs and credentials; with a stores folder, the client certificate and
	 * trust store that stubs/make-stores.sh made.
	 */
	public static OauthConfiguration oauthConfiguration(URL stub, Properties data, String storesFolder, String storePhrase) throws Exception
	{
		String certAlias = null, keystore = null, truststore = null;
		if(storesFolder != null)
		{
			// This is the same alias that CMDataSourceConfiguration carries as its default
			// certAlias.
			certAlias = "ccia";
			keystore = new File(storesFolder, "client.p12").getPath();
			truststore = new File(storesFolder, "client-trust.p12").getPath();
		}
		// Connection and read timeouts are 5000 ms each. The same phrase opens both the key store
		// and the trust store.
		return OauthConfiguration.create("v1.0", "HMAC-SHA1", data.getProperty("consumer.key"), data.getProperty("consumer.secret"),
				stub + StubServer.REQUEST_TOKEN_PATH, stub + StubServer.AUTHORIZE_PATH, stub + StubServer.ACCESS_TOKEN_PATH,
				data.getProperty("user.domain"), data.getProperty("user.name"),
				new EncryptedConfigurationPropertyAttributeString(data.getProperty("user.password")), 5000, 5000,
				certAlias, keystore, storePhrase, truststore, storePhrase);
	}
}
