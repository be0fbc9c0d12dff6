package com.galrotro.android.contract

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a form does with its item: adds a new one, edits a saved one, or only takes the entry. */
sealed class AddEditMode : Parcelable {
    /**
     * Parcelable objects, so a mode can travel in a Bundle and survive process recreation.
     */
    @Parcelize
    object Add : AddEditMode()

    @Parcelize
    object Edit : AddEditMode()

    @Parcelize
    object EntryOnly : AddEditMode()
}
