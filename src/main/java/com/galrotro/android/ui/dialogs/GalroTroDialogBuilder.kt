package com.galrotro.android.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The SDK's dialog kept by a fragment manager under a tag: a title (or none), a content layout and
 * its buttons. What it shows travels in its arguments; its listeners don't survive recreation, so
 * the screen finds the dialog by its tag and sets them again.
 */
class GalroTroDialogBuilder private constructor(private val tag: String) {
    private val arguments = Bundle()

    fun setTitle(@StringRes title: Int) = apply { arguments.putInt(TITLE, title) }

    fun setHideTitle(hide: Boolean) = apply { arguments.putBoolean(HIDE_TITLE, hide) }

    fun setContentLayoutId(@LayoutRes layout: Int) = apply { arguments.putInt(LAYOUT, layout) }

    fun setPositiveButton(@StringRes text: Int) = apply { arguments.putInt(POSITIVE, text) }

    fun setNegativeButton(@StringRes text: Int) = apply { arguments.putInt(NEGATIVE, text) }

    fun show(fragmentManager: FragmentManager): GalroTroDialog =
        GalroTroDialog().also {
            it.arguments = arguments
            it.show(fragmentManager, tag)
        }

    class GalroTroDialog : DialogFragment() {
        private var onPositiveClick: ((DialogFragment, String?, View) -> Unit)? = null
        private var onNegativeClick: ((DialogFragment, String?, View) -> Unit)? = null
        private var onDialogCreated: ((View) -> Unit)? = null
        private var content: View? = null

        fun setOnPositiveClickListener(listener: (DialogFragment, String?, View) -> Unit) {
            onPositiveClick = listener
        }

        fun setOnNegativeClickListener(listener: (DialogFragment, String?, View) -> Unit) {
            onNegativeClick = listener
        }

        /** Called with the content view once the dialog has made it, or at once if it has. */
        fun setOnDialogCreatedListener(listener: (View) -> Unit) {
            onDialogCreated = listener
            // Runs at once when the dialog already exists, so it works before or after
            // onCreateDialog.
            content?.let(listener)
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            // A missing LAYOUT reads as 0, which is no layout, so setContentLayoutId must have
            // been called.
            val view = LayoutInflater.from(requireContext()).inflate(args.getInt(LAYOUT), null, false)
            // Kept before the listener runs, so a listener set later still gets the view.
            content = view
            onDialogCreated?.invoke(view)
            return AlertDialog.Builder(requireContext()).setView(view).apply {
                // A missing TITLE reads as 0, so no title is set.
                if (!args.getBoolean(HIDE_TITLE) && args.getInt(TITLE) != 0) setTitle(args.getInt(TITLE))
                // A button appears only when its text was set; with no listener a click just
                // closes the dialog.
                args.getInt(POSITIVE).takeIf { it != 0 }?.let { setPositiveButton(it) { _, _ -> onPositiveClick?.invoke(this@GalroTroDialog, tag, view) } }
                args.getInt(NEGATIVE).takeIf { it != 0 }?.let { setNegativeButton(it) { _, _ -> onNegativeClick?.invoke(this@GalroTroDialog, tag, view) } }
            }.create()
        }
    }

    companion object {
        private const val TITLE = "title"
        private const val HIDE_TITLE = "hide_title"
        private const val LAYOUT = "layout"
        private const val POSITIVE = "positive"
        private const val NEGATIVE = "negative"

        /** A dialog for [fragmentManager] under [tag]; the context is the screen's, which shows it. */
        @Suppress("UNUSED_PARAMETER")
        fun newDialog(context: Context, fragmentManager: FragmentManager, tag: String) = GalroTroDialogBuilder(tag)
    }
}
