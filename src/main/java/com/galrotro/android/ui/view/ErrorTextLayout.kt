/*
 * Shows an error message as a line below the layout's inflated children, hidden whenever the
 * message is null or empty. Resource, ApiError and plain-string calls all end in the private
 * showErrorString, which sets text and visibility; the overloads taking onShown call it
 * afterwards, whether or not the line became visible.
 */
package com.galrotro.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.galrotro.android.R
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.domain.common.model.error.ApiError

/**
 * A vertical layout that shows an error line under its content; [onShown] runs once the error
 * is shown (to scroll it into sight).
 */
class ErrorTextLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ApiErrorReceiver {

    val errorText = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, R.color.sg_error))
        visibility = GONE
    }

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Added here, after inflation has attached the XML children, so the error line comes last,
        // below them.
        addView(errorText)
    }

    fun showError(@StringRes message: Int, onShown: () -> Unit) = showErrorString(context.getString(message), onShown)

    fun showError(error: ApiError, onShown: () -> Unit) = showErrorString(error.message, onShown)

    fun showErrorString(message: String?, onShown: () -> Unit) {
        showErrorString(message)
        onShown()
    }

    /**
     * A null ApiError hides the line, the same as resetError.
     */
    override fun showError(apiError: ApiError?) = showErrorString(apiError?.message)

    override fun resetError() = showErrorString(null)

    private fun showErrorString(message: String?) {
        errorText.text = message
        errorText.visibility = if (message.isNullOrEmpty()) GONE else VISIBLE
    }
}
