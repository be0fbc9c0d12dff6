/*
 * Parcelable birth-date field holding the picked Date and its validation error, with a helper that
 * formats the date for display.
 */
package com.galrotro.android.payoutverify.presentation

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.galrotro.android.utilities.DateHelper
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class BirthDayField(
    var input: Date?,
    var error: FieldError? = null
) : Parcelable {
    fun userFacingDate(context: Context): String {
        // A null date yields an empty string rather than formatted text.
        return input?.let { DateHelper.getDateOfBirth(context, it) } ?: ""
    }

    companion object {
        fun createFromParcel(parcel: Parcel): BirthDayField = parcel.readInline()
    }
}
