/*
 * The callbacks a saved-cards manager sends to the screen that hosts it: loading, picks, adds,
 * edits, vaulting, deletes, a lost sign-in and errors.
 */
package com.galrotro.android.sdk.ui.payment

import com.galrotro.android.payment.model.Card
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.domain.common.model.error.ApiError

/** What the host of a [SdkPaymentMethodsManager] is told. */
interface PaymentMethodManagerListener {
    fun onInitialLoad()
    fun onPaymentMethodSelected(paymentMethod: PaymentMethod, restored: Boolean)
    fun onPaymentMethodAdded(paymentMethod: PaymentMethod)
    fun onPaymentMethodEdited(paymentMethod: PaymentMethod)
    fun onPaymentMethodVaulted(card: Card, paymentMethod: PaymentMethod)
    fun onPaymentMethodDeleted(paymentMethod: PaymentMethod)
    fun onUserUnauthorized()
    fun showError(message: String?)
    /**
     * Unlike showError, this also carries the ApiError itself along with the message to show.
     */
    fun showFatalError(error: ApiError, message: String?)
}
