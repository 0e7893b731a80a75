/*
 * Removes spaces, hyphens, underscores and parentheses, so "(050) 123-45-67" becomes "0501234567";
 * plus signs and letters are kept.
 */
package app.smsutil

object PhoneNumberFormatter {

    fun normalizePhoneNumber(phoneNumber: String): String {
        return phoneNumber.replace(" ", "")
            .replace("-", "")
            .replace("_", "")
            .replace("(", "")
            .replace(")", "")
    }

}
