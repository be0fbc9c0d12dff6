package com.galrotro.android.payment.model

import com.galrotro.api.model.checkout.PaymentMethodCardType

/**
 * A card as the form takes it, for the vault: its number and code go only to the vault. A saved
 * card being edited has no [number] (only its [token] and [lastFourDigits]).
 */
data class Card(
    val cardType: PaymentMethodCardType?,
    val number: String?,
    val lastFourDigits: String?,
    val expirationMonth: Int,
    val expirationYear: Int,
    val verificationCode: String?,
    val token: String? = null,
) {
    /**
     * These are declared in the body, not the constructor, so equals, hashCode, toString and copy
     * ignore the billing details.
     */
    var firstName: String? = null
    var lastName: String? = null
    var postalCode: String? = null
    var address1: String? = null
    var address2: String? = null
    var city: String? = null
    var state: String? = null
    var country: String? = null
}
