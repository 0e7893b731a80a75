/*
 * Holds the state of the SMS template editor: the template text with its cursor selection, loaded
 * from TemplateStorage at construction, and a preview flag. Both are kept in Compose state, so the
 * UI recomposes when they change. Edits arrive through updateTemplateText or insertText.
 * calculateSmsParts counts the SMS parts the current text needs, and saveTemplate stores the text
 * and then sends analytics events.
 */
package raldatec.novaposhtasms.edit_message

import android.os.Bundle
import android.telephony.SmsManager
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import settings.TemplateStorage
import app.smsutil.CrashlyticsLogger
import app.smsutil.SmsHelper
import raldatec.novaposhtasms.ScanAndSendApp
import model.SmsPartsResult

class EditTemplateViewModel : ViewModel() {
    private val templateStorage = TemplateStorage(ScanAndSendApp.instance)

    private var showPreview = mutableStateOf(false)
    /**
     * Starts from the stored template, or from an empty field when load returns null; the cursor
     * begins at offset 0.
     */
    private val templateText = mutableStateOf(
        TextFieldValue(
            templateStorage.load() ?: ""
        )
    )

    /**
     * Created only on first use, which in this class means the first save.
     */
    private val analytics by lazy {
        FirebaseAnalytics.getInstance(ScanAndSendApp.instance)
    }

    /**
     * Sends one template_variable event, with the key as its value, for each placeholder key found
     * in the text, then one change_template event whether or not any key matched.
     */
    private fun logTemplateUsage(currentTemplate: String) {
        for (item in Template.getTemplates()) {
            if (currentTemplate.contains(item.key)) {
                val params = Bundle().apply {
                    putString(FirebaseAnalytics.Param.VALUE, item.key)
                }
                analytics.logEvent("template_variable", params)
            }
        }
        analytics.logEvent("change_template", null)
    }

    var templateValue: TextFieldValue
        get() {
            return templateText.value
        }
        private set(value) {
            templateText.value = value
        }

    fun insertText(textToInsert: String) {
        val currentTextFieldValue = templateValue
        val selection = currentTextFieldValue.selection
        val currentText = currentTextFieldValue.text

        val start = selection.start.coerceAtLeast(0)
        val end = selection.end.coerceAtLeast(0)

        // Start and end are put in order, so a backward selection replaces the same span as a
        // forward one; e.g. Hello with selection 3..1 and insert {x} gives H{x}lo, with the cursor
        // at 1 + 3 = 4, just after the insert.
        val newText = currentText.replaceRange(start.coerceAtMost(end), end.coerceAtLeast(start), textToInsert)

        val cursorPosition = start.coerceAtMost(end) + textToInsert.length

        templateValue = currentTextFieldValue.copy(
            text = newText.toString(),
            selection = TextRange(cursorPosition)
        )
    }


    fun updateTemplateText(newTemplateText: TextFieldValue) {
        templateValue = newTemplateText
    }

    fun calculateSmsParts(): SmsPartsResult {
        val currentTemplate = templateValue.annotatedString.text

        // divideMessage splits the text by SMS size limits, so the list size is the number of SMS
        // parts the template needs.
        return try {
            @Suppress("DEPRECATION")
            SmsPartsResult(SmsManager.getDefault().divideMessage(currentTemplate).size)
        } catch (throwable: Throwable) {
            when {
                // A SecurityException while the phone-state permission is missing gives an empty
                // count with the flag set and is not logged; any other failure is logged and the
                // flag is cleared.
                throwable is SecurityException && SmsHelper.lacksPhoneStatePermission(ScanAndSendApp.instance) -> {
                    SmsPartsResult(null, true)
                }

                else -> {
                    CrashlyticsLogger.logSimpleError(throwable)
                    SmsPartsResult(null, false)
                }
            }
        }
    }

    fun getShowPreview(): Boolean = showPreview.value

    fun setShowPreview(value: Boolean) {
        showPreview.value = value
    }

    /**
     * The text is saved before logging, so an exception from save skips the analytics events.
     */
    fun saveTemplate() {
        val newText = templateValue.annotatedString.toString()
        templateStorage.save(newText)
        logTemplateUsage(newText)
    }
}
