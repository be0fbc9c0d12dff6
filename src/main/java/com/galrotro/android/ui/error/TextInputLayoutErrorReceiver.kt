package com.galrotro.android.ui.error

import android.widget.EditText
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.domain.common.model.error.ApiError
import com.google.android.material.textfield.TextInputLayout

/** Shows an API error under a text field, and takes the user to the field. */
class TextInputLayoutErrorReceiver(private val layout: TextInputLayout, private val editText: EditText) : ApiErrorReceiver {
    override fun showError(apiError: ApiError?) {
        // A null error clears the message but still moves the focus to the field.
        layout.error = apiError?.message
        editText.requestFocus()
    }

    override fun resetError() {
        layout.error = null
    }
}
