package com.galrotro.spreedly.model

import com.galrotro.domain.common.constraint.ProtectedString

/** A bank account as the card vault tokenizes it: the holder, the numbers and the holder's address. */
data class SpreedlyBankAccount(
    val firstName: String?,
    val lastName: String?,
    val routingNumber: ProtectedString,
    val accountNumber: ProtectedString,
    val phone: String?,
    val email: String?,
    val address1: String?,
    val address2: String?,
    val city: String?,
    val state: String?,
    val zip: String?,
)
