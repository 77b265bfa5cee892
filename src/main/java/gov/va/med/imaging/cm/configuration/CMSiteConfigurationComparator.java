package gov.va.med.imaging.cm.configuration;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders the site configurations of CMDataSourceConfiguration. A site configuration holds no
 * values yet, so any two rank as equal.
 */
public class CMSiteConfigurationComparator
implements Comparator<CMSiteConfiguration>, Serializable
{
	private static final long serialVersionUID = -7814887766785999850L;

	@Override
	public int compare(CMSiteConfiguration site1, CMSiteConfiguration site2)
	{
		// In a sorted set this makes every site after the first a duplicate, so it is never added.
		return 0;
	}
}
