/*
 * Parcelable account-number state: the stored last four digits, the user's new input and a
 * validation error.
 */
package com.galrotro.android.payoutverify.presentation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountNumberField(
    val lastFourDigits: String?,
    var error: FieldError? = null,
    var userInput: String?,
) : Parcelable {
    init {
        // Construction throws IllegalArgumentException unless lastFourDigits is null or exactly
        // four characters long.
        require(lastFourDigits == null || lastFourDigits.length == 4)
    }

    companion object {
        fun createFromParcel(parcel: Parcel): AccountNumberField = parcel.readInline()
    }
}
