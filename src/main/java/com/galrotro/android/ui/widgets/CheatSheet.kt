package com.galrotro.android.ui.widgets

import android.view.View
import android.widget.Toast

/** A long press on an icon-only view shows what it is: its content description. */
object CheatSheet {
    @JvmStatic
    fun setup(view: View) {
        view.setOnLongClickListener {
            val text = it.contentDescription ?: return@setOnLongClickListener false
            Toast.makeText(it.context, text, Toast.LENGTH_SHORT).show()
            true
        }
    }
}
