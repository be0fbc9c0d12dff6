package com.galrotro.android.ui.utilities

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

object KeyboardUtils {
    @JvmStatic
    fun showKeyboard(view: View) {
        // Focus comes first; the keyboard is shown for the focused view. SHOW_IMPLICIT is a
        // request the system may decline.
        view.requestFocus()
        view.inputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Nothing to hide without a [view]. */
    @JvmStatic
    fun hideKeyboard(view: View?) {
        view?.inputMethodManager()?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Hides the keyboard of whatever view of the fragment's activity has the focus.
     */
    @JvmStatic
    fun hideFromCurrentFocus(fragment: Fragment) {
        // With no activity or no focused view, nothing happens.
        fragment.activity?.currentFocus?.let(::hideKeyboard)
    }

    private fun View.inputMethodManager() =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
