package com.galrotro.android.payoutverify.presentation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// No error means the field is valid
@Parcelize
data class Field(
    var input: String?,
    var error: FieldError? = null
) : Parcelable {
    companion object {
        fun createFromParcel(parcel: Parcel): Field = parcel.readInline()
    }
}

/**
 * Reads a @Parcelize value that its own writeToParcel wrote inline (no class name before it),
 * through the CREATOR that the plugin generates.
 */
@Suppress("UNCHECKED_CAST")
internal inline fun <reified T : Parcelable> Parcel.readInline(): T =
    (T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>).createFromParcel(this)
