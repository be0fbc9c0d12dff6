package com.galrotro.android.view.paymentcard.util

/** A card's brand as the card field shows it. */
enum class PaymentCardType { VISA, MASTERCARD, AMERICAN_EXPRESS, DISCOVER, UNKNOWN }

/**
 * What the card field holds: the number, the expiry ("MM/YY") and the code as typed, each null
 * while empty.
 */
data class PaymentCard(val number: String?, val expiration: String?, val verificationCode: String?)

/** A part of the card field is missing, or typed but not valid. */
class PaymentEntryException(val field: PaymentEntryField, val missing: Boolean) : IllegalArgumentException("$field ${if (missing) "missing" else "invalid"}")
