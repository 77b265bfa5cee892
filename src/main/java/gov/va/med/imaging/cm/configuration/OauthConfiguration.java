/*
 * Holds the settings for one OAuth client connection: consumer key and secret, the request,
 * authorize and access URLs, user credentials, timeouts, and an optional certificate alias with
 * keystore and truststore files and inphrases. Instances come from the create factories, which
 * hand values straight to the private constructor, or from JAXB through the no-argument
 * constructor and the setters. The object also carries the token, token secret and session handle
 * written back during a token exchange, so one instance is shared and changed across the request,
 * authorize and access steps.
 */
package gov.va.med.imaging.cm.configuration;

import gov.va.med.imaging.configuration.EncryptedConfigurationPropertyAttributeString;

import java.io.Serializable;
import java.net.MalformedURLException;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@XmlRootElement
public class OauthConfiguration
implements Serializable
{

	private static final long serialVersionUID = -7814887766685999850L;
	/**
	 * The logger is transient, so a deserialized instance starts with it null; getLogger rebuilds
	 * it on demand.
	 */
	private transient Logger logger = LogManager.getLogger(this.getClass());
	/**
	 * Token state and the certificate and store settings are transient: Java serialization does
	 * not write them, so a deserialized copy has them null until set again.
	 */
	private transient String oauthRequestToken;
	private transient String oauthAccessToken;
	private transient String oauthTokenSecret;
	private transient String oauthSessionhandle;
	private transient String certAlias;
	private transient String keystoreFilename;
	private transient String keystoreInphrase;
	private transient String truststoreFilename;
	private transient String truststoreInphrase;
	private String oauthVersion;
	private String oauthSignatureMethod;
	private String oauthConsumerKey;
	private String oauthConsumerSecret;
	private String oauthRequestUrl;
	private String oauthAuthorizeUrl;
	private String oauthAccessUrl;
	private String oauthDomain;
	private String oauthUser;
	private EncryptedConfigurationPropertyAttributeString oauthPwd;
	/**
	 * Both timeouts stay 0 unless a factory or setter supplies a value; the token client passes
	 * them unchanged as the connectTimeout and readTimeout HTTP parameters.
	 */
	private int oauthConnectionTimeoutMs = 0;
	private int oauthReadTimeoutMs = 0;
	
	/**
	 * Factory to create an OauthConfiguration without certificate alias, keystore or truststore settings.
	 */
	public static OauthConfiguration create
	(
			String oauthVersion,
			String oauthSignatureMethod,
			String oauthConsumerKey,
			String oauthConsumerSecret,
			String oauthRequestUrl,
			String oauthAuthorizeUrl,
			String oauthAccessUrl,
			String oauthDomain, 
			String oauthUser,
			EncryptedConfigurationPropertyAttributeString oauthPwd,
			int oauthConnectionTimeoutMs,
			int oauthReadTimeoutMs
	) 
		throws MalformedURLException
	{
		
		// The five trailing nulls fill certAlias, keystoreFilename, keystoreInphrase,
		// truststoreFilename and truststoreInphrase, which the constructor stores as they are, so
		// their getters return null.
		return OauthConfiguration.create(
				oauthVersion,	
				oauthSignatureMethod,
				oauthConsumerKey,
				oauthConsumerSecret,
				oauthRequestUrl,
				oauthAuthorizeUrl,
				oauthAccessUrl,
				oauthDomain, oauthUser,
				oauthPwd,
				oauthConnectionTimeoutMs,
				oauthReadTimeoutMs,
				null,
				null,
				null,
				null,
				null
				);
	}

	    /**
		 * Factory to create an OauthConfiguration.
		 */
		public static OauthConfiguration create
		(
				String oauthVersion,
				String oauthSignatureMethod,
				String oauthConsumerKey,
				String oauthConsumerSecret,
				String oauthRequestUrl,
				String oauthAuthorizeUrl,
				String oauthAccessUrl,
				String oauthDomain, 
				String oauthUser,
				EncryptedConfigurationPropertyAttributeString oauthPwd,
				int oauthConnectionTimeoutMs,
				int oauthReadTimeoutMs,
				String certAlias,
				String keystoreFilename,
				String keystoreInphrase,
				String truststoreFilename,
				String truststoreInphrase
		) 
			throws MalformedURLException
		{
			
			return new OauthConfiguration(
					oauthVersion, 
					oauthSignatureMethod,
					oauthConsumerKey,
					oauthConsumerSecret,
					oauthRequestUrl,
					oauthAuthorizeUrl,
					oauthAccessUrl,
					oauthDomain,
					oauthUser,
					oauthPwd,
					oauthConnectionTimeoutMs,
					oauthReadTimeoutMs,
					certAlias,
					keystoreFilename,
					keystoreInphrase,
					truststoreFilename,
					truststoreInphrase
					);
		}
	
	/**
	 * Synchronized lazy getter: because the field is transient it can be null after
	 * deserialization, and this recreates it for the runtime class before returning it.
	 */
	protected synchronized Logger getLogger()
	{
		if(logger == null)
			logger = LogManager.getLogger(this.getClass());
		return logger;
	}

    /**
     * For JAXB only, which sets the values through the setters.
     */
    private OauthConfiguration()
    {
    }

    private OauthConfiguration(String oauthVersion, 
    		String oauthSignatureMethod, 
    		String oauthConsumerKey, 
    		String oauthConsumerSecret, 
    		String oauthRequestUrl, 
    		String oauthAuthorizeUrl, 
    		String oauthAccessUrl, 
    		String oauthDomain, 
    		String oauthUser, 
    		EncryptedConfigurationPropertyAttributeString oauthPwd,
    		int oauthConnectionTimeoutMs, 
    		int oauthReadTimeoutMs,
    		String certAlias,
    		String keystoreFilename,
    		String keystoreInphrase,
    		String truststoreFilename,
    		String truststoreInphrase
    		)
    	throws MalformedURLException
    {
        super();
        this.oauthVersion = oauthVersion;
        this.oauthSignatureMethod = oauthSignatureMethod;
		this.oauthConsumerKey = oauthConsumerKey;
		this.oauthConsumerSecret = oauthConsumerSecret;
		this.oauthRequestUrl = oauthRequestUrl;
		this.oauthAuthorizeUrl = oauthAuthorizeUrl;
		this.oauthAccessUrl = oauthAccessUrl;
		this.oauthDomain = oauthDomain;
		this.oauthUser = oauthUser;
		this.oauthPwd = oauthPwd;
		this.oauthConnectionTimeoutMs = oauthConnectionTimeoutMs;
		this.oauthReadTimeoutMs = oauthReadTimeoutMs;
		this.certAlias = certAlias;
		this.keystoreFilename = keystoreFilename;
		this.keystoreInphrase = keystoreInphrase;
		this.truststoreFilename = truststoreFilename;
		this.truststoreInphrase = truststoreInphrase;
    }
    
    public String getOauthVersion()
    {
    	return this.oauthVersion;
    }

    public void setOauthVersion(String oauthVersion)
    {
        this.oauthVersion = oauthVersion;
    }

	public String getOauthConsumerSecret()
	{
		return this.oauthConsumerSecret;
	}
	
	public void setOauthConsumerSecret(String oauthConsumerSecret)
    {
        this.oauthConsumerSecret = oauthConsumerSecret;
    }

	public String getOauthConsumerKey()
	{
		return this.oauthConsumerKey;
	}
	
	public void setOauthConsumerKey(String oauthConsumerKey)
    {
        this.oauthConsumerKey = oauthConsumerKey;
    }

	public String getOauthRequestUrl()
	{
		return this.oauthRequestUrl;
	}
	
	public void setOauthRequestUrl(String oauthRequestUrl)
    {
		this.oauthRequestUrl = oauthRequestUrl;
    }

	public String getOauthAuthorizeUrl()
	{
		return this.oauthAuthorizeUrl;
	}
	
	public void setOauthAuthorizeUrl(String oauthAuthorizeUrl)
    {
		this.oauthAuthorizeUrl = oauthAuthorizeUrl;
    }

	public String getOauthAccessUrl()
	{
		return this.oauthAccessUrl;
	}
	
	public void setOauthAccessUrl(String oauthAccessUrl)
    {
		this.oauthAccessUrl = oauthAccessUrl;
    }

	/**
	 * The secret is overwritten at each exchange step, first with the request token secret and
	 * then with the access token secret; the token client signs with whatever is held here at that
	 * moment.
	 */
	public String getOauthTokenSecret()
	{
		return this.oauthTokenSecret;
	}
	
	public void setOauthTokenSecret(String oauthTokenSecret)
    {
		this.oauthTokenSecret = oauthTokenSecret;
    }

	public String getOauthRequestToken()
	{
		return this.oauthRequestToken;
	}
	
	public void setOauthRequestToken(String oauthRequestToken)
    {
		this.oauthRequestToken = oauthRequestToken;
    }
	
	public String getOauthAccessToken()
	{
		return this.oauthAccessToken;
	}
	
	public void setOauthAccessToken(String oauthAccessToken)
	{
		this.oauthAccessToken = oauthAccessToken;
	}
	
	public String getOauthDomain()
	{
		return this.oauthDomain;
	}
	
	public void setOauthDomain(String oauthDomain)
    {
		this.oauthDomain = oauthDomain;
    }

	public String getOauthUser()
	{
		return this.oauthUser;
	}
	
	public void setOauthUser(String oauthUser)
    {
		this.oauthUser = oauthUser;
    }

	/**
	 * The password stays wrapped in the encrypted attribute type; the token client calls getValue
	 * on it when sending credentials, so it must be set before a refresh.
	 */
	public EncryptedConfigurationPropertyAttributeString getOauthPwd()
	{
		return this.oauthPwd;
	}
	
	public void setOauthPwd(EncryptedConfigurationPropertyAttributeString oauthPwd)
    {
		this.oauthPwd = oauthPwd;
    }
	
	public String getCertAlias()
	{
		return this.certAlias;
	}
	
	public void setCertAlias(String certAlias)
    {
		this.certAlias = certAlias;
    }
	
	public String getKeystoreFilename()
	{
		return this.keystoreFilename;
	}
	
	public void setKeystoreFilename(String keystoreFilename)
    {
		if (keystoreFilename.startsWith("file:///")) {
			String filename[] = keystoreFilename.split("file:///");
			keystoreFilename =  filename[1];
		}
		this.keystoreFilename = keystoreFilename;
    }
	
	public String getKeystoreInphrase()
	{
		return this.keystoreInphrase;
	}
	
	public void setKeystoreInphrase(String keystoreInphrase)
    {
		this.keystoreInphrase = keystoreInphrase;
    }
	
	public String getTruststoreInphrase()
	{
		return this.truststoreInphrase;
	}
	
	public void setTruststoreInphrase(String truststoreInphrase)
    {
		this.truststoreInphrase = truststoreInphrase;
    }
	
	public String getTruststoreFilename()
	{
		return this.truststoreFilename;
	}
	
	public void setTruststoreFilename(String truststoreFilename)
    {
		if (truststoreFilename.startsWith("file:///")) {
			String filename[] = truststoreFilename.split("file:///");
			truststoreFilename =  filename[1];
		}
		this.truststoreFilename = truststoreFilename;
    }
	
	public String getOauthSignatureMethod()
	{
		return this.oauthSignatureMethod;
	}
	
	public void setOauthSignatureMethod(String oauthSignatureMethod)
	{
		this.oauthSignatureMethod = oauthSignatureMethod;
	}
	/**
	 * A non-null session handle makes the next token refresh renew the access token through the
	 * access URL instead of requesting a new one.
	 */
	public String getOauthSessionhandle()
	{
		return this.oauthSessionhandle;
	}

	/**
	 * Set from the access or renewal reply, so a reply without oauth_session_handle sets it back
	 * to null and the next refresh requests a fresh access token.
	 */
	public void setOauthSessionhandle(String oauthSessionhandle)
	{
		this.oauthSessionhandle = oauthSessionhandle;
	}

	public int getOauthConnectionTimeoutMs() {
		return oauthConnectionTimeoutMs;
	}

	public void setOauthConnectionTimeoutMs(int oauthConnectionTimeoutMs) {
		this.oauthConnectionTimeoutMs = oauthConnectionTimeoutMs;
	}

	public int getOauthReadTimeoutMs() {
		return oauthReadTimeoutMs;
	}

	public void setOauthReadTimeoutMs(int oauthReadTimeoutMs) {
		this.oauthReadTimeoutMs = oauthReadTimeoutMs;
	}

}
