/*
 * Groups the separate configuration objects for the services this module uses, so that one
 * instance can be passed around and each part fetched through its own getter. Each part is set
 * independently. Any part left unset stays null, so callers must check for null. Although the
 * class is Serializable, every field is transient. An instance that is serialized and read back
 * therefore has all getters returning null.
 */
package gov.va.med.imaging.cm.configuration;

import java.io.Serializable;

public class CernerMasterConfiguration implements Serializable{

    private static final long serialVersionUID = -7814887744485999850L;
      
    private transient MVIConfiguration mviConfiguration;
    private transient Oauth2Configuration oauth2Config;
    private transient FHIRConfiguration fhirConfiguration;
    private transient CCLDataSourceConfiguration cclConfiguration;
    private transient CMWebServicesDataSourceConfiguration cmWebServicesDataSourceConfiguration;
    private transient CMDataSourceConfiguration cmConfiguration;
    private transient OauthConfiguration oauthConfiguration;
	
	/**
	 * Leaves every part null. The parts are filled afterwards through the setters, in any order.
	 */
	public CernerMasterConfiguration()
	{		
	}
	
	public void setMVIConfiguration(MVIConfiguration mviConfiguration)
	{
		this.mviConfiguration = mviConfiguration;
	}

	public void setOauth2Configuration(Oauth2Configuration oauth2Config)
	{
		this.oauth2Config = oauth2Config;
	}
	
	public void setFHIRConfiguration(FHIRConfiguration fhirConfiguration)
	{
		this.fhirConfiguration = fhirConfiguration;
	}
	
	public void setCCLConfiguration(CCLDataSourceConfiguration cclConfiguration)
	{
		this.cclConfiguration = cclConfiguration;
	}

	/**
	 * Stores the CMDataSourceConfiguration in cmConfiguration. It pairs with getCammConfiguration,
	 * not with a method named after the field.
	 */
	public void setCammConfiguration(CMDataSourceConfiguration cmConfiguration)
	{
		this.cmConfiguration = cmConfiguration;
	}
	
	public void setOauthConfiguration(OauthConfiguration oauthConfiguration)
	{
		this.oauthConfiguration = oauthConfiguration;
	}
	
	public MVIConfiguration getMVIConfiguration()
	{
		return mviConfiguration;
	}

	public Oauth2Configuration getOauth2Configuration()
	{
		return oauth2Config;
	}
	
	public FHIRConfiguration getFHIRConfiguration()
	{
		return fhirConfiguration;
	}
	
	public CCLDataSourceConfiguration getCCLConfiguration()
	{
		return cclConfiguration;
	}
	
	public CMDataSourceConfiguration getCammConfiguration()
	{
		return cmConfiguration;
	}
	
	public OauthConfiguration getOauthConfiguration()
	{
		return oauthConfiguration;
	}
	
	public CMWebServicesDataSourceConfiguration getCMWebServicesDataSourceConfiguration() 
	{
		return cmWebServicesDataSourceConfiguration;
	}
	
	public void setCMWebServicesDataSourceConfiguration(CMWebServicesDataSourceConfiguration cmWebServicesDataSourceConfiguration) {
		this.cmWebServicesDataSourceConfiguration = cmWebServicesDataSourceConfiguration;
	}
}
