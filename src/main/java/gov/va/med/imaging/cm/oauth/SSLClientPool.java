/*
 * Supplies one shared HttpClient to the OAuth library through its HttpClientPool interface. The
 * constructor picks the client once. If any of the five SSL settings is null or empty, it uses
 * HttpClients.createDefault(). Otherwise GetHttpsClient builds a client that presents a client
 * certificate from a JKS key store and checks the server against a JKS trust store. getHttpClient
 * hands out that same instance for every server. closeHttpClient closes it, and later
 * getHttpClient calls still return the closed instance.
 */
package gov.va.med.imaging.cm.oauth;

import gov.va.med.imaging.cm.exceptions.CMConnectionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.SSLContext;

import net.oauth.client.httpclient4.HttpClientPool;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.PrivateKeyDetails;
import org.apache.http.ssl.PrivateKeyStrategy;
import org.apache.http.ssl.SSLContexts;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SSLClientPool implements HttpClientPool
{	
	private final static Logger logger = LogManager.getLogger(SSLClientPool.class);
	/**
	 * Set once in the constructor and returned for every server URL, so all requests through one
	 * pool share its connections.
	 */
	private final HttpClient client;
	/**
	 * True when even one setting is missing. For example, an empty truststore phrase alone is
	 * enough to fall back to the default client.
	 */
	private final boolean noSSL;

	public SSLClientPool(String certAlias, String keystoreFilename, String keystoreInphrase, String truststoreFilename, String truststoreInphrase) throws CMConnectionException
	{
		noSSL = (certAlias == null || certAlias.isEmpty() || keystoreFilename == null || keystoreFilename.isEmpty() || keystoreInphrase == null || keystoreInphrase.isEmpty() || 
				truststoreFilename == null || truststoreFilename.isEmpty() || truststoreInphrase == null || truststoreInphrase.isEmpty() );
		if(noSSL)
			client = HttpClients.createDefault();
		else
			client = GetHttpsClient(certAlias, keystoreFilename, keystoreInphrase, truststoreFilename, truststoreInphrase);
	}
	
	/**
	 * The server argument is not consulted; the pool always answers with the single client built
	 * at construction.
	 */
	@Override
	public HttpClient getHttpClient(URL server)
	{
		return client;
	}

	/**
	 * The cast holds in both constructor branches, since createDefault() and
	 * HttpClientBuilder.build() both return CloseableHttpClient. An IOException is only logged, so
	 * callers continue as if the close succeeded.
	 */
	public void closeHttpClient()
	{
		try
		{
			if(client != null)
				((CloseableHttpClient) client).close();
		}
		catch(IOException e)
		{
			logger.warn("Encountered error during closing HttpClient, it may have been closed");
		}
	}
	
	/**
	 * Any failure is rethrown as CMConnectionException with the original exception's text
	 * appended, so callers see one exception type. This covers a missing file, a wrong phrase or
	 * an unreadable store.
	 */
	private HttpClient GetHttpsClient(final String certAlias, String keystoreFilename, String keystoreInphrase, String truststoreFilename, String truststoreInphrase) throws CMConnectionException 
	{
		CloseableHttpClient httpsClient = null;
		try
		{
			// Only the alias and the file names are written out. Each phrase appears as a fixed
			// mask or "Null", never as its value.
			logger.debug("Loading SSLCertificates: " + certAlias +", "+ keystoreFilename +", "+ (keystoreInphrase != null && !keystoreInphrase.isEmpty()? "phrase*****" : "Null") +", "+ truststoreFilename +", "+ (truststoreInphrase != null && !truststoreInphrase.isEmpty()? "phrase*****" : "Null"));
			String keyStoreType = "jks"; // JKS or PKCS12
			KeyStore identityKeyStore = KeyStore.getInstance(keyStoreType);
			FileInputStream identityKeyStoreFile=new FileInputStream(new File(keystoreFilename));
			// The key store phrase is used twice: here to open the store and below to unlock the
			// private key. The key entry therefore has to share the store's phrase.
			identityKeyStore.load(identityKeyStoreFile,keystoreInphrase.toCharArray());

			keyStoreType = "jks"; // JKS or PKCS12
			KeyStore trustKeyStore = KeyStore.getInstance(keyStoreType);
			FileInputStream trustKeyStoreFile=new FileInputStream(new File(truststoreFilename));
			trustKeyStore.load(trustKeyStoreFile,truststoreInphrase.toCharArray());
			
			logger.debug("Creating SSLContext");
			SSLContext sslContext = SSLContexts.custom()
					.loadKeyMaterial(identityKeyStore, keystoreInphrase.toCharArray(), new PrivateKeyStrategy(){
			        // Whatever aliases the store offers during the handshake, the configured
			        // certAlias is the one presented.
			        public String chooseAlias(
			                Map<String, PrivateKeyDetails> aliases,
			                Socket socket) {

			            return certAlias;
			        }
			    }
			)
			.loadTrustMaterial(trustKeyStore,null)
			.build();

			logger.debug("Creating sslConnectionSocketFactory");
			// Only TLSv1.2 is enabled, and a null cipher list keeps the default suites. The
			// default hostname verifier still checks the server name against its certificate.
			SSLConnectionSocketFactory sslConnectionSocketFactory = new SSLConnectionSocketFactory(sslContext, 
					new String[] { "TLSv1.2" }, null, SSLConnectionSocketFactory.getDefaultHostnameVerifier());

			logger.debug("Creating httpsClient");
			httpsClient = HttpClients.custom()
					.setSSLSocketFactory(sslConnectionSocketFactory).build();
			logger.debug("httpsClient created!");
		}
		catch(Exception e)
		{
			throw new CMConnectionException("SSL Socket Error: " + e);
		}

		return httpsClient;
	}

	
}
