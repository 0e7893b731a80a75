/*
 * Plain value types for the scan screen: its UI state, the last barcode event, a timestamped
 * scanned number and a resume signal compared by identity.
 */
package scan

/** What the scan screen shows beside the camera: the sender's phone and the switches of the drawer. */
data class ScanUiState(
    val scannedValue: String?,
    val sendToMe: Boolean,
    val multiScanEnabled: Boolean,
    val remoteFlagEnabled: Boolean,
    val smsInstalled: Boolean,
    val version: String,
    val debug: Boolean,
)

/** The last thing the camera reported, which the message bubble shows for a while. */
sealed class BarcodeEvent {
    object Idle : BarcodeEvent()
    data class Detected(val barcode: String) : BarcodeEvent()
    object DuplicateBarcode : BarcodeEvent()
    object Reset : BarcodeEvent()
}

/** A waybill number as it was scanned, and when. */
data class ScannedBarcode(val barcode: String, val timestamp: Long)

/** A request that the camera resumes scanning; each one is a new instance, so that it is seen. */
class ScanResumeEvent private constructor() {
    companion object {
        val Idle = ScanResumeEvent()

        /**
         * The class keeps Any's identity equals, so a created event never equals Idle or any
         * earlier one, even though none of them carries data.
         */
        fun create() = ScanResumeEvent()
    }
}
