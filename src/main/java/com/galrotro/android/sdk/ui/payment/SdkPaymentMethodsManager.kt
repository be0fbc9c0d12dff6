package com.galrotro.android.sdk.ui.payment

import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.api.model.checkout.PaymentMethod

/**
 * The saved cards as a host screen embeds them in one of its containers: the list to pick from
 * and the add and edit forms over it. Errors shown to it go to the form when they name a card field.
 */
interface SdkPaymentMethodsManager : ApiErrorReceiver {
    /** Shows the list. */
    fun onCreate()

    /** After the host was recreated: [paymentMethod] was the one picked. */
    fun onRestore(paymentMethod: PaymentMethod?)

    /** The card last picked or vaulted. */
    fun getPaymentMethod(): PaymentMethod?

    /** True when a form was left. */
    fun onBackPressed(): Boolean

    fun addPaymentMethod(pm: PaymentMethod)
}
