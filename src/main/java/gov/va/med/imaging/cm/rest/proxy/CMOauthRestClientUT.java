/*
 * Stub client for CMOauthRestClientInterface that makes no network call. ExecuteUrl ignores its
 * URL, method and content type and returns a fixed JSON body in the idsByAlias shape. The body is
 * keyed by the ICN given at construction, so the alias lookup that parses it gets the fixed id for
 * that same ICN.
 */
package gov.va.med.imaging.cm.rest.proxy;

import gov.va.med.imaging.cm.configuration.OauthConfiguration;
import gov.va.med.imaging.cm.exceptions.CMConnectionException;
import gov.va.med.imaging.cm.rest.interfaces.CMOauthRestClientInterface;

import java.io.IOException;
import java.net.URISyntaxException;

import net.oauth.OAuthException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CMOauthRestClientUT implements CMOauthRestClientInterface
{	
	private static Logger logger = LogManager.getLogger(CMOauthRestClientUT.class);
	private String patientIcn;
	
	public CMOauthRestClientUT(OauthConfiguration oauthConfig, String patientIcn)
	{
		this.patientIcn = patientIcn;
		logger.debug(oauthConfig.getKeystoreFilename(),
				oauthConfig.getTruststoreFilename());
	}	
	
	@Override
	public String ExecuteUrl(String url, String requestMethod, String acceptContentType) throws IOException, OAuthException, URISyntaxException, CMConnectionException, InterruptedException
	{
		// The ICN is inserted into the JSON text as given, and the id value is constant on every
		// call.
		return "{\"idsByAlias\":{\"" + patientIcn + "\":\"123456789\"}}";
	}
}
