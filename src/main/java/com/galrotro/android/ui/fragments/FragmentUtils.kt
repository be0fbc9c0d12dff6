package com.galrotro.android.ui.fragments

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** Helpers of the SDK's fragments. */
object FragmentUtils {
    /** Shows [message] at the bottom of [fragment]'s screen for a while. */
    @JvmStatic
    fun showError(fragment: Fragment, message: String) {
        // With no view yet, or none left, no snackbar is shown.
        fragment.view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }
}
