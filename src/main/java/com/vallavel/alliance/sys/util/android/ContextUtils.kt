package com.vallavel.alliance.sys.util.android

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

object ContextUtils {
    /** Puts the text on the clipboard under the label; with showToast, says so. */
    @JvmStatic
    fun copyTextToClipboard(context: Context?, label: String, text: CharSequence, showToast: Boolean) {
        context ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        if (showToast) {
            Toast.makeText(context, "$label copied", Toast.LENGTH_SHORT).show()
        }
    }
}
