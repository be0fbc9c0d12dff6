/*
 * Closed set of stateless parcelable errors that the validation functions attach to fields; being
 * objects, each has a single instance.
 */
package com.galrotro.android.payoutverify.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FieldError : Parcelable {
    @Parcelize
    object Invalid : FieldError()

    @Parcelize
    object Blank : FieldError()

    @Parcelize
    object SsnInvalid : FieldError()

    @Parcelize
    object NotAtLeast18 : FieldError()
}
