/*
 * Holds settings for a data source that reaches two remote services, grouped by the camm* and mil*
 * field prefixes, along with key store, trust store, SMB, cache and note options. It is a bean
 * that can be written with Java serialization and bound to XML through JAXB. Instances come from
 * two paths. The static create methods replace every null string or -1 port and timeout with a
 * class default, then pass all values to a private all-field constructor. The public no-arg
 * constructor sets most fields to the same defaults. After construction, setters store each value
 * as given, with no checks and no locking.
 */
package gov.va.med.imaging.cm.configuration;

import gov.va.med.imaging.configuration.EncryptedConfigurationPropertyAttributeString;

import java.io.Serializable;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The root-element annotation lets JAXB marshal an instance on its own, and JAXB builds instances
 * through the public no-arg constructor below. Serializable lets Java serialization write the
 * fields, except the transient logger.
 */
@XmlRootElement
public class CMDataSourceConfiguration
implements Serializable
{

	/**
	 * Used only to derive the default connection timeout from the default metadata timeout, so
	 * changing it changes that one derived default and nothing else.
	 */
	private static final int DEFAULT_CONNECTION_TIMEOUT_DIVISOR = 3;
	/**
	 * Fixed serialization id; Java serialization refuses to read a stream whose recorded id
	 * differs from this value.
	 */
	private static final long serialVersionUID = -7814887777785999850L;

	private static final String defaultCernerSiteNumber = "977";
	private static final String defaultCernerSiteAbbr = "CRN";
	private static final String defaultCammProtocol = "cm";
	private static final String defaultCammServiceUrlProtocol = "http";
	private static final String defaultCammServiceHost = "localhost";
	private static final int defaultCammServicePort = 3000;
	private static final int defaultCammMetadataTimeoutMs = 10000;
	/**
	 * Integer division truncates, so 10000 / 3 gives 3333, not 3333.33.
	 */
	private static final int defaultCammConnectionTimeoutMs = defaultCammMetadataTimeoutMs / DEFAULT_CONNECTION_TIMEOUT_DIVISOR;
	private static final String defaultCammServicePath = "ViewerStudyWebApp/restservices";
	private static final String defaultCammServiceUser = "b1";
	private static final String defaultCammServicePhrase = "";
	private static final int defaultAliasPoolId = 683996;
	private static final int defaultAliasTypeId = 10;
	private static final String defaultMilProtocol = "cm";
	private static final String defaultMilServiceUrlProtocol = "http";
	private static final String defaultMilServiceHost = "203.0.113.16";
	private static final int defaultMilServicePort = 3000;
	private static final String defaultMilServicePath = "ViewerStudyWebApp/restservices";
	private static final int defaultMilMetadataTimeoutMs = 10001;
	private static final String defaultCertAlias = "ccia";
	private static final String defaultKeystoreUrl = "file:///c:/VixCertStore/cciakeystore.jks";
	private static final String defaultKeystorePhrase = "r1";
	private static final String defaultTruststoreUrl = "file:///c:/VixCertStore/cciatruststoreall.jks";
	private static final String defaultTruststorePhrase = "r1";
	private static final String defaultCammDisplay = "PERSON PHOTO";
	private static final String defaultCammDocumentTypeKey = "ASSESSMENT";
	private static final String defaultCammNoteFormat = "AS";			// assessment
	private static final String defaultCammAction = "VERIFY";
	private static final String defaultCammStatus = "COMPLETED";
	private static final String defaultCammCreateNotePath = "/publish";
	/**
	 * The brace-wrapped token matches the name of the cernerContentType field, but nothing in this
	 * class substitutes it; the path is stored and returned as written.
	 */
	private static final String defaultCammIngestImagePath = "/{cernerContentType}/store";
	private static final String defaultCammVersionUri = "/meta/version";
	private static final String defaultCammHealthUri = "/meta/health";
	private static final String defaultCammExpectedArtifactName = "mmf-camm-app-service";
	private static final String defaultCammExpectedVersion = "2.7";
	private static final String defaultCdaStylesheet = "cda.xsl";
	private static final String defaultCernerContentType = "UNCLASSIFIED_MEDIA";
	/**
	 * Held as text, not as a boolean, to match the String type of the preferLocalCache field.
	 */
	private static final String defaultPreferLocalCache = "false";
	private static final String defaultClusterCacheNode = "localhost";
	private static final String defaultSmbUser = "b1";
	private static final String defaultSmbPhrase = "";

	/**
	 * Passes every class default to the full create method. All reference arguments are non-null
	 * and no int is -1, so none of its replacement checks fire. cammDebug and
	 * includeDocumentsOverride are both set false. Each call builds new encrypted-string wrappers,
	 * so two default instances do not share a wrapper object.
	 */
	public static CMDataSourceConfiguration create()
	{
		return create(
				defaultCernerSiteNumber, defaultCernerSiteAbbr,
				defaultCammProtocol, defaultCammServiceUrlProtocol, defaultCammServiceHost, defaultCammServicePort, defaultCammConnectionTimeoutMs, 
				defaultCammMetadataTimeoutMs, defaultCammServicePath,
				defaultCammServiceUser, new EncryptedConfigurationPropertyAttributeString(defaultCammServicePhrase),
				defaultMilProtocol, defaultMilServiceUrlProtocol, defaultMilServiceHost, defaultMilServicePort, 
				defaultMilServicePath, defaultMilMetadataTimeoutMs,
				defaultAliasPoolId, defaultAliasTypeId, defaultCertAlias,
				defaultKeystoreUrl, new EncryptedConfigurationPropertyAttributeString(defaultKeystorePhrase),
				defaultTruststoreUrl, new EncryptedConfigurationPropertyAttributeString(defaultTruststorePhrase), false,
				defaultCammDisplay, defaultCammDocumentTypeKey, defaultCammNoteFormat, defaultCammAction, defaultCammStatus,
				defaultCammCreateNotePath, defaultCammIngestImagePath, 
				defaultCammVersionUri, defaultCammHealthUri, 
				defaultCammExpectedArtifactName, defaultCammExpectedVersion, defaultCdaStylesheet,
				defaultCernerContentType, defaultPreferLocalCache, defaultClusterCacheNode, defaultSmbUser, 
				new EncryptedConfigurationPropertyAttributeString(defaultSmbPhrase), false);
	}

	/**
	 * Fills unset arguments with defaults, then hands every value, in the same order, to the
	 * private constructor. Strings and encrypted wrappers count as unset when null; ports and
	 * timeouts count as unset only when exactly -1, so 0 or -2 is kept. aliasPoolId, aliasTypeId
	 * and both booleans have no unset value and are always taken as passed. Example:
	 * cammServicePort -1 and milServicePort 8443 give ports 3000 and 8443.
	 */
	public static CMDataSourceConfiguration create(String cernerSiteNumber, String cernerSiteAbbr, String cammProtocol, 
			String cammServiceUrlProtocol, String cammServiceHost, int cammServicePort, int cammConnectionTimeoutMs,
			int cammMetadataTimeoutMs, String cammServicePath,
			String cammServiceUser, EncryptedConfigurationPropertyAttributeString cammServicePhrase,
			String milProtocol, String milServiceUrlProtocol, String milServiceHost, int milServicePort, String milServicePath, int milMetadataTimeoutMs,
			int aliasPoolId, int aliasTypeId, String certAlias,
			String keystoreUrl, EncryptedConfigurationPropertyAttributeString keystorePhrase,
			String truststoreUrl, EncryptedConfigurationPropertyAttributeString truststorePhrase, boolean cammDebug, String cammDisplay,
			String cammDocumentTypeKey, String cammNoteFormat, String cammAction, String cammStatus,
			String cammCreateNotePath, String cammIngestImagePath, 
			String cammVersionUri, String cammHealthUri, 
			String cammExpectedArtifactName, String cammExpectedVersion, String cdaStylesheet,
			String cernerContentType, String preferLocalCache, String clusterCacheNode, String smbUser, 
			EncryptedConfigurationPropertyAttributeString smbPhrase, boolean includeDocumentsOverride)
	{
		// replace unset values (null or -1) with defaults
		if (cernerSiteNumber == null) cernerSiteNumber = defaultCernerSiteNumber;
		if (cernerSiteAbbr == null) cernerSiteAbbr = defaultCernerSiteAbbr;
		if (cammProtocol == null) cammProtocol = defaultCammProtocol;
		if (cammServiceUrlProtocol == null) cammServiceUrlProtocol = defaultCammServiceUrlProtocol;
		if (cammServiceHost == null) cammServiceHost = defaultCammServiceHost;
		// Ints cannot be null, so -1 serves as the unset marker for ports and timeouts.
		if (cammServicePort == -1) cammServicePort = defaultCammServicePort;
		// A -1 here takes the precomputed default 3333, not a third of the metadata timeout passed
		// in. For example, cammMetadataTimeoutMs 9000 with cammConnectionTimeoutMs -1 yields 9000
		// and 3333.
		if (cammConnectionTimeoutMs == -1) cammConnectionTimeoutMs = defaultCammConnectionTimeoutMs;
		if (cammMetadataTimeoutMs == -1) cammMetadataTimeoutMs = defaultCammMetadataTimeoutMs;
		if (cammServicePath == null) cammServicePath = defaultCammServicePath;
		if (cammServiceUser == null) cammServiceUser = defaultCammServiceUser;
		// A null wrapper becomes a new wrapper around the default phrase, so instances from create
		// start with a non-null cammServicePwd; the key store, trust store and SMB wrappers below
		// follow the same rule.
		if (cammServicePhrase == null) cammServicePhrase = new EncryptedConfigurationPropertyAttributeString(defaultCammServicePhrase);
		if (cammProtocol == null) cammProtocol = defaultMilProtocol;
		if (milProtocol == null) milProtocol = defaultMilProtocol;
		if (milServiceUrlProtocol == null) milServiceUrlProtocol = defaultMilServiceUrlProtocol;
		if (milServiceHost == null) milServiceHost = defaultMilServiceHost;
		if (milServicePort == -1) milServicePort = defaultMilServicePort;
		if (milServicePath == null) milServicePath = defaultMilServicePath;
		if (milMetadataTimeoutMs == -1) milMetadataTimeoutMs = defaultMilMetadataTimeoutMs;
		if (certAlias == null) certAlias = defaultCertAlias;
		if (keystoreUrl == null) keystoreUrl = defaultKeystoreUrl;
		if (keystorePhrase == null) keystorePhrase = new EncryptedConfigurationPropertyAttributeString(defaultKeystorePhrase);
		if (truststoreUrl == null) truststoreUrl = defaultTruststoreUrl;
		if (truststorePhrase == null) truststorePhrase = new EncryptedConfigurationPropertyAttributeString(defaultTruststorePhrase);
		if (cammDisplay == null) cammDisplay = defaultCammDisplay;
		if (cammDocumentTypeKey == null) cammDocumentTypeKey = defaultCammDocumentTypeKey;
		if (cammNoteFormat == null) cammNoteFormat = defaultCammNoteFormat;
		if (cammAction == null) cammAction = defaultCammAction;
		if (cammStatus == null) cammStatus = defaultCammStatus;
		if (cammCreateNotePath == null) cammCreateNotePath = defaultCammCreateNotePath;
		if (cammIngestImagePath == null) cammIngestImagePath = defaultCammIngestImagePath;
		if (cammVersionUri == null) cammVersionUri = defaultCammVersionUri;
		if (cammHealthUri == null) cammHealthUri = defaultCammHealthUri;
		if (cammExpectedArtifactName == null) cammExpectedArtifactName = defaultCammExpectedArtifactName;
		if (cammExpectedVersion == null) cammExpectedVersion = defaultCammExpectedVersion;
		if (cdaStylesheet == null) cdaStylesheet = defaultCdaStylesheet;
		if (cernerContentType == null) cernerContentType = defaultCernerContentType;
		if (preferLocalCache == null) preferLocalCache = defaultPreferLocalCache;
		if (clusterCacheNode == null) clusterCacheNode = defaultClusterCacheNode;
		if (smbUser == null) smbUser = defaultSmbUser;
		if (smbPhrase == null) smbPhrase = new EncryptedConfigurationPropertyAttributeString(defaultSmbPhrase);

		// Arguments are matched by position only. The private constructor declares the same order,
		// and many neighbouring parameters share a type. A parameter added or moved in one list
		// but not in the other, or not in the no-argument create(), would silently shift values
		// without a compile error.
		return new CMDataSourceConfiguration(cernerSiteNumber, cernerSiteAbbr, cammProtocol,
				cammServiceUrlProtocol, cammServiceHost, cammServicePort,
				cammConnectionTimeoutMs, cammMetadataTimeoutMs, cammServicePath,
				cammServiceUser, cammServicePhrase, milProtocol, milServiceUrlProtocol,
				milServiceHost, milServicePort, milServicePath, milMetadataTimeoutMs, 
				aliasPoolId, aliasTypeId, certAlias,
				keystoreUrl, keystorePhrase, truststoreUrl, truststorePhrase, cammDebug, cammDisplay,
				cammDocumentTypeKey, cammNoteFormat, cammAction, cammStatus,
				cammCreateNotePath, cammIngestImagePath, 
				cammVersionUri, cammHealthUri,
				cammExpectedArtifactName, cammExpectedVersion, cdaStylesheet,
				cernerContentType, preferLocalCache, clusterCacheNode, smbUser, smbPhrase, includeDocumentsOverride);
	}
	
	/**
	 * Creates an instance populated with all default values.
	 */
	public static CMDataSourceConfiguration createDefaultConfiguration()
	{
		// Delegates to create(), so unlike the no-arg constructor it also fills cernerSiteNumber,
		// cernerSiteAbbr, preferLocalCache, clusterCacheNode, smbUser and smbPhrase.
		return create();
	}

	/**
	 * Ordered by CMSiteConfigurationComparator. A TreeSet treats two entries that the comparator
	 * reports as equal as one, so adding the second leaves the set unchanged. The field is final
	 * and neither constructor sets or fills it.
	 */
	private final SortedSet<CMSiteConfiguration> artifactSourceConfigurations = new TreeSet<CMSiteConfiguration>(
			new CMSiteConfigurationComparator());

	/**
	 * Transient, so Java serialization skips it and a deserialized instance holds null here until
	 * getLogger rebuilds it.
	 */
	private transient Logger logger = LogManager.getLogger(this.getClass());

	/**
	 * Get the logger for this class.
	 */
	protected synchronized Logger getLogger()
	{
		// Null after deserialization, because transient fields are not restored and field
		// initializers do not run then. The method is synchronized so concurrent first calls do
		// not race on the assignment.
		if(logger == null)
			logger = LogManager.getLogger(this.getClass());
		return logger;
	}

	/**
	 * Each field from here on has a public getter and setter pair, which JAXB binds as an XML
	 * property under its default access rules.
	 */
	private String cernerSiteNumber;
	private String cernerSiteAbbr;
	private String cammProtocol;
	private String cammUrlProtocol;
	private String cammServiceHost;
	private int cammServicePort;
	/**
	 * Once set, this is independent of cammMetadataTimeoutMs; only its default value is derived
	 * from the metadata default.
	 */
	private int cammConnectionTimeoutMs;
	private int cammMetadataTimeoutMs;
	private String cammServicePath;
	private String cammServiceUser;
	private EncryptedConfigurationPropertyAttributeString cammServicePwd;
	private String milProtocol;
	private String milUrlProtocol;
	private String milServiceHost;
	private int milServicePort;
	private String milServicePath;
	private int milMetadataTimeoutMs;
	private int aliasPoolId;
	private int aliasTypeId;
	private String certAlias;
	private String keystoreUrl;
	private String truststoreUrl;
	private EncryptedConfigurationPropertyAttributeString keystorePwd;
	private EncryptedConfigurationPropertyAttributeString truststorePwd;
	private boolean cammDebug;
	private String cammDisplay;
	private String cammDocumentTypeKey;
	private String cammNoteFormat;
	private String cammAction;
	private String cammStatus;
	private String cammCreateNotePath;
	private String cammIngestImagePath;
	private String cammVersionUri;
	private String cammHealthUri;
	private String cammExpectedArtifactName;
	private String cammExpectedVersion;
	private String cdaStylesheet;
	private String cernerContentType;
	/**
	 * Kept as text; any string, including null, is stored, and nothing in this class parses it as
	 * true or false.
	 */
	private String preferLocalCache;
	private String clusterCacheNode;
	private String smbUser;
	private EncryptedConfigurationPropertyAttributeString smbPhrase;
	private boolean includeDocumentsOverride;

	/**
	 * Gives JAXB the public no-arg constructor it needs. It sets the camm*, mil*, alias, store and
	 * note fields to the class defaults, but leaves cernerSiteNumber, cernerSiteAbbr,
	 * preferLocalCache, clusterCacheNode, smbUser and smbPhrase null, unlike create(). The setters
	 * called here are plain assignments, so mixing them with direct assignment gives the same
	 * result.
	 */
	public CMDataSourceConfiguration()
	{
		cammProtocol = defaultCammProtocol;
		cammUrlProtocol = defaultCammServiceUrlProtocol;
		cammServiceHost = defaultCammServiceHost;
		cammServicePort = defaultCammServicePort;
		// Starts at the derived 3333, not at a third of the metadata timeout assigned on the next
		// line.
		setCammConnectionTimeoutMs(defaultCammConnectionTimeoutMs);
		cammMetadataTimeoutMs = defaultCammMetadataTimeoutMs;
		cammServicePath = defaultCammServicePath;
		cammServiceUser = defaultCammServiceUser;
		cammServicePwd = new EncryptedConfigurationPropertyAttributeString(defaultCammServicePhrase);
		cammServiceUser = defaultCammServiceUser;
		setMilProtocol(defaultMilProtocol);
		setMilUrlProtocol(defaultMilServiceUrlProtocol); 
		setMilServiceHost(defaultMilServiceHost);
		setMilServicePort(defaultMilServicePort);
		setMilServicePath(defaultMilServicePath);
		setMilMetadataTimeoutMs(defaultMilMetadataTimeoutMs);
		setAliasPoolId(defaultAliasPoolId);
		setAliasTypeId(defaultAliasTypeId);
		setCertAlias(defaultCertAlias);
		setKeystoreUrl(defaultKeystoreUrl);
		setTruststoreUrl(defaultTruststoreUrl);
		setKeystorePwd(new EncryptedConfigurationPropertyAttributeString(defaultKeystorePhrase));
		setTruststorePwd(new EncryptedConfigurationPropertyAttributeString(defaultTruststorePhrase));
		setCammDebug(false);
		setCammDisplay(defaultCammDisplay);
		setCammDocumentTypeKey(defaultCammDocumentTypeKey);
		setCammNoteFormat(defaultCammNoteFormat);
		setCammAction(defaultCammAction);
		setCammStatus(defaultCammStatus);
		setCammCreateNotePath(defaultCammCreateNotePath);
		setCammIngestImagePath(defaultCammIngestImagePath);
		setCammVersionUri(defaultCammVersionUri);
		setCammHealthUri(defaultCammHealthUri);
		setCammExpectedArtifactName(defaultCammExpectedArtifactName);
		setCammExpectedVersion(defaultCammExpectedVersion);
		// These two are assigned directly; they end up the same as in create().
		cdaStylesheet = defaultCdaStylesheet;
		cernerContentType = defaultCernerContentType;
		// The six fields named above remain null after this point until their setters run or
		// unmarshalled XML supplies them.
		setIncludeDocumentsOverride(false);
		
	}

	/**
	 * Stores each argument as given, without null checks or copies, so encrypted wrappers passed
	 * in are the same objects the caller holds. Because it is private, create(...) is the only
	 * caller, and defaults are filled before any value arrives here.
	 */
	private CMDataSourceConfiguration(String cernerSiteNumber, String cernerSiteAbbr, String cammProtocol, 
			String cammServiceUrlProtocol, String cammServiceHost, int cammServicePort, int cammConnectionTimeoutMs,
			int cammMetadataTimeoutMs, String cammServicePath,
			String cammServiceUser, EncryptedConfigurationPropertyAttributeString cammServicePwd,
			String milProtocol, String milUrlProtocol, String milServiceHost, int milServicePort, String milServicePath, int milMetadataTimeoutMs, 
			int aliasPoolId, int aliasTypeId, String certAlias,
			String keystoreUrl, EncryptedConfigurationPropertyAttributeString keystorePwd,
			String truststoreUrl, EncryptedConfigurationPropertyAttributeString truststorePwd, boolean cammDebug, String cammDisplay,
			String cammDocumentTypeKey, String cammNoteFormat, String cammAction, String cammStatus,
			String cammCreateNotePath, String cammIngestImagePath, 
			String cammVersionUri, String cammHealthUri,
			String cammExpectedArtifactName, String cammExpectedVersion, String cdaStylesheet,
			String cernerContentType, String preferLocalCache, String clusterCacheNode, String smbUser, 
			EncryptedConfigurationPropertyAttributeString smbPhrase, boolean includeDocumentsOverride)
	{
		this.cernerSiteNumber = cernerSiteNumber;
		this.cernerSiteAbbr = cernerSiteAbbr;
		this.cammProtocol = cammProtocol;
		// The parameter named cammServiceUrlProtocol fills the field named cammUrlProtocol; the
		// names differ, but the value is the same.
		this.cammUrlProtocol = cammServiceUrlProtocol;
		this.cammServiceHost = cammServiceHost;
		this.cammServicePort = cammServicePort;
		// The setter is a plain assignment, so this matches assigning the field directly.
		this.setCammConnectionTimeoutMs(cammConnectionTimeoutMs);
		this.cammMetadataTimeoutMs = cammMetadataTimeoutMs;
		this.cammServicePath = cammServicePath;
		this.cammServiceUser = cammServiceUser;
		this.cammServicePwd = cammServicePwd;
		this.milProtocol = milProtocol;
		this.milUrlProtocol = milUrlProtocol;
		this.milServiceHost = milServiceHost;
		this.milServicePort = milServicePort;
		this.milServicePath = milServicePath;
		this.milMetadataTimeoutMs = milMetadataTimeoutMs;
		this.aliasPoolId = aliasPoolId;
		this.aliasTypeId = aliasTypeId;
		this.certAlias = certAlias;
		this.keystoreUrl = keystoreUrl;
		this.keystorePwd = keystorePwd;
		this.truststoreUrl = truststoreUrl;
		this.truststorePwd = truststorePwd;
		this.cammDebug = cammDebug;
		this.cammDisplay = cammDisplay;
		this.cammDocumentTypeKey = cammDocumentTypeKey;
		this.cammNoteFormat = cammNoteFormat;
		this.cammAction = cammAction;
		this.cammStatus = cammStatus;
		this.cammCreateNotePath = cammCreateNotePath;
		this.cammIngestImagePath = cammIngestImagePath;
		this.cammVersionUri = cammVersionUri;
		this.cammHealthUri = cammHealthUri;
		this.cammExpectedArtifactName = cammExpectedArtifactName;
		this.cammExpectedVersion = cammExpectedVersion;
		this.cdaStylesheet = cdaStylesheet;
		this.cernerContentType = cernerContentType;
		this.preferLocalCache = preferLocalCache;
		this.clusterCacheNode = clusterCacheNode;
		this.smbUser = smbUser;
		this.smbPhrase = smbPhrase;
		this.includeDocumentsOverride = includeDocumentsOverride;
		
	}

	/**
	 * Returns null on an instance built with the no-arg constructor until a value is set; create()
	 * always supplies one.
	 */
	public String getCernerSiteNumber()
	{
		return cernerSiteNumber;
	}

	public void setCernerSiteNumber(String cernerSiteNumber)
	{
		this.cernerSiteNumber = cernerSiteNumber;
	}

	public String getCernerSiteAbbr()
	{
		return cernerSiteAbbr;
	}

	public void setCernerSiteAbbr(String cernerSiteAbbr)
	{
		this.cernerSiteAbbr = cernerSiteAbbr;
	}

	public String getCammProtocol() {
		return cammProtocol;
	}

	public void setCammProtocol(String cammProtocol) {
		this.cammProtocol = cammProtocol;
	}

	public String getCammUrlProtocol() 
	{
		return cammUrlProtocol;
	}

	public void setCammUrlProtocol(String cammUrlProtocol) 
	{
		this.cammUrlProtocol = cammUrlProtocol;
	}

	public String getCammServiceHost() {
		return cammServiceHost;
	}

	public void setCammServiceHost(String cammServiceHost) {
		this.cammServiceHost = cammServiceHost;
	}

	public int getCammServicePort() 
	{
		return cammServicePort;
	}

	/**
	 * No range check: -1 is stored as is here, whereas create treats -1 as unset and swaps in
	 * 3000.
	 */
	public void setCammServicePort(int cammServicePort) 
	{
		this.cammServicePort = cammServicePort;
	}

	public String getCammServicePath() 
	{
		return cammServicePath;
	}

	public void setCammServicePath(String cammServicePath) 
	{
		this.cammServicePath = cammServicePath;
	}

	public String getCammServiceUser() 
	{
		return cammServiceUser;
	}

	public void setCammServiceUser(String cammServiceUser) 
	{
		this.cammServiceUser = cammServiceUser;
	}

	/**
	 * Returns the stored wrapper object itself, not a copy; the key store, trust store and SMB
	 * getters below do the same.
	 */
	public EncryptedConfigurationPropertyAttributeString getCammServicePwd() 
	{
		return cammServicePwd;
	}

	public void setCammServicePwd(EncryptedConfigurationPropertyAttributeString cammServicePwd) 
	{
		this.cammServicePwd = cammServicePwd;
	}

	public String getMilProtocol() {
		return milProtocol;
	}

	public void setMilProtocol(String milProtocol) {
		this.milProtocol = milProtocol;
	}

	public String getMilServiceHost() {
		return milServiceHost;
	}

	public void setMilServiceHost(String milServiceHost) {
		this.milServiceHost = milServiceHost;
	}

	public int getMilServicePort() {
		return milServicePort;
	}

	/**
	 * Like the camm port setter, this keeps -1 as given; only create maps -1 to the default 3000.
	 */
	public void setMilServicePort(int milServicePort) {
		this.milServicePort = milServicePort;
	}

	public String getMilServicePath()
	{
		return milServicePath;
	}

	public void setMilServicePath(String milServicePath) 
	{
		this.milServicePath = milServicePath;
	}

	public String getMilUrlProtocol() 
	{
		return milUrlProtocol;
	}

	public void setMilUrlProtocol(String milUrlProtocol) 
	{
		this.milUrlProtocol = milUrlProtocol;
	}

	public int getAliasPoolId() {
		return aliasPoolId;
	}

	/**
	 * create never replaces this value, so any int the caller supplies, including -1, ends up here
	 * as is.
	 */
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

	public EncryptedConfigurationPropertyAttributeString getKeystorePwd() {
		return keystorePwd;
	}

	public void setKeystorePwd(EncryptedConfigurationPropertyAttributeString keystorePwd) {
		this.keystorePwd = keystorePwd;
	}

	public EncryptedConfigurationPropertyAttributeString getTruststorePwd() {
		return truststorePwd;
	}

	public void setTruststorePwd(EncryptedConfigurationPropertyAttributeString truststorePwd) {
		this.truststorePwd = truststorePwd;
	}

	public String getCertAlias() {
		return certAlias;
	}

	public void setCertAlias(String certAlias) {
		this.certAlias = certAlias;
	}

	public boolean isCammDebug() {
		return cammDebug;
	}

	public void setCammDebug(boolean cammDebug) {
		this.cammDebug = cammDebug;
	}

	public String getCammDisplay() {
		return cammDisplay;
	}

	public void setCammDisplay(String cammDisplay) {
		this.cammDisplay = cammDisplay;
	}

	public String getCammDocumentTypeKey() {
		return cammDocumentTypeKey;
	}

	public void setCammDocumentTypeKey(String cammDocumentTypeKey) {
		this.cammDocumentTypeKey = cammDocumentTypeKey;
	}

	public String getCammNoteFormat() {
		return cammNoteFormat;
	}

	public void setCammNoteFormat(String cammNoteFormat) {
		this.cammNoteFormat = cammNoteFormat;
	}

	public String getCammAction() {
		return cammAction;
	}

	public void setCammAction(String cammAction) {
		this.cammAction = cammAction;
	}

	public String getCammStatus() {
		return cammStatus;
	}

	public void setCammStatus(String cammStatus) {
		this.cammStatus = cammStatus;
	}

	public String getCammCreateNotePath() {
		return cammCreateNotePath;
	}

	public void setCammCreateNotePath(String cammCreateNotePath) {
		this.cammCreateNotePath = cammCreateNotePath;
	}

	/**
	 * @return the cammIngestImagePath
	 */
	public String getCammIngestImagePath() 
	{
		return cammIngestImagePath;
	}

	/**
	 * @param cammIngestImagePath the camm ingestImagePath to set
	 */
	public void setCammIngestImagePath(String cammIngestImagePath) 
	{
		this.cammIngestImagePath = cammIngestImagePath;
	}

	public int getCammMetadataTimeoutMs()
	{
		return cammMetadataTimeoutMs;
	}

	/**
	 * Does not adjust cammConnectionTimeoutMs; setting 9000 here leaves the connection timeout at
	 * whatever it held, such as the default 3333.
	 */
	public void setCammMetadataTimeoutMs(int cammMetadataTimeoutMs)
	{
		this.cammMetadataTimeoutMs = cammMetadataTimeoutMs;
	}

	public int getCammConnectionTimeoutMs() 
	{
		return cammConnectionTimeoutMs;
	}

	public void setCammConnectionTimeoutMs(int cammConnectionTimeoutMs) 
	{
		this.cammConnectionTimeoutMs = cammConnectionTimeoutMs;
	}

	public String getCammVersionUri() {
		return cammVersionUri;
	}

	public void setCammVersionUri(String cammVersionUri) {
		this.cammVersionUri = cammVersionUri;
	}

	public String getCammHealthUri() {
		return cammHealthUri;
	}

	public void setCammHealthUri(String cammHealthUri) {
		this.cammHealthUri = cammHealthUri;
	}

	public String getCammExpectedArtifactName() {
		return cammExpectedArtifactName;
	}

	public void setCammExpectedArtifactName(String cammExpectedArtifactName) {
		this.cammExpectedArtifactName = cammExpectedArtifactName;
	}

	public String getCammExpectedVersion() {
		return cammExpectedVersion;
	}

	public void setCammExpectedVersion(String cammExpectedVersion) {
		this.cammExpectedVersion = cammExpectedVersion;
	}

	public String getCdaStylesheet() {
		return cdaStylesheet;
	}

	public void setCdaStylesheet(String cdaStylesheet) {
		this.cdaStylesheet = cdaStylesheet;
	}

	public String getCernerContentType() {
		return cernerContentType;
	}

	public void setCernerContentType(String cernerContentType) {
		this.cernerContentType = cernerContentType;
	}

	public int getMilMetadataTimeoutMs() {
		return milMetadataTimeoutMs;
	}

	/**
	 * No range check; 0 or a negative value is stored as given.
	 */
	public void setMilMetadataTimeoutMs(int milMetadataTimeoutMs) {
		this.milMetadataTimeoutMs = milMetadataTimeoutMs;
	}

	public String getPreferLocalCache() {
		return preferLocalCache;
	}

	/**
	 * Accepts any string, including null, with no check that it reads as a boolean.
	 */
	public void setPreferLocalCache(String preferLocalCache) {
		this.preferLocalCache = preferLocalCache;
	}

	/**
	 * Returns null on an instance from the no-arg constructor unless set; create() falls back to
	 * its default.
	 */
	public String getClusterCacheNode() {
		return clusterCacheNode;
	}

	public void setClusterCacheNode(String clusterCacheNode) {
		this.clusterCacheNode = clusterCacheNode;
	}

	public String getSmbUser() {
		return smbUser;
	}

	public void setSmbUser(String smbUser) {
		this.smbUser = smbUser;
	}

	/**
	 * Returns null on an instance from the no-arg constructor unless set; create() builds a
	 * wrapper from the default phrase.
	 */
	public EncryptedConfigurationPropertyAttributeString getSmbPhrase() {
		return smbPhrase;
	}

	public void setSmbPhrase(EncryptedConfigurationPropertyAttributeString smbPhrase) {
		this.smbPhrase = smbPhrase;
	}

	public boolean isIncludeDocumentsOverride() {
		return includeDocumentsOverride;
	}

	/**
	 * Both construction paths start this at false unless create is given true.
	 */
	public void setIncludeDocumentsOverride(boolean includeDocumentsOverride) {
		this.includeDocumentsOverride = includeDocumentsOverride;
	}

	
	
}
