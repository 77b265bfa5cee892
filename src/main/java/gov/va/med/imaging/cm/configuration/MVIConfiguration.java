package gov.va.med.imaging.cm.configuration;

/**
 * The configuration of the MVI service, held by CernerMasterConfiguration.
 */
public class MVIConfiguration
{
}
