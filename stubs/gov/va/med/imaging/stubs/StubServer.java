package gov.va.med.imaging.stubs;

/*
 * STAND-IN, not part of the library. It stands in for the servers the library talks to and that
 * can't be had here: the OAuth 1.0a provider (request token, authorize with user credentials,
 * access token and its renewal), the patient alias service and the OAuth2 token endpoint (client
 * credentials). Its consumer, user, OAuth2 client and ICN -> person id pairs come from
 * stubs/stub-data.properties. It serves plain HTTP, or HTTPS that requires a client
 * certificate when it is given the folder of stores that stubs/make-stores.sh makes.
 */

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

import net.oauth.OAuth;
import net.oauth.OAuthAccessor;
import net.oauth.OAuthConsumer;
import net.oauth.OAuthMessage;
import net.oauth.OAuthProblemException;
import net.oauth.signature.OAuthSignatureMethod;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

public class StubServer
{
	public static final int DEFAULT_PORT = 8089;
	public static final String DEFAULT_DATA = "stubs/stub-data.properties";
	public static final String REQUEST_TOKEN_PATH = "/oauth/request_token";
	public static final String AUTHORIZE_PATH = "/oauth/authorize";
	public static final String ACCESS_TOKEN_PATH = "/oauth/access_token";
	public static final String OAUTH2_TOKEN_PATH = "/oauth2/token";
	private static final String OAUTH2_ERROR_URI = "urn:ietf:rfc:6749#section-5.2";
	private static final String APPLICATION_JSON = "application/json";
	private static final String ALIASES = "/patients/aliases/";

	private final Properties data;
	private final Map<String, String> requestTokens = new ConcurrentHashMap<>();
	private final Set<String> authorizedRequestTokens = ConcurrentHashMap.newKeySet();
	private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
	private final Map<String, String> sessionHandles = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer server;

