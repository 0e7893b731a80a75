/*
 * Gives an Activity, through the Context it wraps, shared analytics logging, one reusable progress
 * dialog and error dialogs. The create methods build ErrorHandlerChain handlers that return true
 * when they show a dialog for an error and false to let it pass. The API-limit and network
 * handlers each accept only their own error types, while the unknown handler accepts every error.
 * Each dialog's Try again button calls the action the caller supplies, and the network and unknown
 * dialogs also log a view event and a try_again event.
 */
package raldatec.novaposhtasms.common

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.scan_and_send.R
import errorhandling.ErrorHandlerChain
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import raldatec.novaposhtasms.ktor.TestApiLimitException

class BaseActivityDelegate constructor(private val context: Context) {

    /**
     * Lazy, so the analytics instance is looked up on first use and reused after that.
     */
    private val _analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    /**
     * Created on the first showProgress and kept; hideProgress dismisses it without clearing it,
     * so later calls show the same dialog again.
     */
    private var progressDialog: ProgressDialog? = null


    fun getAnalytics(): FirebaseAnalytics = _analytics

    fun getContext(): Context = context


    fun hideProgress() {
        progressDialog?.dismiss()
    }

    /**
     * Sends eventName with a bundle holding one "action" key, e.g.
     * logEvent("request_np_unknown_error_dialog", "view").
     */
    fun logEvent(eventName: String, eventAction: String) {
        getAnalytics().logEvent(eventName,
            Bundle().apply {
                putString(
                    "action",
                    eventAction
                )
            })
    }

    fun showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(context).apply {
                setTitle(R.string.progress_loading_label)
            }
        }
        progressDialog?.show()
    }


    // Handles only TestApiLimitException; other errors are passed on.
    fun createApiLimitErrorHandler(tryAgainAction: () -> Unit): ErrorHandlerChain.Handler {
        return ErrorHandlerChain.Handler {
            if (it is TestApiLimitException) {
                // The dialog text comes from the error body carried by the exception, not from a
                // resource.
                val msg = it.errorBody.message
                AlertDialog.Builder(context)
                    .setTitle(R.string.test_api_limit_reached_title)
                    .setMessage(msg)
                    .setNegativeButton(R.string.ok, null)
                    .setPositiveButton(R.string.try_again) { _, _ ->
                        tryAgainAction.invoke()
                    }.show()
                // True marks the error as handled, so the chain does not pass it on.
                true
            } else false
        }
    }

    // Handles any error by showing the generic error dialog.
    fun createUnknownErrorHandler(tryAgainAction: () -> Unit): ErrorHandlerChain.Handler {
        return ErrorHandlerChain.Handler {
            showUnknownError(tryAgainAction)
            true
        }
    }

    // Handles only connection failures; other errors are passed on.
    fun createNetworkErrorHandler(tryAgainAction: () -> Unit): ErrorHandlerChain.Handler {
        return ErrorHandlerChain.Handler {
            // Only these three types count as a lost connection; any other exception returns
            // false.
            if (it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                logEvent(
                    "request_np_no_internet_dialog",
                    "view"
                )
                AlertDialog.Builder(context)
                    .setTitle(R.string.no_internet_request_err_title)
                    .setMessage(R.string.no_internet_request_err_msg)
                    .setNegativeButton(R.string.ok, null)
                    .setPositiveButton(R.string.try_again) { _, _ ->
                        logEvent(
                            "request_np_no_internet_dialog",
                            "try_again"
                        )
                        tryAgainAction.invoke()
                    }
                    .show()
                true
            } else false
        }
    }

    /**
     * Also used directly, outside the handler chain, to show the generic error dialog.
     */
    fun showUnknownError(tryAgainAction: () -> Unit) {
        logEvent("request_np_unknown_error_dialog", "view")
        AlertDialog.Builder(context)
            .setTitle(R.string.unknown_request_err_title)
            .setMessage(R.string.unknown_request_err_msg)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.try_again) { _, _ ->
                logEvent("request_np_unknown_error_dialog", "try_again")
                tryAgainAction.invoke()
            }
            .show()

    }
}
