package com.galrotro.android.ui.utilities

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.doOnLayout
import com.google.android.material.snackbar.Snackbar

object ViewUtils {
    /**
     * The same as Float.dpToPx, for Java callers.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp.dpToPx(context)

    /** Runs [action] now if [view] is laid out, else once it is. */
    @JvmStatic
    fun runWhenLaidOut(view: View, action: Runnable) {
        // doOnLayout runs the action once, after the next layout.
        if (view.isLaidOut) action.run() else view.doOnLayout { action.run() }
    }

    /**
     * Both INVISIBLE and GONE give false. The parents' visibility is not considered.
     */
    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE

    /** A snackbar showing [message] for [durationMs] milliseconds. */
    @JvmStatic
    fun makeErrorSnackbar(view: View, message: String, durationMs: Int): Snackbar = Snackbar.make(view, message, durationMs)

    /** A snackbar showing the string [message] for [durationMs] milliseconds. */
    @JvmStatic
    fun makeErrorSnackbar(view: View, @StringRes message: Int, durationMs: Int): Snackbar = Snackbar.make(view, message, durationMs)

    /** A snackbar telling of a success: [message] for [durationMs] milliseconds. */
    @JvmStatic
    fun makeSuccessSnackbar(view: View, message: String, durationMs: Int): Snackbar = Snackbar.make(view, message, durationMs)
}
