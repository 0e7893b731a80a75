/*
 * Sends diagnostics to Crashlytics as non-fatal reports and mirrors a short line to logcat. Each
 * method first writes context lines with crashlytics.log and then calls recordException, so those
 * lines are attached to the report that follows. Tracking requests and responses are serialized
 * with the shared json instance before being logged.
 */
package app.smsutil

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import entities.DocumentTrackingRequest
import entities.DocumentTrackingResponse
import raldatec.novaposhtasms.ktor.HttpException
import raldatec.novaposhtasms.ktor.json.json
import kotlinx.serialization.encodeToString

internal object CrashlyticsLogger {
    private val crashlytics = FirebaseCrashlytics.getInstance()

    /**
     * A null response is still encoded, so the log shows the literal null.
     */
    fun logRequestWarning(request: DocumentTrackingRequest, response: DocumentTrackingResponse?, message: String) {
        Log.d("fabric", "logRequestWarningToCrashlytics:")
        val requestString = json.encodeToString(request)
        val responseString = json.encodeToString(response)
        crashlytics.log("request: $requestString")
        crashlytics.log("response: $responseString")
        crashlytics.recordException(IllegalStateException("Response issue: $message"))
    }

    fun logRequestError(request: DocumentTrackingRequest, error: Throwable) {
        Log.d("fabric", "logRequestErrorToCrashlytics:")
        val requestString = json.encodeToString(request)
        crashlytics.log("request: $requestString")
        // HTTP failures add their code, body and message so the server reply is visible in the
        // report.
        if (error is HttpException) {
            crashlytics.log("error code: ${error.errorCode}")
            crashlytics.log("error body: ${error.errorBody}")
            crashlytics.log("message: ${error.errorMessage}")
        }
        // Wrapping keeps the original error as the cause of the recorded exception.
        crashlytics.recordException(RuntimeException(error))
    }

    fun logSimpleError(throwable: Throwable) {
        Log.d("fabric", "logSimpleError:", throwable)
        crashlytics.recordException(RuntimeException(throwable))
    }

    fun logSmsSendError(errorMsg: String) {
        Log.d("fabric", "logSmsSendErrorToCrashlytics: $errorMsg")
        crashlytics.log("error message: $errorMsg")
        crashlytics.recordException(java.lang.IllegalStateException(errorMsg))
    }
}
