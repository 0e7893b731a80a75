package raldatec.novaposhtasms.scan_code

/**
 * Only STARTED and STOPPED are ever assigned later, so UNDEFINED means neither has happened yet.
 */
enum class BarcodeScanState {
    UNDEFINED,     // Initial state
    STARTED,       // Scanning is active
    STOPPED        // Scanning is not active
}
