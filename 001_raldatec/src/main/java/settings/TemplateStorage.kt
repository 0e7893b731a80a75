/*
 * Reads and writes the app's settings in one private SharedPreferences file named settings. Every
 * getter goes to the preferences on each call, so nothing is cached except the template default.
 * Writes use apply, which updates the in-memory preferences at once and the disk later, so a read
 * right after a setter already sees the new value. Several properties are second names for the
 * same key: template for load, customSmsPhone for the scanned value, and useCustomSmsPhone for
 * send-to-me.
 */
package settings

import android.content.Context
import com.scan_and_send.R

/**
 * The user's settings, kept in SharedPreferences: the SMS template (the app's sample until one is
 * saved), the sender's phone (the value entered on the scan screen), multi-scan, send-to-me, the
 * SMS add-on on or off, and the one-time hints.
 */
class TemplateStorage(context: Context) {
    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    /**
     * Read once at construction, so the default follows the locale that was active when this
     * object was made.
     */
    private val defaultTemplate = context.getString(R.string.message_template)

    val template: String?
        get() = load()

    fun load(): String? = preferences.getString("template", defaultTemplate)

    fun save(template: String) = preferences.edit().putString("template", template).apply()

    fun getScannedValue(): String? = preferences.getString("scanned_value", null)

    fun saveScannedValue(value: String) = preferences.edit().putString("scanned_value", value).apply()

    /**
     * A saved value of only spaces counts as no phone, as does a missing one.
     */
    fun isPhoneSetUp() = !getScannedValue().isNullOrBlank()

    fun isMultiScanEnabled() = preferences.getBoolean("multi_scan", false)

    fun setMultiScanEnabled(enabled: Boolean) = preferences.edit().putBoolean("multi_scan", enabled).apply()

    fun isSendToMeEnabled() = preferences.getBoolean("send_to_me", false)

    fun setSendToMeEnabled(enabled: Boolean) = preferences.edit().putBoolean("send_to_me", enabled).apply()

    /** With send-to-me on, the SMS go to the sender's own phone instead of the recipient's. */
    val useCustomSmsPhone: Boolean
        get() = isSendToMeEnabled()

    val customSmsPhone: String?
        get() = getScannedValue()

    /**
     * Unlike the other switches, the add-on is on when it was never saved.
     */
    var useSmsAddOn: Boolean
        get() = preferences.getBoolean("use_sms_add_on", true)
        set(value) = preferences.edit().putBoolean("use_sms_add_on", value).apply()

    /** When on, the SMS list sends this one text instead of each delivery's message. */
    fun getUseDefaultMessage() = preferences.getBoolean("use_default_message", false)

    fun getMessageText(): String? = preferences.getString("default_message", null)

    var showSendSmsToMeInfo: Boolean
        get() = preferences.getBoolean("show_send_sms_to_me_info", true)
        set(value) = preferences.edit().putBoolean("show_send_sms_to_me_info", value).apply()

    /** True until the Viber hint has been shown once. */
    fun shouldShowViberInfo() = preferences.getBoolean("show_viber_info", true)

    fun setShouldShowViberInfo(show: Boolean) = preferences.edit().putBoolean("show_viber_info", show).apply()
}
