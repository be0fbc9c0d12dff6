package com.galrotro.android.payoutmethods

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.galrotro.android.payoutverify.view.StripeTermsAndConditionsView

/** The Stripe terms' box of the payout info form, as the payout verification shows it. */
class StripeTosView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {
    /**
     * Defaults for a view composed before [setUp]: unchecked, no error shown, toggles dropped.
     */
    private var acceptsStripeToS = false
    private var showError: MutableState<Boolean> = mutableStateOf(false)
    private var onCacheUpdated: (Boolean) -> Unit = {}

    /** Starts checked as [acceptsStripeToS]; [showError] shows the required line; each toggle goes to [onCacheUpdated]. */
    fun setUp(acceptsStripeToS: Boolean, showError: MutableState<Boolean>, onCacheUpdated: (Boolean) -> Unit) {
        // Call before the view is first composed: these are plain fields, so later changes cause
        // no recomposition.
        this.acceptsStripeToS = acceptsStripeToS
        // The caller keeps this state and sets it to show or hide the required line.
        this.showError = showError
        this.onCacheUpdated = onCacheUpdated
    }

    @Composable
    override fun Content() {
        StripeTermsAndConditionsView(startChecked = acceptsStripeToS, errorState = showError, onToggle = onCacheUpdated)
    }
}
