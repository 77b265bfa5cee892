/*
 * Mutable settings bean for getting an OAuth2 access token: the token endpoint, scopes, client
 * name and phrase, and two timeouts. It keeps the implicit public no-argument constructor and a
 * getter and setter pair for each field, the shape java.beans.XMLDecoder needs when
 * ProviderConfiguration rebuilds it from its XML file.
 */
package gov.va.med.imaging.cm.configuration;

import gov.va.med.imaging.configuration.EncryptedConfigurationPropertyAttributeString;

import java.io.Serializable;

/**
 * Holds the OAuth2 token endpoint, the scopes asked for, the client credentials sent by HTTP Basic
 * authentication and the timeouts. ProviderConfiguration loads it from its XML file.
 */
public class Oauth2Configuration implements Serializable
{
	private static final long serialVersionUID = -7814887799885999850L;

	private String accessTokenUrl;
	/**
	 * setScopes stores the caller's array and getScopes hands back that same array, so a later
	 * change to it shows here too.
	 */
	private String[] scopes;
	private EncryptedConfigurationPropertyAttributeString basicAuthUsername;
	private EncryptedConfigurationPropertyAttributeString basicAuthInPhrase;
	/**
	 * Both timeouts are in milliseconds and stay 0 if the XML file sets none.
	 */
	private int connectionTimeoutMs;
	private int metaDataTimeoutMs;

	public String getAccessTokenUrl() {
		return accessTokenUrl;
	}

	public void setAccessTokenUrl(String accessTokenUrl) {
		this.accessTokenUrl = accessTokenUrl;
	}

	public String[] getScopes() {
		return scopes;
	}

	public void setScopes(String[] scopes) {
		this.scopes = scopes;
	}

	public EncryptedConfigurationPropertyAttributeString getBasicAuthUsername() {
		return basicAuthUsername;
	}

	public void setBasicAuthUsername(EncryptedConfigurationPropertyAttributeString basicAuthUsername) {
		this.basicAuthUsername = basicAuthUsername;
	}

	public EncryptedConfigurationPropertyAttributeString getBasicAuthInPhrase() {
		return basicAuthInPhrase;
	}

	public void setBasicAuthInPhrase(EncryptedConfigurationPropertyAttributeString basicAuthInPhrase) {
		this.basicAuthInPhrase = basicAuthInPhrase;
	}

	public int getConnectionTimeoutMs() {
		return connectionTimeoutMs;
	}

	public void setConnectionTimeoutMs(int connectionTimeoutMs) {
		this.connectionTimeoutMs = connectionTimeoutMs;
	}

	public int getMetaDataTimeoutMs() {
		return metaDataTimeoutMs;
	}

	public void setMetaDataTimeoutMs(int metaDataTimeoutMs) {
		this.metaDataTimeoutMs = metaDataTimeoutMs;
	}
}
