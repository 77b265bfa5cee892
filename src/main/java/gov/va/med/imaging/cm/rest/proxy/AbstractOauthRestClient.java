/*
 * Sends one OAuth-signed REST request per ExecuteUrl call and returns the response body as a
 * string. It gets a token client from the OAuth configuration and adds the access token as the
 * oauth_token parameter. It passes the method and accept type to the token client and builds an
 * accessor carrying the token secret, with parameters placed in the Authorization header. After
 * the request it reads the body and closes the HTTP client held by the response's pool. The method
 * is synchronized, so calls on one instance run one at a time.
 */
package gov.va.med.imaging.cm.rest.proxy;

import gov.va.med.imaging.cm.configuration.CMDataSourceConfiguration;
import gov.va.med.imaging.cm.configuration.OauthConfiguration;
import gov.va.med.imaging.cm.exceptions.CMConnectionException;
import gov.va.med.imaging.cm.oauth.CMOauthClientResponse;
import gov.va.med.imaging.cm.oauth.CMOauthToken;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.oauth.OAuth;
import net.oauth.OAuthAccessor;
import net.oauth.OAuthException;
import net.oauth.ParameterStyle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractOauthRestClient
{			
	/**
	 * The field values are stored as given, with no null checks.
	 */
	private static Logger logger = LogManager.getLogger(AbstractOauthRestClient.class);
    private static final String PARAMETER_STYLE = "parameterStyle";
    private String requestMethod;
    private CMDataSourceConfiguration cmAuthconfig;
    private OauthConfiguration oauthConfig;

    public AbstractOauthRestClient(CMDataSourceConfiguration cmAuthconfig,
			OauthConfiguration oauthConfig, String requestMethod) 
	{
		super();
		this.cmAuthconfig = cmAuthconfig;
		this.oauthConfig = oauthConfig;
		this.requestMethod = requestMethod;
	}	
	
	/**
	 * Sends request to the target service encoded with oauth parameters
	 *
	 * @param url
	 * @param requestMethod GET|POST
	 * @param acceptContentType the content type we are will to accept
	 * @return String
	 * @throws IOException
	 * @throws OAuthException 
	 * @throws URISyntaxException
	 * @throws CMConnectionException 
	 * @throws InterruptedException 
	 */
	public synchronized String ExecuteUrl(String url, String requestMethod, String acceptContentType) throws IOException, OAuthException, URISyntaxException, CMConnectionException, InterruptedException
	{
		logger.debug("Loading token");
		// If the token client reports an error, the call stops here with an OAuthException
		// carrying that message, and no request is sent.
		CMOauthToken oauthTokenClient = CMOauthToken.getOauthTokenClient(oauthConfig);
		if (oauthTokenClient.getErrorMessage() != null)
			throw new OAuthException(oauthTokenClient.getErrorMessage());

		// The map only ever receives the access token. When that token is null, params stays empty
		// and the request goes out with no extra OAuth parameter.
		Properties map = new Properties();

		if (oauthTokenClient.getOauthConfiguration().getOauthAccessToken() != null)
			map.put(OAuth.OAUTH_TOKEN, oauthTokenClient.getOauthConfiguration().getOauthAccessToken());

		oauthTokenClient.SetRequestMethod(requestMethod);
		oauthTokenClient.SetAcceptContentType(acceptContentType);
		List<Map.Entry> params = new ArrayList<Map.Entry>();
		
		// Each entry becomes an OAuth.Parameter. The String casts hold because the only value put
		// in the map comes from getOauthAccessToken.
		for (@SuppressWarnings("rawtypes")
		Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
			@SuppressWarnings("unchecked")
			Map.Entry p = (Map.Entry) iterator.next();
			params.add(new OAuth.Parameter((String) p.getKey(), (String) p.getValue()));
		}

		OAuthAccessor accessor = oauthTokenClient.createOAuthAccessor();
		// The token secret comes from the same configuration as the access token, so signing uses
		// the matching pair.
		accessor.tokenSecret = oauthTokenClient.getOauthConfiguration().getOauthTokenSecret();
		// With AUTHORIZATION_HEADER the net.oauth library sends the OAuth parameters in the
		// Authorization header rather than in the URL or form body.
		accessor.consumer.setProperty(PARAMETER_STYLE, ParameterStyle.AUTHORIZATION_HEADER);
		
		logger.debug("ExecuteOAuthRequest: " + url);
		CMOauthClientResponse urlResponse = oauthTokenClient.ExecuteOAuthRequest(accessor, requestMethod, url, params);
		// A null response gives a null result and skips the close below. Otherwise the body is
		// read completely before the client is closed, because reading needs the open connection.
		String response =  urlResponse == null ? null : urlResponse.response.readBodyAsString();
		logger.debug("Service response = " + (response == null ? null : "** not null **"));
		
		if (urlResponse != null)
			urlResponse.clientPool.closeHttpClient();
		
		logger.debug("httpClient Closed!");
		return response;
	}
}
