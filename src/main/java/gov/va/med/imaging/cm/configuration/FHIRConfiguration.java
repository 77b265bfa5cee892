/*
 * Holds the settings for reaching a FHIR search service over HTTP: the address parts, separate
 * paths for the search and diagnostic-report calls, key and trust store locations with encrypted
 * pass phrases, page sizes and two timeouts. The no-argument create passes every default into the
 * full create. The full create substitutes a default for each null string or phrase and for each
 * int equal to -1. It then calls the private constructor, which stores each value through its
 * setter. The public no-argument constructor fills only some fields. getFhirProtocol maps the HTTP
 * protocol onto a virtual protocol name.
 */
package gov.va.med.imaging.cm.configuration;

import gov.va.med.imaging.configuration.EncryptedConfigurationPropertyAttributeString;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FHIRConfiguration implements Serializable
{
    private static final long serialVersionUID = -7814887887555999850L;
    
    /**
     * Derives the default connection timeout from the default metadata timeout, so changing either
     * constant changes defaultFhirConnectionTimeoutMs.
     */
    private static final transient int DEFAULT_CONNECTION_TIMEOUT_DIVISOR = 3;
    
    /**
     * getFhirProtocol compares against this exact string, and only a match yields the secure
     * virtual protocol.
     */
    private static final transient String defaultHttpProtocol = "https";
    private static final transient String defaultHost = "localhost";
    private static final transient String defaultPort = "3000";
    /**
     * Serves as the default for both the search path and the diagnostic report path.
     */
    private static final transient String defaultPath = "fhirService/getFhirArtifacts"; // service to search available FHIR artifacts for given request
    
    /**
     * getFhirProtocol returns this for https and FHIR_VIRTUAL_PROTOCOL for any other protocol.
     */
    private static final transient String SECURE_FHIR_VIRTUAL_PROTOCOL = "fhirs";
    private static final transient String FHIR_VIRTUAL_PROTOCOL = "fhir";
    private static final transient String defaultKeystoreUrl = "";
    private static final transient String defaultKeystoreInPhrase = "";
    private static final transient String defaultTruststoreUrl = "";
    private static final transient String defaultTruststoreInPhrase = "";
    
    // default page sizes
    private static final transient int defaultDocRefPageItemsCount = 100; // default page size = 100
    private static final transient int defaultDiagRptPageItemsCount = 100; // default page size = 100
    
    private static final transient int defaultFhirMetadataTimeoutMs = 20000; // default meta data read timeout in millisecs = 20000
    /**
     * The metadata timeout divided by DEFAULT_CONNECTION_TIMEOUT_DIVISOR: 20000 / 3 gives 6666 in
     * integer division.
     */
    private static final transient int defaultFhirConnectionTimeoutMs = defaultFhirMetadataTimeoutMs / DEFAULT_CONNECTION_TIMEOUT_DIVISOR; // default connection timeout in millisecs = 6666
    
    private static transient Logger logger = LogManager.getLogger(FHIRConfiguration.class);
    
    private String fhirHttpProtocol;
    private String fhirHost;
    /**
     * The port is kept as a String, so no numeric range check happens here.
     */
    private String fhirPort;
    private String fhirPath;
    private String fhirDiagReportPath;
    /**
     * Stays 0 when the instance is built by the public no-argument constructor, which never sets
     * it.
     */
    private int connectionTimeoutMs;
    private int metaDataTimeoutMs;
    
    private String fhirKeystoreUrl;
    private EncryptedConfigurationPropertyAttributeString fhirKeystoreInPhrase;   
    private String fhirTruststoreUrl;
    private EncryptedConfigurationPropertyAttributeString fhirTruststoreInPhrase;
    
    private int fhirDocRefPageItemsCount; // FHIR search service DocRef API page size
    private int fhirDiagRptPageItemsCount; // FHIR search service DiagnosticReport API page size
	       
    /**
     * Builds an instance with every default. The diagnostic report path gets the same defaultPath
     * as the search path.
     */
    public static FHIRConfiguration create() {
    	return create(defaultHttpProtocol, defaultHost, defaultPort, defaultPath, defaultPath, 
			   		  defaultKeystoreUrl, new EncryptedConfigurationPropertyAttributeString(defaultKeystoreInPhrase),
			   		  defaultTruststoreUrl, new EncryptedConfigurationPropertyAttributeString(defaultTruststoreInPhrase),
			   		  defaultDocRefPageItemsCount, defaultDiagRptPageItemsCount, defaultFhirConnectionTimeoutMs, defaultFhirMetadataTimeoutMs);
    }
    
    /**
     * Uses -1 as the not-configured marker for the four int arguments. Any other value, including
     * 0 or another negative number, is stored as given. For example, passing null for fhirPort and
     * -1 for fhirMetadataTimeoutMs gives port 3000 and a metadata timeout of 20000 ms.
     */
    public static FHIRConfiguration create(String fhirHttpProtocol, String fhirHost, String fhirPort, String fhirPath, String fhirDiagReportPath,
      						   			   String fhirKeystoreUrl, EncryptedConfigurationPropertyAttributeString fhirKeystoreInPhrase, 
      						   			   String fhirTruststoreUrl, EncryptedConfigurationPropertyAttributeString fhirTruststoreInPhrase,
      						   			   int fhirDocRefPageItemsCount, int fhirDiagRptPageItemsCount, int fhirConnectionTimeoutMs, int fhirMetadataTimeoutMs)
   	{
    	if(fhirHttpProtocol==null) {
    		fhirHttpProtocol = defaultHttpProtocol;
    	}
    	if(fhirHost==null) {
    		fhirHost = defaultHost;
    	}
    	if(fhirPort==null) {
    		fhirPort = defaultPort;
    	}
    	if(fhirPath==null) {
    		fhirPath = defaultPath;
    	}
    	// A null diagnostic report path falls back to defaultPath, not to the fhirPath argument. A
    	// custom search path is therefore not reused here.
    	if(fhirDiagReportPath==null) {
    		fhirDiagReportPath = defaultPath;
    	}    	
    	if(fhirKeystoreUrl==null) {
    		fhirKeystoreUrl = defaultKeystoreUrl;
    	}
    	// Replaces a null phrase with a fresh wrapper object, so an instance from create starts
    	// with non-null phrase objects.
    	if(fhirKeystoreInPhrase==null) {
    		fhirKeystoreInPhrase =  new EncryptedConfigurationPropertyAttributeString(defaultKeystoreInPhrase);
    	}
    	if(fhirTruststoreUrl==null) {
    		fhirTruststoreUrl = defaultTruststoreUrl;
    	}
    	if(fhirTruststoreInPhrase==null) {
    		fhirTruststoreInPhrase = new EncryptedConfigurationPropertyAttributeString(defaultTruststoreInPhrase);
    	}
    	if(fhirDocRefPageItemsCount==-1) {
    		fhirDocRefPageItemsCount = defaultDocRefPageItemsCount;
    	}
    	if(fhirDiagRptPageItemsCount==-1) {
    		fhirDiagRptPageItemsCount = defaultDiagRptPageItemsCount;
    	}
    	
    	// A missing connection timeout takes defaultFhirConnectionTimeoutMs, which is 6666 ms.
    	if(fhirConnectionTimeoutMs==-1) {
    		fhirConnectionTimeoutMs = defaultFhirConnectionTimeoutMs;
     	}
    	if(fhirMetadataTimeoutMs==-1) {
    		fhirMetadataTimeoutMs = defaultFhirMetadataTimeoutMs;
     	}    	  
    	
    	return new FHIRConfiguration(fhirHttpProtocol, fhirHost, fhirPort, fhirPath, fhirDiagReportPath,
    							     fhirKeystoreUrl, fhirKeystoreInPhrase, 
    							     fhirTruststoreUrl, fhirTruststoreInPhrase,
    							     fhirDocRefPageItemsCount, fhirDiagRptPageItemsCount, fhirConnectionTimeoutMs, fhirMetadataTimeoutMs);
   	}
    	
	/**
	 * Sets the protocol, host, port, search path, store URLs, page sizes and metadata timeout to
	 * their defaults. It leaves fhirDiagReportPath and both phrases null and connectionTimeoutMs
	 * at 0. Use create() when every field must be set.
	 */
	public FHIRConfiguration()
	{
		setFhirHttpProtocol(defaultHttpProtocol);
		setFhirHost(defaultHost);
		setFhirPort(defaultPort);
		setFhirPath(defaultPath);
    	setFhirKeystoreUrl(defaultKeystoreUrl);
    	setFhirTruststoreUrl(defaultTruststoreUrl);
		setFhirDocRefPageItemsCount(defaultDocRefPageItemsCount);
		setFhirDiagRptPageItemsCount(defaultDiagRptPageItemsCount);
		setMetaDataTimeoutMs(defaultFhirMetadataTimeoutMs);
	}
	
	/**
	 * Only create calls this constructor, after it has already replaced nulls and -1 values. The
	 * constructor itself just stores each argument through its setter.
	 */
	private FHIRConfiguration(String fhirHttpProtocol, String fhirHost, String fhirPort, String fhirPath, String fhirDiagReportPath,
							  String fhirKeystoreUrl, EncryptedConfigurationPropertyAttributeString fhirKeystoreInPhrase, 
							  String fhirTruststoreUrl, EncryptedConfigurationPropertyAttributeString fhirTruststoreInPhrase,
							  int fhirDocRefPageItemsCount, int fhirDiagRptPageItemsCount, int fhirConnectionTimeoutMs, int fhirMetadataTimeoutMs)
	{
		setFhirHttpProtocol(fhirHttpProtocol);
		setFhirHost(fhirHost);
		setFhirPort(fhirPort);
		setFhirPath(fhirPath);
		setFhirDiagReportPath(fhirDiagReportPath);
		setFhirKeystoreUrl(fhirKeystoreUrl);
		setFhirKeystoreInPhrase(fhirKeystoreInPhrase);
		setFhirTruststoreUrl(fhirTruststoreUrl);
		setFhirTruststoreInPhrase(fhirTruststoreInPhrase);
		setConnectionTimeoutMs(fhirConnectionTimeoutMs);
		setMetaDataTimeoutMs(fhirMetadataTimeoutMs);
		
		setFhirDocRefPageItemsCount(fhirDocRefPageItemsCount);
		setFhirDiagRptPageItemsCount(fhirDiagRptPageItemsCount);
	}
		
	public String getFhirHttpProtocol() {
		return fhirHttpProtocol;
	}

	/**
	 * Returns fhirs when fhirHttpProtocol equals https exactly, and fhir for anything else,
	 * including HTTPS in upper case. fhirHttpProtocol must be non-null here. create and both
	 * constructors set it to non-null, but a later setter call can store null.
	 */
	public String getFhirProtocol() {
		return  (fhirHttpProtocol.equals(defaultHttpProtocol))?SECURE_FHIR_VIRTUAL_PROTOCOL:FHIR_VIRTUAL_PROTOCOL;
	}
	
	public void setFhirHttpProtocol(String fhirHttpProtocol) {
		this.fhirHttpProtocol = fhirHttpProtocol;
	}

	public String getFhirHost() {
		return fhirHost;
	}

	public void setFhirHost(String fhirHost) {
		this.fhirHost = fhirHost;
	}

	public String getFhirPort() {
		return fhirPort;
	}

	public void setFhirPort(String fhirPort) {
		this.fhirPort = fhirPort;
	}

	public String getFhirPath() {
		return fhirPath;
	}

	public void setFhirPath(String fhirPath) {
		this.fhirPath = fhirPath;
	}

	public String getFhirKeystoreUrl() {
		return fhirKeystoreUrl;
	}

	public void setFhirKeystoreUrl(String fhirKeystoreUrl) {
		this.fhirKeystoreUrl = fhirKeystoreUrl;
	}

	public String getFhirTruststoreUrl() {
		return fhirTruststoreUrl;
	}

	public void setFhirTruststoreUrl(String fhirTruststoreUrl) {
		this.fhirTruststoreUrl = fhirTruststoreUrl;
	}
	
	public EncryptedConfigurationPropertyAttributeString getFhirKeystoreInPhrase() {
		return fhirKeystoreInPhrase;
	}

	public void setFhirKeystoreInPhrase(EncryptedConfigurationPropertyAttributeString fhirKeystoreInPhrase) {
		this.fhirKeystoreInPhrase = fhirKeystoreInPhrase;
	}

	public EncryptedConfigurationPropertyAttributeString getFhirTruststoreInPhrase() {
		return fhirTruststoreInPhrase;
	}

	public void setFhirTruststoreInPhrase(EncryptedConfigurationPropertyAttributeString fhirTruststoreInPhrase) {
		this.fhirTruststoreInPhrase = fhirTruststoreInPhrase;
	}

	public int getMetaDataTimeoutMs() {
		return metaDataTimeoutMs;
	}

	/**
	 * Also set by the public no-argument constructor, unlike the connection timeout, so the two
	 * timeouts can differ in how they start.
	 */
	public void setMetaDataTimeoutMs(int metaDataTimeoutMs) {
		this.metaDataTimeoutMs = metaDataTimeoutMs;
	}

	public int getConnectionTimeoutMs() {
		return connectionTimeoutMs;
	}

	public void setConnectionTimeoutMs(int connectionTimeoutMs) {
		this.connectionTimeoutMs = connectionTimeoutMs;
	}

	public String getFhirDiagReportPath() {
		return fhirDiagReportPath;
	}

	public void setFhirDiagReportPath(String fhirDiagReportPath) {
		this.fhirDiagReportPath = fhirDiagReportPath;
	}

	public int getFhirDocRefPageItemsCount() {
		return fhirDocRefPageItemsCount;
	}

	/**
	 * create turns a -1 page size into 100. This setter stores any value, including 0 or
	 * negatives, unchanged.
	 */
	public void setFhirDocRefPageItemsCount(int fhirDocRefPageItemsCount) {
		this.fhirDocRefPageItemsCount = fhirDocRefPageItemsCount;
	}

	public int getFhirDiagRptPageItemsCount() {
		return fhirDiagRptPageItemsCount;
	}

	public void setFhirDiagRptPageItemsCount(int fhirDiagRptPageItemsCount) {
		this.fhirDiagRptPageItemsCount = fhirDiagRptPageItemsCount;
	}
}
