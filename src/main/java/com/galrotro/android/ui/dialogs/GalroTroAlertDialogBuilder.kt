/*
 * Title, text and cancelable go straight to the AlertDialog builder, while the positive button's
 * text and listener are held until show adds the button and shows the dialog.
 */
package com.galrotro.android.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** The SDK's alert: a title, a text and a positive button, whose listener gets the dialog. */
class GalroTroAlertDialogBuilder(context: Context?) {
    /**
     * A null context throws here, in the constructor.
     */
    private val builder = AlertDialog.Builder(requireNotNull(context))
    /**
     * The default closes the dialog, so a button with no listener still dismisses it.
     */
    private var onPositiveClick: (DialogInterface, Int) -> Unit = { dialog, _ -> dialog.dismiss() }
    @StringRes private var positiveText = android.R.string.ok

    fun setTitle(@StringRes title: Int) = apply { builder.setTitle(title) }

    fun setContentText(text: String?) = apply { builder.setMessage(text) }

    fun setContentText(@StringRes text: Int) = apply { builder.setMessage(text) }

    fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

    fun setPositiveButton(@StringRes text: Int) = apply { positiveText = text }

    fun setOnPositiveClickListener(listener: (DialogInterface, Int) -> Unit) = apply { onPositiveClick = listener }

    /**
     * onPositiveClick is read on each click, so a listener set after show still applies.
     */
    fun show(): AlertDialog = builder.setPositiveButton(positiveText) { dialog, which -> onPositiveClick(dialog, which) }.show()
}
