/*
 * Three plain states with no data, compared by identity.
 */
package raldatec.novaposhtasms.utils

/**
 * What the SMS screens know of the permissions for counting SMS parts.
 */
enum class PermissionsState {
    Granted, Rationale, NotGranted
}
