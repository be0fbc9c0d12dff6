package com.galrotro.android.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** An alert dialog in the SDK's words: a title, a text and a positive button with its listener. */
class GalroTroAlertDialogBuilder(context: Context?) {
    private val builder = AlertDialog.Builder(requireNotNull(context))
    private var positiveText: Int? = null
    private var onPositiveClick: (DialogInterface, Int) -> Unit = { _, _ -> }

    fun setTitle(@StringRes title: Int) = apply { builder.setTitle(title) }

    fun setContentText(@StringRes text: Int) = apply { builder.setMessage(text) }

    fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

    fun setPositiveButton(@StringRes text: Int) = apply { positiveText = text }

    fun setOnPositiveClickListener(listener: (DialogInterface, Int) -> Unit) = apply { onPositiveClick = listener }

    fun show(): AlertDialog {
        positiveText?.let { builder.setPositiveButton(it) { dialog, which -> onPositiveClick(dialog, which) } }
        return builder.show()
    }
}
