/*
 * Carries an OAuth reply together with the client pool used, which the caller closes.
 */
package gov.va.med.imaging.cm.oauth;

import net.oauth.OAuthMessage;

public class CMOauthClientResponse {
	
	public SSLClientPool clientPool;
	public OAuthMessage response;

}
