/*
 * Defines the placeholder keys a message template may contain and the operations on them. Each
 * KeyItem pairs a key with string resources for its insert title and a sample preview value, and
 * with a function that reads the real value from a DocumentTracking. Templates are filled by plain
 * text replacement, using either the preview samples or the tracking data. The results can be
 * styled by bolding the keys, the sample values or the real values.
 */
package raldatec.novaposhtasms.edit_message

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import com.scan_and_send.R
import app.delivery.DocumentTracking

object Template {
    /**
     * List order is the order in which keys are replaced and highlighted.
     */
    private val templates = arrayListOf<KeyItem>(
        KeyItem(
            "{pib_klienta}",
            R.string.client_name_insert,
            R.string.client_name_preview,
            { it.getRecipientDisplayName() },
        ),
        KeyItem(
            "{nomer_nakladnoi}",
            R.string.invoice_number_insert,
            R.string.invoice_number_preview,
            { it.invoiceNumber },
        ),
        KeyItem(
            "{status_dostavky}",
            R.string.delivery_status_insert,
            R.string.delivery_status_preview,
            { it.status },
        ),
        KeyItem(
            "{adresa_dostavky}",
            R.string.delivery_address_insert,
            R.string.delivery_address_preview,
            { it.recipientAddress },
        ),
        KeyItem(
            "{opys_posylky}",
            R.string.delivery_description_insert,
            R.string.delivery_description_preview,
            { it.cargoDescriptionString },
        ),)

    /**
     * Returns the same list that the other methods here iterate, not a copy.
     */
    fun getTemplates(): ArrayList<KeyItem> = templates
    data class KeyItem(
        val key: String,
        val title: Int,
        val previewValue: Int,
        val getValue: (DocumentTracking) -> String?,
    )

    /**
     * Bolds every occurrence of each preview sample string. This suits text produced by
     * fillTemplateForPreview, whose inserted values are those samples.
     */
    fun buildPreview(context: Context, templateText: String): AnnotatedString {
        val previewValues = templates.map { context.getString(it.previewValue) }
        return findAllOccurrences(templateText, previewValues)
    }

    /**
     * Bolds each raw placeholder key wherever it appears in the unfilled template.
     */
    fun annotateTemplateKeys(templateText: String): AnnotatedString {
        val templateKeys = templates.map { it.key }
        return findAllOccurrences(templateText, templateKeys)
    }

    fun fillTemplateForPreview(
        template: String?,
        context: Context,
    ) = replaceVariables(
        template,
    ) { keyItem -> context.getString(keyItem.previewValue) }

    fun fillTemplateWith(
        template: String?,
        documentTracking: DocumentTracking,
    ) = replaceVariables(
        template,
    ) { item -> item.getValue.invoke(documentTracking) }

    fun highlightText(
        message: String,
        documentTracking: DocumentTracking,
    ): Spannable = highlightVariables(
        message,
    ) { item -> item.getValue.invoke(documentTracking) }

    /**
     * Replaces every occurrence of each key in list order, and a null value removes the key; e.g.
     * Hi {pib_klienta} with no name gives Hi followed by a space. A value that itself contains a
     * key later in the list has that key replaced too.
     */
    private fun replaceVariables(
        template: String?,
        getValue: (KeyItem) -> String?,
    ): String {
        var message = template ?: ""

        templates.forEach { keyItem ->
            val value = getValue(keyItem)
            message = message.replace(
                keyItem.key,
                value ?: "",
            )
        }

        return message
    }

    /**
     * Bolds only the first place each non-null value appears, searching from the start of the text
     * each time, so equal values from different keys land on the same span.
     */
    private fun highlightVariables(
        text: String,
        getValue: (KeyItem) -> String?,
    ): Spannable {
        val spannableString = SpannableStringBuilder(text)
        templates.forEach { keyItem ->
            val value = getValue(keyItem)
            if (value != null) {
                val start = text.indexOf(value, 0)
                if (start != -1) {
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        start + value.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }
        }
        return spannableString
    }

    /**
     * For each word, the search resumes at the end of the last match, so matches never overlap;
     * e.g. {a} {a} with word {a} bolds 0..3, then 4..7, and stops because 7 equals the length.
     */
    private fun findAllOccurrences(
        text: String,
        words: List<String>,
    ): AnnotatedString {
        val builder = AnnotatedString.Builder(text)
        words.forEach { word ->
            var index = 0
            do {
                val wordIndex = text.indexOf(word, index)
                if (wordIndex == -1) break
                index = wordIndex + word.length
                builder.addStyle(
                    SpanStyle(fontWeight = FontWeight.Bold),
                    wordIndex,
                    index,
                )
            } while (index < text.length)
        }
        return builder.toAnnotatedString()
    }
}
