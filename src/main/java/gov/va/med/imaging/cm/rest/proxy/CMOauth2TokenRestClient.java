package gov.va.med.imaging.cm.rest.proxy;

import gov.va.med.imaging.core.interfaces.exceptions.ConnectionException;
import gov.va.med.imaging.core.interfaces.exceptions.MethodException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.apache.http.HttpHeaders;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Asks an OAuth2 token endpoint for an access token with the client credentials grant. The client
 * id and secret go in an HTTP Basic Authorization header.
 */
public class CMOauth2TokenRestClient
{
	private static final String APPLICATION_JSON = "application/json";

	private final String accessTokenUrl;
	private final String scopes;
	private final String username;
	private final String phrase;
	private final int connectionTimeoutMs;
	private final int readTimeoutMs;

	public CMOauth2TokenRestClient(String accessTokenUrl, String scopes, String username, String phrase,
			int connectionTimeoutMs, int readTimeoutMs)
	{
		this.accessTokenUrl = accessTokenUrl;
		this.scopes = scopes;
		this.username = username;
		this.phrase = phrase;
		this.connectionTimeoutMs = connectionTimeoutMs;
		this.readTimeoutMs = readTimeoutMs;
	}

	/**
	 * Returns the reply body, whatever the status, so an error reply's JSON reaches the caller too.
	 * A failure to connect or read throws ConnectionException, any other failure MethodException.
	 */
	public Object executeRequest(Class<?> responseType) throws MethodException, ConnectionException
	{
		HttpPost post = new HttpPost(accessTokenUrl);
		post.setHeader(HttpHeaders.ACCEPT, APPLICATION_JSON);
		// User and phrase are joined by a colon, so a colon inside the user name would move the
		// split.
		post.setHeader(HttpHeaders.AUTHORIZATION, "Basic " + Base64.getEncoder().encodeToString(
				(username + ":" + phrase).getBytes(StandardCharsets.UTF_8)));
		// In HttpClient, 0 here waits without limit and a negative value keeps the system default.
		post.setConfig(RequestConfig.custom().setConnectTimeout(connectionTimeoutMs).setSocketTimeout(readTimeoutMs).build());
		// All scopes go in one form field, exactly as given.
		post.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("grant_type", "client_credentials"),
				new BasicNameValuePair("scope", scopes)), StandardCharsets.UTF_8));
		// A new client is made per call. The response closes before the client.
		try(CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(post))
		{
			// The body is read as text whatever the status. A responseType that a String cannot be
			// cast to throws here, and that surfaces as MethodException.
			return responseType.cast(EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8));
		}
		catch(IOException e)
		{
			// Timeouts and refused connections land here. Only the message is kept, not the cause.
			throw new ConnectionException(e.getMessage());
		}
		catch(RuntimeException e)
		{
			throw new MethodException(e);
		}
	}
}
