/*
 * Concrete OAuth REST client that inherits all of its behavior from AbstractOauthRestClient. It
 * exposes that behavior through CMOauthRestClientInterface, whose ExecuteUrl signature the
 * inherited synchronized method already matches. Create is a static factory that calls the
 * constructor.
 */
package gov.va.med.imaging.cm.rest.proxy;

import gov.va.med.imaging.cm.configuration.CMDataSourceConfiguration;
import gov.va.med.imaging.cm.configuration.OauthConfiguration;
import gov.va.med.imaging.cm.rest.interfaces.CMOauthRestClientInterface;

import java.io.IOException;

public class CMOauthRestClient extends AbstractOauthRestClient implements CMOauthRestClientInterface
{	
	public static CMOauthRestClient Create(CMDataSourceConfiguration config, OauthConfiguration oauthConfig, String requestMethod) throws IOException
	{
		return new CMOauthRestClient(config, oauthConfig, requestMethod);
	}
	
	public CMOauthRestClient(CMDataSourceConfiguration config,	OauthConfiguration oauthConfig, String requestMethod) 
	{
		super(config, oauthConfig, requestMethod);
	}
}
