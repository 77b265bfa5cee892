/*
 * Obtains and caches an OAuth 1.0 access token, using the net.oauth client over SSL pools built
 * from the configured keystore and truststore. getOauthTokenClient hands out one shared instance
 * and, on every call, refreshes the token unless it is loaded and younger than its lifetime. A
 * refresh runs up to three exchanges in order: request token, authorization with user credentials,
 * then a first access request or a renewal by session handle. Each exchange writes its token and
 * secret into the shared OauthConfiguration and the next signs with that secret, so the order
 * matters.
 */
package gov.va.med.imaging.cm.oauth;

import gov.va.med.imaging.cm.configuration.OauthConfiguration;
import gov.va.med.imaging.cm.exceptions.CMConnectionException;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.oauth.OAuth;
import net.oauth.OAuthAccessor;
import net.oauth.OAuthConsumer;
import net.oauth.OAuthException;
import net.oauth.OAuthMessage;
import net.oauth.OAuthServiceProvider;
import net.oauth.ParameterStyle;
import net.oauth.client.OAuthClient;
import net.oauth.client.httpclient4.HttpClient4;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CMOauthToken {

	private static final Logger logger = LogManager.getLogger(CMOauthToken.class);
	private static final long MAX_TOKEN_LIFETIME = 1795000l; // 1,795,000 milliseconds equals 1795 seconds.
							// the token is reused for up to MAX_TOKEN_LIFETIME before a new one is acquired.
	private static CMOauthToken cmOauthToken = null;
	private static final String ACCEPT = "Accept";
	private static final String APPLICATION_JSON = "application/json";
	private static final String PARAMETER_STYLE = "parameterStyle";
	
	/**
	 * Token, secret and session handle are static, so they are shared by every caller and outlive
	 * any one instance; tokenLoadedTime, by contrast, is per instance.
	 */
	private static String oauthToken = null;
	private static String oauthTokenSecret = null;
	private static String oauthSessionHandle = null;
	/**
	 * These settings are copied once in the constructor and used by ExecuteRequestUrl, while
	 * ExecuteOAuthRequest reads them from the configuration again on each call.
	 */
	private final String certAlias;
	private final String  keystoreFilename;
	private final String  keystoreInphrase;
	private final String  truststoreFilename;
	private final String  truststoreInphrase;
	/**
	 * Method and Accept type start as POST and JSON and apply to every exchange built through
	 * SendRequest until changed.
	 */
	private String acceptContentType;
	private String requestMethod;
	private String errorMessage;
	private Calendar tokenLoadedTime;
	private final OauthConfiguration oauthConfig;
	
	/**
	 * Only the first call builds the instance, so the configuration passed on later calls is
	 * ignored. Every call then runs loadOauthToken, which reports failure only through
	 * getErrorMessage; the class lock keeps two callers of this method from refreshing at once.
	 */
	public static synchronized CMOauthToken getOauthTokenClient(OauthConfiguration oauthConfig) {
		
		if(cmOauthToken == null)
			cmOauthToken = new CMOauthToken(oauthConfig);
		
		cmOauthToken.loadOauthToken();
		return cmOauthToken;
	}
	
	private CMOauthToken(OauthConfiguration oauthConfig)  
	{
		this.oauthConfig=oauthConfig;
		errorMessage = null;
		requestMethod = "POST";
		acceptContentType = APPLICATION_JSON;
		// The clock starts at construction, but no token is loaded yet, so the first isCurrent
		// check is false and a refresh runs anyway.
		tokenLoadedTime = Calendar.getInstance();
		// Retrieve CM keystore and truststore settings from the configuration

		certAlias = oauthConfig.getCertAlias();
		keystoreFilename = oauthConfig.getKeystoreFilename();
		keystoreInphrase = oauthConfig.getKeystoreInphrase();
		truststoreFilename = oauthConfig.getTruststoreFilename();
		truststoreInphrase = oauthConfig.getTruststoreInphrase();

	}

	/**
	 * Builds a fresh accessor from the configuration on each call, with no callback URL and no
	 * token or secret; callers set those before signing.
	 */
	public OAuthAccessor createOAuthAccessor()  
	{

		String consumerKey = oauthConfig.getOauthConsumerKey(); 
		String callbackUrl = null;
		String consumerSecret = oauthConfig.getOauthConsumerSecret(); 
		String reqUrl = oauthConfig.getOauthRequestUrl();
		String authzUrl = oauthConfig.getOauthAuthorizeUrl();
		String accessUrl = oauthConfig.getOauthAccessUrl();

		OAuthServiceProvider provider = new OAuthServiceProvider(reqUrl, authzUrl, accessUrl);
		OAuthConsumer consumer = new OAuthConsumer(callbackUrl, consumerKey,
				consumerSecret, provider);
		return new OAuthAccessor(consumer);
	}

	public OauthConfiguration getOauthConfiguration()
	{
		return this.oauthConfig;

	}

	/**
	 * errorMessage is cleared first so it reflects only this call. A stale or missing token
	 * triggers one refresh; if it throws, one more attempt is made, and a second failure is stored
	 * in errorMessage instead of being thrown. For example, a token loaded 1,800,000 ms ago is
	 * expired; if the first refresh times out and the retry succeeds, errorMessage stays null.
	 */
	public void loadOauthToken() {
		errorMessage = null;
		try {  
			if (!isCurrent()) {
				logger.debug("RefreshToken");
				refreshToken();
			}
		} catch (CMConnectionException e) {
			try {
				logger.debug("CMConnection Exception - Try RefreshToken");
				refreshToken();
			} catch (CMConnectionException cmE) {
				errorMessage = cmE.getMessage();
			}

		} 
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	/**
	 * The request and authorize steps are skipped when their URLs are empty. The access step
	 * depends on the configuration's session handle: null means a first access request, otherwise
	 * a renewal; ExecuteAccessUrl stores a handle, so later refreshes renew. Any exception is
	 * wrapped in CMConnectionException, which loadOauthToken retries once.
	 */
	private void refreshToken() throws CMConnectionException  
	{
		CMOauthClientResponse authResponse;
		CMOauthClientResponse accessResponse;
		String result;

		try {

			result = ExecuteRequestUrl();
			logger.debug("OAUTH Get Request = " + blur(result));
			authResponse = ExecuteAuthorizeUrlWithUserCredentials();


			if (authResponse != null && authResponse.response != null) {
				logger.debug("OAUTH Get Authorize = " + authResponse.response.URL);
			}


			if (oauthConfig.getOauthSessionhandle() != null) {
				logger.debug("Renew Access Token");
				accessResponse = ExecuteRefreshUrl(oauthConfig.getOauthSessionhandle());
			} else {
				logger.debug("Get Access Token");
				accessResponse = ExecuteAccessUrl();
			}
			logger.debug("OAUTH Get Access - accessToken: " + blur(accessResponse.response.getParameter("oauth_token")));
			logger.debug("OAUTH Get Access - tokenSecret: " + blur(accessResponse.response.getParameter("oauth_token_secret")));
			logger.debug("OAUTH Get Access - sessionHandle: " + blur(accessResponse.response.getParameter("oauth_session_handle")));

			// The new token and secret go to the static fields checked by isTokenLoaded, and
			// MakeTokenCurrent then restarts the lifetime clock.
			oauthToken = accessResponse.response.getParameter("oauth_token");
			oauthTokenSecret = accessResponse.response.getParameter("oauth_token_secret");
			oauthSessionHandle = accessResponse.response.getParameter("oauth_session_handle");
			MakeTokenCurrent();
			// The authorize step returns null when no authorize URL is configured, so its pool is
			// closed only when it ran; the request step closes its own pool itself.
			if (authResponse != null)
				authResponse.clientPool.closeHttpClient();
			accessResponse.clientPool.closeHttpClient();


		} catch (Exception e) {

			throw new CMConnectionException(e);
		}
	}
	
	/**
	 * Returns a placeholder instead of the value, so logs only show whether a token or secret was
	 * present.
	 */
	private String blur(String secret) {
		return (secret == null || secret.isEmpty()) ? "null || empty" : "** content not shown **";
	}
	/**
	 * Returns null when no request URL is configured. Otherwise it fetches a request token over
	 * its own SSL pool with the configured timeouts, stores token and secret in the configuration
	 * for the later steps, and returns both joined for logging.
	 */
	private String ExecuteRequestUrl()  
			throws IOException, OAuthException, URISyntaxException, CMConnectionException
	{

		OAuthAccessor accessor = createOAuthAccessor();
		if (oauthConfig.getOauthRequestUrl() != null && ! oauthConfig.getOauthRequestUrl().isEmpty()) {

			logger.debug("Creating clientPool for requestUrl " + this.certAlias + ", " + this.keystoreFilename);
			SSLClientPool clientPool = new SSLClientPool(this.certAlias, this.keystoreFilename, this.keystoreInphrase, this.truststoreFilename, this.truststoreInphrase);
			logger.debug("Creating OauthClient with clientPool");
			OAuthClient client = new OAuthClient(new HttpClient4(clientPool));
			Map<String, Object> params = client.getHttpParameters();
			params.put("connectTimeout", oauthConfig.getOauthConnectionTimeoutMs());
			params.put("readTimeout", oauthConfig.getOauthReadTimeoutMs());
			logger.debug("Requesting RequestToken");
			client.getRequestToken(accessor);

			oauthConfig.setOauthRequestToken(accessor.requestToken);
			oauthConfig.setOauthTokenSecret(accessor.tokenSecret);
			clientPool.closeHttpClient();
			return accessor.requestToken + " - " + accessor.tokenSecret;
		}
		return null;
	}

	/**
	 * Sends the application name and the stored request token to the authorization URL; a null or
	 * empty name returns null without sending anything.
	 */
	private CMOauthClientResponse ExecuteAuthorizeUrl(String authAppName) throws IOException,
	OAuthException, URISyntaxException, CMConnectionException 
	{

		if (authAppName != null && !authAppName.isEmpty()) {

			Properties paramProps = new  Properties();

			paramProps.setProperty("application_name", authAppName);		
			paramProps.setProperty("oauth_token", oauthConfig.getOauthRequestToken());

			OAuthAccessor accessor = createOAuthAccessor();
			logger.debug("Requesting permission for " + authAppName);
			return SendRequest(paramProps, accessor.consumer.serviceProvider.userAuthorizationURL);
		} else
			return null;

	}
	private CMOauthClientResponse ExecuteAuthorizeUrlWithUserCredentials() throws IOException,
	OAuthException, URISyntaxException, CMConnectionException 
	{
		String domain = oauthConfig.getOauthDomain();
		String user = oauthConfig.getOauthUser();
		// The password is read before the URL check, so oauthPwd must be set even when no
		// authorize URL is configured. Properties rejects null values, so user, password and
		// domain must all be non-null when the request is built.
		String userPwd = oauthConfig.getOauthPwd().getValue();
		if (oauthConfig.getOauthAuthorizeUrl() != null && ! oauthConfig.getOauthAuthorizeUrl().isEmpty()) {

			Properties paramProps = new  Properties();

			paramProps.setProperty("username", user);
			paramProps.setProperty("password", userPwd);
			paramProps.setProperty("domain", domain);
			paramProps.setProperty("login_method", "PASSWORD");

			OAuthAccessor accessor = createOAuthAccessor();
			logger.debug("Requesting permission");
			return SendRequest(paramProps, accessor.consumer.serviceProvider.userAuthorizationURL);
		} else
			return null;

	}
	private CMOauthClientResponse ExecuteAccessUrl() 
			throws IOException, OAuthException, URISyntaxException, CMConnectionException 
	{

		Properties paramProps = new  Properties();

		// The request token is added only when a request URL is configured, because otherwise no
		// request token was fetched.
		if (oauthConfig.getOauthRequestUrl() != null && ! oauthConfig.getOauthRequestUrl().isEmpty()) {
			paramProps.setProperty("oauth_token", oauthConfig.getOauthRequestToken());
		}

		logger.debug("Requesting AccessToken " + oauthConfig.getOauthAccessUrl());
		CMOauthClientResponse oauthResponse = SendRequest(paramProps,oauthConfig.getOauthAccessUrl());

		logger.debug("Response - oauth_token: " + blur(oauthResponse.response.getParameter("oauth_token")));
		logger.debug("Response - oauth_token_secret: " + blur(oauthResponse.response.getParameter("oauth_token_secret")));
		logger.debug("Response - oauth_session_handle: " + blur(oauthResponse.response.getParameter("oauth_session_handle")));

		oauthConfig.setOauthAccessToken(oauthResponse.response.getParameter("oauth_token"));
		oauthConfig.setOauthTokenSecret(oauthResponse.response.getParameter("oauth_token_secret"));
		// Storing the session handle makes the next refresh take the renewal path in refreshToken.
		oauthConfig.setOauthSessionhandle(oauthResponse.response.getParameter("oauth_session_handle"));

		return oauthResponse;
	}

	private CMOauthClientResponse ExecuteRefreshUrl(String oauthSessionhandle) 
			throws IOException, OAuthException, URISyntaxException, CMConnectionException 
	{

		// Resets method and Accept type to POST and JSON, replacing any values set through
		// SetRequestMethod or SetAcceptContentType for this and later requests.
		requestMethod = "POST";
		acceptContentType = APPLICATION_JSON;
		logger.debug("Renewing AccessToken " + oauthConfig.getOauthAccessUrl());

		List<Map.Entry> params = new ArrayList<Map.Entry>();
		params.add(new OAuth.Parameter("oauth_session_handle", oauthSessionhandle));

		OAuthAccessor accessor = createOAuthAccessor();
		// Renews the last access token: it is sent with the session handle and signed with its
		// secret, since the request step has replaced the secret held in the configuration.
		accessor.accessToken = oauthToken;
		accessor.tokenSecret = oauthTokenSecret;
		// Renewal parameters travel in the request body; ExecuteOAuthRequest reads this consumer
		// property to choose the style.
		accessor.consumer.setProperty(PARAMETER_STYLE, net.oauth.ParameterStyle.BODY);
		CMOauthClientResponse oauthResponse = ExecuteOAuthRequest(accessor, requestMethod, oauthConfig.getOauthAccessUrl(), params);

		logger.debug("Response - oauth_token: " + blur(oauthResponse.response.getParameter("oauth_token")));
		logger.debug("Response - oauth_token_secret: " + blur(oauthResponse.response.getParameter("oauth_token_secret")));
		logger.debug("Response - oauth_session_handle: " + blur(oauthResponse.response.getParameter("oauth_session_handle")));

		oauthConfig.setOauthAccessToken(oauthResponse.response.getParameter("oauth_token"));
		oauthConfig.setOauthTokenSecret(oauthResponse.response.getParameter("oauth_token_secret"));
		oauthConfig.setOauthSessionhandle(oauthResponse.response.getParameter("oauth_session_handle"));

		return oauthResponse;
	}

	@SuppressWarnings({  "rawtypes" })
	private CMOauthClientResponse SendRequest(Map map, String url) 
			throws IOException, URISyntaxException, OAuthException, CMConnectionException 
	{


		// Each key and value is cast to String, which holds for the Properties maps passed in by
		// the callers here.
		List<Map.Entry> params = new ArrayList<Map.Entry>();

		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry p = (Map.Entry)it.next();
			params.add(new OAuth.Parameter((String)p.getKey(), (String)p.getValue()));
		}


		OAuthAccessor accessor = createOAuthAccessor();
		// Signs with the most recent secret an earlier step wrote to the configuration, for
		// example the request token secret during authorize and access.
		accessor.tokenSecret = oauthConfig.getOauthTokenSecret();
		return ExecuteOAuthRequest(accessor, requestMethod, url, params);
	}

	/**
	 * Adds the signature method to the given collection, which must therefore be a mutable List.
	 * Opens a new SSLClientPool from the configuration on every call and returns it with the
	 * reply; the caller must close it, as refreshToken does.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked", "deprecation" })
	public CMOauthClientResponse ExecuteOAuthRequest(OAuthAccessor accessor, String httpMethod, String url, Collection<? extends Map.Entry> parameters) 
			throws IOException, OAuthException, URISyntaxException, CMConnectionException
	{
		((List) parameters).add(new OAuth.Parameter("oauth_signature_method", oauthConfig.getOauthSignatureMethod()));

		OAuthMessage request = accessor.newRequestMessage(httpMethod, url, parameters);

		// Accept-Encoding is added only when the consumer carries that property, and accessors
		// from createOAuthAccessor do not set it.
		Object accepted = accessor.consumer.getProperty("HTTP.header.Accept-Encoding");
		if (accepted != null) { request.getHeaders().add(
				new OAuth.Parameter("Accept-Encoding", accepted.toString())); }

		String acceptContentType = getAcceptContentType();
		if (acceptContentType != null) {
			request.getHeaders().add(
					new OAuth.Parameter(ACCEPT, acceptContentType));
		}

		logger.debug("Creating clientPool for AccessUrl");
		//establish connection using certs
		SSLClientPool clientPool = new SSLClientPool(getOauthConfiguration().getCertAlias(),getOauthConfiguration().getKeystoreFilename(), 
				getOauthConfiguration().getKeystoreInphrase(), getOauthConfiguration().getTruststoreFilename(), getOauthConfiguration().getTruststoreInphrase());

		logger.debug("Creating OauthClient with clientPool");
		OAuthClient client = new OAuthClient(new HttpClient4(clientPool));


		Map<String, Object> params = client.getHttpParameters();	
		params.put("connectTimeout", getOauthConfiguration().getOauthConnectionTimeoutMs());
		params.put("readTimeout", getOauthConfiguration().getOauthReadTimeoutMs());



		// The style comes from the consumer property and defaults to BODY; a value that is not a
		// ParameterStyle name makes valueOf throw IllegalArgumentException.
		Object ps = accessor.consumer.getProperty(PARAMETER_STYLE);
		ParameterStyle style = (ps == null) ? ParameterStyle.BODY : Enum.valueOf(ParameterStyle.class, ps.toString());
		logger.debug("Client Invoke");
		
		OAuthMessage result = client.invoke(request, style);
		logger.debug("ExecuteOAuthRequest Done");
		CMOauthClientResponse resp = new CMOauthClientResponse();
		resp.clientPool = clientPool;
		resp.response = result;
		return resp;
	}

	private String getAcceptContentType() {
		return acceptContentType;
	}

	/**
	 * Changes the method for later exchanges sent through SendRequest; a renewal resets it to
	 * POST.
	 */
	public void SetRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public void SetAcceptContentType(String acceptContentType) {
		this.acceptContentType = acceptContentType;
	}

	private boolean isCurrent() {
		return isTokenLoaded() && !isTokenExpired();
	}

	private void MakeTokenCurrent() {
		tokenLoadedTime = Calendar.getInstance();
	}

	/**
	 * Token and secret must both be non-null and non-empty; a reply missing either forces a
	 * refresh on the next call.
	 */
	private boolean isTokenLoaded() {
		return (oauthToken != null && oauthTokenSecret != null && !oauthToken.isEmpty() && !oauthTokenSecret.isEmpty());
	}
	
	/**
	 * Strictly greater than: a token loaded exactly 1,795,000 ms ago still counts as current,
	 * while one loaded 1,795,001 ms ago is refreshed.
	 */
	private boolean isTokenExpired() {
		return (Calendar.getInstance().getTimeInMillis() - this.tokenLoadedTime.getTimeInMillis()) > MAX_TOKEN_LIFETIME;
	}
}
