package com.galrotro.domain.common.model.transfers

import com.google.gson.annotations.SerializedName

/**
 * Whom a ticket transfer goes to: a known user, or an email address, a phone number or a uuid
 * that no user is known by yet.
 */
interface TransferRecipient

data class TransferRecipientEmail(val email: String) : TransferRecipient

/**
 * Serialized as "mobile_phone", not under the property's name.
 */
data class TransferRecipientPhone(@SerializedName("mobile_phone") val mobilePhone: String) : TransferRecipient

/**
 * Only the uuid is held; this recipient carries no other detail.
 */
data class TransferRecipientUnknown(val uuid: String) : TransferRecipient
