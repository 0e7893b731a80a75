package model

/**
 * A message's character count and the number of SMS parts it takes, as shown ("?" when unknown).
 */
data class PartsSummary(val characterCount: String, val partsCount: String)

/**
 * The SMS parts of a template; isError when they could not be counted for lack of a permission.
 */
data class SmsPartsResult(val count: Int?, val isError: Boolean = false)

/**
 * What the template preview shows: the template and its character and SMS part counts.
 */
data class SmsPreviewData(val text: String, val symbolCount: Int?, val messageCount: Int?)
