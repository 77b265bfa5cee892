/*
 * Holds, as plain mutable fields, the endpoint address, login credentials, certificate and
 * key-store settings and a stylesheet name that a caller needs to reach one authenticated service.
 * The constructor fills every field at once and each setter replaces one. Nothing is checked or
 * defaulted, so nulls pass straight through. The only derived values are the keystore and
 * truststore file names, which drop a leading file URL prefix so that a caller gets a plain path.
 */
package gov.va.med.imaging.cm;

public class CMAuthConfiguration {
	private String urlProtocol;  
	private String virtualProtocol;
	private String host;
	private int port;
	private String path;
	private String authUser;
	private String authPassword;
	private int aliasPoolId;
	private int aliasTypeId;
	private String certAlias;
	private String keystoreUrl;
	private String truststoreUrl;
	private String keystorePwd;
	private String truststorePwd;
	private String cdaStylesheet;
	
	/**
	 * Stores each argument as given, with no validation. Many parameters share the types String or
	 * int, so swapping two of them still compiles. Callers must match the parameter order exactly.
	 */
	public CMAuthConfiguration(String urlProtocol, String virtualProtocol, String host, int port,String path,String authUser, String authPassword, int aliasPoolId, int aliasTypeId, String certAlias, String keystoreUrl, String truststoreUrl, String keystorePwd, String truststorePwd, String cdaStylesheet) {
		this.urlProtocol = urlProtocol;
		this.virtualProtocol = virtualProtocol;
		this.host = host;
		this.port = port;
		this.path = path;
		this.authUser = authUser;
		this.authPassword = authPassword;
		this.aliasPoolId = aliasPoolId;
		this.aliasTypeId = aliasTypeId;
		this.certAlias = certAlias;
		this.keystoreUrl = keystoreUrl;
		this.truststoreUrl = truststoreUrl;
		this.keystorePwd = keystorePwd;
		this.truststorePwd = truststorePwd;
		this.cdaStylesheet = cdaStylesheet;
	}

	public String getUrlProtocol() {
		return urlProtocol;
	}

	public void setUrlProtocol(String urlProtocol) {
		this.urlProtocol = urlProtocol;
	}

	public String getVirtualProtocol() {
		return virtualProtocol;
	}

	public void setVirtualProtocol(String virtualProtocol) {
		this.virtualProtocol = virtualProtocol;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getAuthUser() {
		return authUser;
	}

	public void setAuthUser(String authUser) {
		this.authUser = authUser;
	}

	public String getAuthPassword() {
		return authPassword;
	}

	public void setAuthPassword(String authPassword) {
		this.authPassword = authPassword;
	}

	public int getAliasPoolId() {
		return aliasPoolId;
	}

	public void setAliasPoolId(int aliasPoolId) {
		this.aliasPoolId = aliasPoolId;
	}

	public int getAliasTypeId() {
		return aliasTypeId;
	}

	public void setAliasTypeId(int aliasTypeId) {
		this.aliasTypeId = aliasTypeId;
	}

	public String getKeystoreUrl() {
		return keystoreUrl;
	}

	public void setKeystoreUrl(String keystoreUrl) {
		this.keystoreUrl = keystoreUrl;
	}

	public String getTruststoreUrl() {
		return truststoreUrl;
	}

	public void setTruststoreUrl(String truststoreUrl) {
		this.truststoreUrl = truststoreUrl;
	}

	public String getKeystorePwd() {
		return keystorePwd;
	}

	public void setKeystorePwd(String keystorePwd) {
		this.keystorePwd = keystorePwd;
	}

	public String getTruststorePwd() {
		return truststorePwd;
	}

	public void setTruststorePwd(String truststorePwd) {
		this.truststorePwd = truststorePwd;
	}

	public String getCertAlias() {
		return certAlias;
	}

	public void setCertAlias(String certAlias) {
		this.certAlias = certAlias;
	}
	
	public String getKeystoreFilename()
	{
		String keystoreFilename = this.keystoreUrl;
		if (this.keystoreUrl.startsWith("file:///"))
		{
			String[] filename = this.keystoreUrl.split("file:///");
			keystoreFilename = filename[1];
		}		
		return keystoreFilename;
	}

	/**
	 * Applies the same rule as getKeystoreFilename to truststoreUrl, with the same non-null
	 * requirement.
	 */
	public String getTruststoreFilename()
	{
		String truststoreFilename = this.truststoreUrl;
		if (this.truststoreUrl.startsWith("file:///"))
		{
			String[] filename = this.truststoreUrl.split("file:///");
			truststoreFilename = filename[1];
		}
		return truststoreFilename;
	}

	public String getCdaStylesheet() {
		return cdaStylesheet;
	}

	public void setCdaStylesheet(String cdaStylesheet) {
		this.cdaStylesheet = cdaStylesheet;
	}

}
