/*
 * Wraps ZXingScannerView so that every decoded result passes a nullable predicate before it
 * reaches a two-method handler. Both setResultHandler and resumeCameraPreview wrap the handler in
 * the same deliver step. So the check applies to the first result and to every resumed one.
 */
package scanner

import android.content.Context
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * The scan screen's camera view: a barcode that the skip checker knows (already scanned) goes to
 * the handler's handleDuplicate instead of handleResult, and the camera goes on to the next one.
 */
class ScannerView(context: Context) : ZXingScannerView(context) {

    interface ResultHandler {
        fun handleResult(rawResult: Result)

        fun handleDuplicate(rawResult: Result)
    }

    private var skipBarcodesChecker: ((Result) -> Boolean)? = null

    fun setSkipBarcodesChecker(checker: ((Result) -> Boolean)?) {
        skipBarcodesChecker = checker
    }

    fun setResultHandler(handler: ResultHandler) {
        super.setResultHandler { deliver(handler, it) }
    }

    fun resumeCameraPreview(handler: ResultHandler) {
        super.resumeCameraPreview { deliver(handler, it) }
    }

    private fun deliver(handler: ResultHandler, result: Result) {
        // With no checker set, null == true is false, so every result goes to handleResult. After
        // a handled result the camera stays stopped until the handler itself calls
        // resumeCameraPreview.
        if (skipBarcodesChecker?.invoke(result) == true) {
            handler.handleDuplicate(result)
            // The camera delivers nothing more until its preview resumes.
            resumeCameraPreview(handler)
        } else {
            handler.handleResult(result)
        }
    }
}
