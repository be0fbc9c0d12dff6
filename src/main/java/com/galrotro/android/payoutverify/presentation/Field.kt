package com.galrotro.android.payoutverify.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// No error means the field is valid
@Parcelize
data class Field(
    var input: String?,
    var error: FieldError? = null
) : Parcelable
