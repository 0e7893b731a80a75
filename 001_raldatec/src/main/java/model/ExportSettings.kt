/*
 * Holds the export's settings and its result, plus a generic UiState for screens that load a
 * result.
 */
package model

/**
 * What an export line holds: the fields joined by fieldSeparator, in the order waybill number,
 * recipient's phone, recipient's name, message.
 */
data class ExportSettings(
    val fieldSeparator: String,
    val includeTtn: Boolean,
    val includePhone: Boolean,
    val includeName: Boolean,
    val includeMessage: Boolean,
)

/** The export text and the settings it was made with. */
data class ExportResult(val text: String, val settings: ExportSettings)

/**
 * Because T is declared out, Idle, Loading and Error, which are typed Nothing, can stand for a
 * UiState of any result type.
 */
sealed class UiState<out T> {
    object Idle : UiState<Nothing>()
    object Loading : UiState<Nothing>()
    data class Error(val error: Throwable) : UiState<Nothing>()
    data class Success<T>(val result: T) : UiState<T>()
}
