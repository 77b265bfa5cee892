package gov.va.med.imaging.cm.configuration;

/**
 * The configuration of the CM web services data source, held by CernerMasterConfiguration.
 */
public class CMWebServicesDataSourceConfiguration
{
}
