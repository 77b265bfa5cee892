/*
 * Static helpers for the CM data source: they look up a Cerner person id for a patient ICN, get an
 * OAuth2 access token and classify error text. The token path loads the Oauth2Configuration
 * through ProviderConfiguration and keeps it in a static field shared by all callers. It builds a
 * token REST client from that configuration's URL, scopes, basic-auth values and timeouts. The
 * JSON reply is then turned into a "token_type access_token" string, or null.
 */
package gov.va.med.imaging.cm.util;

import gov.va.med.imaging.cm.configuration.CMDataSourceConfiguration;
import gov.va.med.imaging.cm.configuration.Oauth2Configuration;
import gov.va.med.imaging.cm.configuration.OauthConfiguration;
import gov.va.med.imaging.cm.rest.proxy.CMCernerPersonId;
import gov.va.med.imaging.cm.rest.proxy.CMOauth2TokenRestClient;
import gov.va.med.imaging.core.interfaces.exceptions.ConnectionException;
import gov.va.med.imaging.core.interfaces.exceptions.MethodException;
import gov.va.med.imaging.datasource.ProviderConfiguration;
import gov.va.med.imaging.transactioncontext.TransactionContextFactory;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

public class CMCommonUtilities
{

	private static Logger logger = LogManager.getLogger(CMCommonUtilities.class);

	/**
	 * Set by the first successful load in getOauth2Configuration and reused by every later token
	 * request.
	 */
	private static Oauth2Configuration oauth2Configuration = null;
	
	/**
	 * Get the Cerner Person Id for the given patient ICN.
	 * 
	 * @param config
	 * @param oauthConfig
	 * @param patientIcn
	 * @return
	 */
	public static CMCernerPersonId getCernerPersonId(CMDataSourceConfiguration config, 
			OauthConfiguration oauthConfig,			
			String patientIcn)	
	{  
	  
		logger.info("getPatientICN(" + patientIcn + ") TransactionContext (" + TransactionContextFactory.get().getDisplayIdentity() + ").");
	    
		CMCernerPersonId cmPersonId = new CMCernerPersonId(config,
															oauthConfig,															
														  patientIcn);
		// The request runs here, before returning, so callers receive a person id object whose
		// request has already been executed.
		cmPersonId.execGetCernerPersonIdRequest();	    
	    return cmPersonId;
	}

	public static String getOauth2AccessToken() throws MethodException, ConnectionException
	{
		Oauth2Configuration config = getOauth2Configuration();
		// Scopes are joined with spaces, so a list of "read" and "write" becomes "read write".
		String scopes = String.join(" ", config.getScopes());
		CMOauth2TokenRestClient oauth2Client = new CMOauth2TokenRestClient(config.getAccessTokenUrl(), scopes,
				config.getBasicAuthUsername().getValue(), config.getBasicAuthInPhrase().getValue(),
				config.getConnectionTimeoutMs(), config.getMetaDataTimeoutMs());

		String accessTokenResponse = (String) oauth2Client.executeRequest(String.class);

		return convertAccessTokenJson(accessTokenResponse);
	}
	
	private static Oauth2Configuration getOauth2Configuration() throws ConnectionException
	{
		// If loading throws, the field stays null, so the next call tries the load again.
		if (oauth2Configuration == null)
		{
			ProviderConfiguration providerConfiguration = new ProviderConfiguration("Oauth2Configuration", 1.0d);
			
			try
			{
				oauth2Configuration = (Oauth2Configuration) providerConfiguration.loadConfiguration();
			}
			catch (IOException e)
			{
				throw new ConnectionException(e.getMessage());
			}
		}
		return oauth2Configuration;
	}
	
	private static String convertAccessTokenJson(String accessTokenResponse)
	{
		 try 
		 {  	 
			 JSONObject obj = new JSONObject(accessTokenResponse);
			 // A reply with no "error" key gives null here and takes the token path.
			 String error = obj.optString("error", null);
			 if (error != null)
			 {
				 // If "error_uri" is absent, getString throws and the catch below logs it as a
				 // parse error instead.
				 logger.error("error: " + obj.getString("error") + "\n" + obj.getString("error_uri"));
			 }
			 else
			 {
				 // For example, token_type "Bearer" and access_token "abc" give "Bearer abc".
				 return obj.getString("token_type") + " " + obj.getString("access_token");
			 }
	     }
	     catch(Exception e) {
	    	 logger.error("Json Parse error: " + e.getMessage());
	     }
		 // Reached after an error reply or any parse failure, so callers get null rather than an
		 // exception.
		 return null;
	}
	
	// Always reports the versions as compatible; no comparison is done.
	public static boolean isVersionCompatible(String requiredCammVersion, String actualCammVersion)
	{
		return true;
	}
	
	public static Boolean isReadTimeoutError(String errorText)
	{
		Boolean isReadTimeout = false;
		if (errorText != null && !errorText.isEmpty())
		{
			// A match needs the leading space: "Read timed out" gives true, but text that starts
			// with "Timeout" does not. Null or empty text stays false.
			isReadTimeout = errorText.contains(" timeout") || errorText.contains(" timed out");
		}
		return isReadTimeout;
	}

}
