package com.galrotro.android.ui.utilities

import android.text.Editable
import android.view.View
import android.widget.EditText
import com.galrotro.android.common.NoopTextWatcher

/**
 * Keeps a prefix (a currency sign) in front of what is typed in a field. With
 * [PrefixTextWatcher.attachToEditText]'s `clearWhenOnlyPrefix`, a field left holding the prefix
 * alone is emptied, so an empty field reads as empty.
 */
class PrefixTextWatcher private constructor(private val prefix: String, private val clearWhenOnlyPrefix: Boolean) : NoopTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        // The order matters: empty, then prefix alone, then missing prefix.
        s ?: return
        when {
            // An empty field stays empty; the prefix is not added back after the user clears it.
            s.isEmpty() -> Unit
            s.toString() == prefix -> if (clearWhenOnlyPrefix) s.clear()
            // The insert triggers afterTextChanged again, and that second pass finds the prefix
            // and stops. With prefix "$", typing "5" gives "$5".
            !s.startsWith(prefix) -> s.insert(0, prefix)
        }
    }

    companion object {
        /** Attaches the watcher; [onFocusChange] hears the field's focus changes. */
        fun attachToEditText(editText: EditText, prefix: String, clearWhenOnlyPrefix: Boolean, onFocusChange: (View, Boolean) -> Unit) {
            editText.addTextChangedListener(PrefixTextWatcher(prefix, clearWhenOnlyPrefix))
            // This replaces any focus listener already set on the field.
            editText.setOnFocusChangeListener { view, hasFocus -> onFocusChange(view, hasFocus) }
        }
    }
}
