/*
 * Resolves a patient ICN to a person id through a REST alias lookup. First the caller runs
 * execGetCernerPersonIdRequest. It builds the alias URL from the data source configuration and
 * picks a client: a stub with a canned answer when the OAuth version is "v0.0", otherwise the
 * OAuth client. It sends the request and takes the value under idsByAlias and the ICN from the
 * JSON reply. Then the caller reads getCernerPersonId and getErrorMessage. Any failure sets
 * errorMessage instead of throwing. A null or empty reply leaves both fields null.
 */
package gov.va.med.imaging.cm.rest.proxy;

import gov.va.med.imaging.cm.configuration.CMDataSourceConfiguration;
import gov.va.med.imaging.cm.configuration.OauthConfiguration;
import gov.va.med.imaging.cm.rest.interfaces.CMOauthRestClientInterface;
import gov.va.med.imaging.core.interfaces.exceptions.MethodException;
import gov.va.med.imaging.transactioncontext.TransactionContextFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

public class CMCernerPersonId
{
	private final static Logger logger = LogManager.getLogger(CMCernerPersonId.class);
	private final static String utf8 = "UTF-8";

	private final static String APPLICATION_JSON = "application/json";

	private CMDataSourceConfiguration cmDataSourceConfiguration;
	private OauthConfiguration oauthConfig;
	private String cernerPersonId;
	private String errorMessage;
	private String patientIcn;

	public CMCernerPersonId(
			CMDataSourceConfiguration config,
			OauthConfiguration oauthConfig,
			String patientIcn)
	{
		this.cmDataSourceConfiguration = config;
		this.oauthConfig = oauthConfig;
		this.patientIcn = patientIcn;
		this.errorMessage = null;
		this.cernerPersonId = null;
	}

	/**
	 * Looks up the Cerner person id for the patient ICN; on failure the error message is set instead.
	 */
	public void execGetCernerPersonIdRequest()
	{
		logger.info("getPatientICN(" + patientIcn + ") TransactionContext ("
				+ TransactionContextFactory.get().getDisplayIdentity() + ").");

		try
		{
			CMOauthRestClientInterface oauthClient;

			// This is an exact, case-sensitive comparison. Any other version, including a
			// null-free variant such as "V0.0", takes the OAuth client.
			if(oauthConfig.getOauthVersion().equals("v0.0"))
			{
				oauthClient = new CMOauthRestClientUT(oauthConfig, patientIcn);
			}
			else
			{
				oauthClient = CMOauthRestClient.Create(
						cmDataSourceConfiguration, oauthConfig, "POST");
			}

			StringBuilder sbUrl = new StringBuilder();
			sbUrl.append(cmDataSourceConfiguration.getMilUrlProtocol());
			sbUrl.append("://");
			sbUrl.append(cmDataSourceConfiguration.getMilServiceHost());
			sbUrl.append(":");
			sbUrl.append(cmDataSourceConfiguration.getMilServicePort());
			sbUrl.append("/");
			sbUrl.append(getPath(cmDataSourceConfiguration.getMilServicePath()));
			sbUrl.append("/patients/aliases/").append(patientIcn);
			sbUrl.append("?aliasPoolId=");
			sbUrl.append(cmDataSourceConfiguration.getAliasPoolId());
			sbUrl.append("&aliasTypeId=");
			sbUrl.append(cmDataSourceConfiguration.getAliasTypeId());

			logger.debug("CMOauthRestClient url=" + sbUrl.toString());

			// The method comes from the same service path whose prefix getPath strips. The check
			// is case-sensitive, so only an upper-case "GET" prefix selects GET.
			String requestMethod = getHttpMethod(cmDataSourceConfiguration.getMilServicePath());
			String response = oauthClient.ExecuteUrl(sbUrl.toString(), requestMethod, APPLICATION_JSON);
			if(response != null && ! response.isEmpty())
			{
				// If parsing fails, the parser sets errorMessage and returns null, so
				// cernerPersonId ends up null together with an error.
				response = getCernerPersonIdFromJson(response, patientIcn);
				logger.debug("CMOauthRestClient response: " + response);
				cernerPersonId = response;
			}
		}
		catch(Exception e)
		{
			logger.debug("CMOauthRestClient exception: " + e.getMessage());
			// The raw message goes to the debug log only. The stored message is reduced to a
			// timeout notice or a generic text.
			errorMessage = "CMOauthRestClient error: " + filterizeSensitiveInfo(e.getMessage());
		}
	}

	/**
	 * Matching is case-insensitive. A connect timeout is tested before a read timeout, and a null
	 * message falls to the generic text.
	 */
	private String filterizeSensitiveInfo(String exceptionMsg)
	{
		if(exceptionMsg != null && exceptionMsg.toLowerCase().contains("connect timed out"))
			return "Connect to Oauth host failed: Connect timed out";
		else if(exceptionMsg != null && exceptionMsg.toLowerCase().contains("read timed out"))
			return "Connect to Oauth host failed: Read timed out";
		else
			return "Unable to get Cerner Person Id. Please check oauth SSL certificate or other configuration settings";
	}
	
	private String getHttpMethod(String path)
	{
		return path.startsWith("GET")? "GET" : "POST";
	}

	/**
	 * Strips a leading method word plus space, in any case, e.g. "POST svc/x" gives "svc/x"; a path
	 * without the prefix is returned unchanged.
	 */
	private String getPath(String path)
	{
		if(path.toUpperCase().startsWith("GET") || path.toUpperCase().startsWith("POST"))
		{
			// The case-insensitive split is anchored and limited to two parts. "post svc/x" gives
			// ["", "svc/x"]. A prefix with no following space, as in "GETsvc", gives one element,
			// and the whole path is returned.
			String[] parsePath = path.split("(?i)^(GET|POST) ", 2);
			return parsePath[parsePath.length - 1];
		}		
	
		return path;
	}
	
	/**
	 * Expects a body shaped like {"idsByAlias":{"<icn>":"<id>"}}. A missing object or key, a
	 * non-string value or malformed JSON throws inside the try and ends in the catch.
	 */
	private String getCernerPersonIdFromJson(String jsonResponse, String icn)
	{
		try
		{
			JSONObject obj = new JSONObject(jsonResponse);
			JSONObject objIdsByAlias = obj.getJSONObject("idsByAlias");
			return objIdsByAlias.getString(icn);
		}
		catch(Exception e)
		{
			logger.debug("Json Error: " + e.getMessage());
			errorMessage = "Cerner PersonId is null";
			return null;
		}
	}

	/**
	 * URL-encodes the value as UTF-8.
	 */
	protected String encodeString(String value)
			throws MethodException
	{
		try
		{
			// The Java platform guarantees that UTF-8 is supported, so the MethodException wrapper
			// is only a formal path.
			return URLEncoder.encode(value, utf8);
		}
		catch(UnsupportedEncodingException ueX)
		{
			throw new MethodException(ueX);
		}
	}

	public String getCernerPersonId() { return this.cernerPersonId; }
	
	public String getErrorMessage()
	{
		return this.errorMessage;
	}

	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}
	
}
