package gov.va.med.imaging.cm.configuration;

import java.io.Serializable;

/**
 * The configuration of one artifact source site, held in the sorted set of
 * CMDataSourceConfiguration.
 */
public class CMSiteConfiguration
implements Serializable
{
	/**
	 * Keep this id fixed so serialized configurations still read back.
	 */
	private static final long serialVersionUID = -7814887755685999850L;
}
