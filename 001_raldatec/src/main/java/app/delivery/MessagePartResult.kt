package app.delivery

import raldatec.novaposhtasms.db.model.SmsPartResultType

/**
 * The sent or delivered result of one part of a delivery's SMS, as the SMS add-on reports it. One
 * row per invoice number, part position and result type; a later result replaces the earlier one.
 */
data class MessagePartResult(
    val invoiceNumber: String,
    val partPosition: Int,
    val partsCount: Int,
    val resultType: SmsPartResultType,
    val isSuccess: Boolean,
    val resultCode: Int,
    val happenedAt: Long,
    val errorCode: Int,
    val details: String?,
)
