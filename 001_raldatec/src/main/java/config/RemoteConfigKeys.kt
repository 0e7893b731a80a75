/*
 * Holds the Remote Config key string for the multi-scan flag.
 */
package config

/**
 * Keys of the Remote Config values; their defaults are in res/xml/remote_config_defaults.xml.
 */
object RemoteConfigKeys {
    const val multiScanFlagKey = "multi_scan_enabled"
}
