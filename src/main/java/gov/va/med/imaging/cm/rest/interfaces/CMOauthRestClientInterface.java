package gov.va.med.imaging.cm.rest.interfaces;

import gov.va.med.imaging.cm.exceptions.CMConnectionException;

import java.io.IOException;
import java.net.URISyntaxException;

import net.oauth.OAuthException;

/**
 * Common contract for the live OAuth client and CMOauthRestClientUT. CMCernerPersonId chooses
 * between them from the configured OAuth version.
 */
public interface CMOauthRestClientInterface
{			
	/**
	 * Sends request to the target service encoded with oauth parameters
	 *
	 * @param urlString
	 * @param requestMethod GET|POST
	 * @param acceptContentType the content type we are will to accept
	 * @return String
	 * @throws IOException
	 * @throws OAuthException 
	 * @throws URISyntaxException
	 * @throws CMConnectionException 
	 * @throws InterruptedException 
	 */
	public String ExecuteUrl(String urlString, String requestMethod, String acceptContentType) throws IOException, OAuthException, URISyntaxException, CMConnectionException, InterruptedException;
}
