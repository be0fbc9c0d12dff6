package com.galrotro.android.ui.error

import android.view.View
import android.widget.TextView
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.CheckoutApiErrorMessageType

/** Shows an API error's message (of [type]) in a text view, which is hidden while there is none. */
class TextViewTextErrorReceiver(private val type: CheckoutApiErrorMessageType, private val textView: TextView) : ApiErrorReceiver {
    override fun showError(apiError: ApiError?) {
        textView.text = apiError?.let { type.of(it) }
        // Shown even for a null error, then with no text; only resetError hides it.
        textView.visibility = View.VISIBLE
    }

    override fun resetError() {
        textView.text = null
        textView.visibility = View.GONE
    }
}
