package com.galrotro.android.payoutmethods

import android.view.View

/** What the payout method screens report: screens shown, fields focused, a bank saved. */
interface PayoutMethodUiAnalytics {

    /** Where the payout method screens were opened from. */
    enum class PayoutMethodsAnalyticsContext { SELL, SETTINGS }

    /**
     * [fieldName] names the field the listener is set on, reported under [context].
     */
    fun getPublicSalesFocusListener(context: PayoutMethodsAnalyticsContext, fieldName: String): View.OnFocusChangeListener

    fun onPayoutBankSave(context: PayoutMethodsAnalyticsContext)

    fun onPayoutInfoShow(context: PayoutMethodsAnalyticsContext)
}

/** The SDK reports nothing of the payout method screens, as it reports nothing of the cards'. */
object NopPayoutMethodUiAnalytics : PayoutMethodUiAnalytics {
    /**
     * A listener that does nothing, so callers set it the same way as a real one.
     */
    override fun getPublicSalesFocusListener(context: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext, fieldName: String) =
        View.OnFocusChangeListener { _, _ -> }

    /**
     * Nothing is reported.
     */
    override fun onPayoutBankSave(context: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext) {}

    override fun onPayoutInfoShow(context: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext) {}
}
