package gov.va.med.imaging.cm.configuration;

/**
 * The configuration of the CCL data source, held by CernerMasterConfiguration.
 */
public class CCLDataSourceConfiguration
{
}
