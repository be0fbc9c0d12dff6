package com.galrotro.android.view.paymentcard.util

/** The parts of the card field. */
enum class PaymentEntryField { CARD_NUMBER, EXPIRATION_DATE, VERIFICATION_CODE, POSTAL_CODE }