	/**
	 * Usage: StubServer [port, default 8089] [stores folder and phrase, for HTTPS]
	 */
	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		StubServer stub = args.length > 2 ? start(port, loadData(DEFAULT_DATA), args[1], args[2]) : start(port, loadData(DEFAULT_DATA), null, null);
		System.out.println("StubServer listening on " + stub.getBaseUrl() + " (Ctrl-C stops it)");
	}

	public static Properties loadData(String fileName) throws IOException
	{
		Properties data = new Properties();
		try(Reader reader = new FileReader(fileName, StandardCharsets.UTF_8))
		{
			data.load(reader);
		}
		return data;
	}

	/**
	 * Starts on the loopback address; port 0 takes a free port. With a stores folder it serves
	 * HTTPS and requires a client certificate that server-trust.p12 holds.
	 */
	public static StubServer start(int port, Properties data, String storesFolder, String phrase) throws Exception
	{
		InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
		HttpServer server;
		if(storesFolder == null)
			server = HttpServer.create(address, 0);
		else
		{
			HttpsServer https = HttpsServer.create(address, 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tlsContext(storesFolder, phrase.toCharArray()))
			{
				@Override
				public void configure(HttpsParameters params)
				{
					SSLParameters sslParameters = getSSLContext().getDefaultSSLParameters();
					sslParameters.setNeedClientAuth(true);
					params.setSSLParameters(sslParameters);
				}
			});
			server = https;
		}
		StubServer stub = new StubServer(server, data);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return stub;
	}

	private static SSLContext tlsContext(String storesFolder, char[] phrase) throws Exception
	{
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(KeyStore.getInstance(new File(storesFolder, "server.p12"), phrase), phrase);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(KeyStore.getInstance(new File(storesFolder, "server-trust.p12"), phrase));
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		return context;
	}

	private StubServer(HttpServer server, Properties data)
	{
		this.server = server;
		this.data = data;
		server.createContext("/", this::handle);
	}

	/**
	 * e.g. "http://localhost:8089"
	 */
	public String getBaseUrl()
	{
		return (server instanceof HttpsServer ? "https" : "http") + "://localhost:" + server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			String path = exchange.getRequestURI().getPath();
			OAuthMessage message = readOAuthMessage(exchange);
			if(path.equals(REQUEST_TOKEN_PATH))
				requestToken(exchange, message);
			else if(path.equals(AUTHORIZE_PATH))
				authorize(exchange, message);
			else if(path.equals(ACCESS_TOKEN_PATH))
				accessToken(exchange, message);
			else if(path.equals(OAUTH2_TOKEN_PATH))
				oauth2Token(exchange, message);
			else if(path.contains(ALIASES))
				aliases(exchange, message, path.substring(path.lastIndexOf(ALIASES) + ALIASES.length()));
			else
				reply(exchange, 404, "text/plain", "not found");
		}
		catch(Exception e)
		{
			reply(exchange, 500, "text/plain", e.toString());
		}
		finally
		{
			exchange.close();
		}
	}

	/**
	 * A GET signed with the consumer secret alone.
	 */
	private void requestToken(HttpExchange exchange, OAuthMessage message) throws Exception
	{
		if(signingSecret(message, List.of("")) == null)
		{
			unauthorized(exchange);
			return;
		}
		String token = newValue();
		String secret = newValue();
		requestTokens.put(token, secret);
		// The reply lacks oauth_callback_confirmed=true, and no oauth_callback is read. OAuth 1.0a
		// requires both in the request token exchange.
		replyForm(exchange, OAuth.OAUTH_TOKEN, token, OAuth.OAUTH_TOKEN_SECRET, secret);
	}

	/**
	 * A POST with the user's credentials and no token, signed with the secret of an outstanding
	 * request token, or with none. Valid credentials authorize that request token.
	 */
	private void authorize(HttpExchange exchange, OAuthMessage message) throws Exception
	{
		String secret = signingSecret(message, secretsOf(requestTokens.values()));
		if(secret == null || !data.getProperty("user.name").equals(message.getParameter("username"))
				|| !data.getProperty("user.password").equals(message.getParameter("password"))
				|| !data.getProperty("user.domain").equals(message.getParameter("domain"))
				|| !"PASSWORD".equals(message.getParameter("login_method")))
		{
			unauthorized(exchange);
			return;
		}
		for(Map.Entry<String, String> requestToken : requestTokens.entrySet())
			if(requestToken.getValue().equals(secret))
				authorizedRequestTokens.add(requestToken.getKey());
		replyForm(exchange, "authorized", "true");
	}

	/**
	 * A POST that carries an authorized request token, signed with its secret; or, to renew, an
	 * access token with the session handle it came with, signed with the access token's secret,
	 * which gives a new access token in the same session and ends the old one.
	 */
	private void accessToken(HttpExchange exchange, OAuthMessage message) throws Exception
	{
		String token = String.valueOf(message.getParameter(OAuth.OAUTH_TOKEN));
		boolean renewal = accessTokens.containsKey(token);
		boolean granted = renewal
				? sessionHandles.get(token).equals(message.getParameter("oauth_session_handle")) && signingSecret(message, List.of(accessTokens.get(token))) != null
				: authorizedRequestTokens.contains(token) && signingSecret(message, List.of(requestTokens.get(token))) != null;
		if(!granted)
		{
			unauthorized(exchange);
			return;
		}
		if(renewal)
			accessTokens.remove(token);
		else
		{
			authorizedRequestTokens.remove(token);
			requestTokens.remove(token);
		}
		String accessToken = newValue();
		String secret = newValue();
		String sessionHandle = renewal ? sessionHandles.remove(token) : newValue();
		accessTokens.put(accessToken, secret);
		sessionHandles.put(accessToken, sessionHandle);
		replyForm(exchange, OAuth.OAUTH_TOKEN, accessToken, OAuth.OAUTH_TOKEN_SECRET, secret, "oauth_session_handle", sessionHandle);
	}

	/**
	 * GET or POST, signed in the Authorization header with an access token's secret. Answers
	 * {"idsByAlias":{"<icn>":"<id>"}}, with no entry for an ICN the data lacks.
	 */
	private void aliases(HttpExchange exchange, OAuthMessage message, String icn) throws Exception
	{
		String secret = accessTokens.get(String.valueOf(message.getParameter(OAuth.OAUTH_TOKEN)));
		if(exchange.getRequestHeaders().getFirst("Authorization") == null || secret == null || signingSecret(message, List.of(secret)) == null)
		{
			unauthorized(exchange);
			return;
		}
		JSONObject ids = new JSONObject();
		String id = data.getProperty("icn." + icn);
		if(id != null)
			ids.put(icn, id);
		reply(exchange, 200, APPLICATION_JSON, new JSONObject().put("idsByAlias", ids).toString());
	}

	/**
	 * OAuth2 client credentials: the data's client id and secret in HTTP Basic authentication and
	 * grant_type=client_credentials get a new bearer token; a wrong client gets 401 invalid_client.
	 */
	private void oauth2Token(HttpExchange exchange, OAuthMessage message) throws IOException
	{
		String client = data.getProperty("oauth2.client.id") + ":" + data.getProperty("oauth2.client.secret");
		String basic = "Basic " + Base64.getEncoder().encodeToString(client.getBytes(StandardCharsets.UTF_8));
		// Every reply here sets only Content-Type. The OAuth 2.0 standard requires Cache-Control:
		// no-store on token replies, and a WWW-Authenticate header on a 401 to a client that sent
		// an Authorization header.
		if(!basic.equals(exchange.getRequestHeaders().getFirst("Authorization")))
			reply(exchange, 401, APPLICATION_JSON, new JSONObject().put("error", "invalid_client").put("error_uri", OAUTH2_ERROR_URI).toString());
		else if(!"client_credentials".equals(message.getParameter("grant_type")))
			reply(exchange, 400, APPLICATION_JSON, new JSONObject().put("error", "unsupported_grant_type").put("error_uri", OAUTH2_ERROR_URI).toString());
		else
			reply(exchange, 200, APPLICATION_JSON, new JSONObject().put("access_token", newValue()).put("token_type", "Bearer").put("expires_in", 3600).toString());
	}

	/**
	 * The request as net.oauth sees it: the parameters of the query, the Authorization header and
	 * a form body, with the URL the client signed.
	 */
	private OAuthMessage readOAuthMessage(HttpExchange exchange) throws IOException
	{
		List<OAuth.Parameter> parameters = new ArrayList<>();
		String query = exchange.getRequestURI().getRawQuery();
		if(query != null)
			parameters.addAll(OAuth.decodeForm(query));
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if(authorization != null && authorization.startsWith("OAuth "))
			parameters.addAll(OAuthMessage.decodeAuthorization(authorization));
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if(contentType != null && contentType.startsWith(OAuth.FORM_ENCODED))
			parameters.addAll(OAuth.decodeForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String scheme = server instanceof HttpsServer ? "https" : "http";
		String url = scheme + "://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getRawPath();
		return new OAuthMessage(exchange.getRequestMethod(), url, parameters);
	}

	/**
	 * The token secret that, with the consumer secret, signed the message; null when the consumer
	 * key is not the data's or no secret given checks out.
	 */
	private String signingSecret(OAuthMessage message, Collection<String> tokenSecrets) throws Exception
	{
		if(!data.getProperty("consumer.key").equals(message.getParameter(OAuth.OAUTH_CONSUMER_KEY)))
			return null;
		OAuthAccessor accessor = new OAuthAccessor(new OAuthConsumer(null, data.getProperty("consumer.key"), data.getProperty("consumer.secret"), null));
		for(String tokenSecret : tokenSecrets)
		{
			accessor.tokenSecret = tokenSecret;
			try
			{
				OAuthSignatureMethod.newSigner(message, accessor).validate(message);
				return tokenSecret;
			}
			catch(OAuthProblemException badSignature)
			{
			}
		}
		return null;
	}

	/**
	 * The empty secret (no token), then the secrets given.
	 */
	private static List<String> secretsOf(Collection<String> secrets)
	{
		List<String> all = new ArrayList<>(List.of(""));
		all.addAll(secrets);
		return all;
	}

	private String newValue()
	{
		byte[] bytes = new byte[18];
		random.nextBytes(bytes);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	private static void unauthorized(HttpExchange exchange) throws IOException
	{
		reply(exchange, 401, OAuth.FORM_ENCODED, "oauth_problem=permission_denied");
	}

	private static void replyForm(HttpExchange exchange, String... namesAndValues) throws IOException
	{
		reply(exchange, 200, OAuth.FORM_ENCODED, OAuth.formEncode(OAuth.newList(namesAndValues)));
	}

	private static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length);
		try(OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}
}
