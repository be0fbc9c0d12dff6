/*
 * Declares the calls between a presenter and a card entry form. The presenter reads the typed card
 * through card(). Every other member is a call into the view that returns nothing: it marks card
 * and billing fields as invalid or missing, reports billing info loading, and reports the outcome
 * of adding, updating, revaulting or vaulting a payment method, along with tracking and screen
 * state.
 */
package com.galrotro.android.payment.view

import arrow.core.Either
import arrow.core.Option
import com.galrotro.android.payment.BillingDetails
import com.galrotro.android.payment.BillingEntryFieldType
import com.galrotro.android.payment.model.Card
import com.galrotro.android.view.paymentcard.util.PaymentEntryField
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.api.model.response.BillingInfoResponse
import com.galrotro.domain.common.model.error.ApiError
import rx.Single

/** The card form as [com.galrotro.android.payment.mvp.PaymentMethodsAddEditPresenter] drives it. */
interface PaymentMethodsAddEditUIView {
    /** The card and billing address as typed, read when subscribed; a missing or wrong entry is the error. */
    fun card(): Single<Either<Throwable, Card>>

    /**
     * Card entry problems come as two calls, invalid and missing, each naming the
     * PaymentEntryField concerned.
     */
    fun onCreditCardEntryInvalid(field: PaymentEntryField)
    fun onCreditCardEntryMissing(field: PaymentEntryField)
    /**
     * Billing problems are keyed by BillingEntryFieldType; of these calls only the regex failure
     * carries a message.
     */
    fun onBillingEntryFailedRegex(type: BillingEntryFieldType, message: String)
    fun onBillingEntryInvalid(type: BillingEntryFieldType)
    fun onBillingEntryMissing(type: BillingEntryFieldType)
    fun clearErrors()

    fun onLoadingBillingInfo()
    /**
     * The error call may carry a payment method to prefill from, or null. The success call gets
     * the response and its prefill as an Option rather than a nullable value.
     */
    fun onBillingInfoError(prefillFromPaymentMethod: PaymentMethod?)
    fun createUiWithBillingInfo(response: BillingInfoResponse, prefillInformation: Option<BillingDetails>)

    fun onCancelClicked()
    fun onUnauthorized()

    /**
     * Add, update, revault and vault each have a call with the API's error list, a network error
     * call, an unknown error call and a success call that gets the resulting PaymentMethod.
     */
    fun onAddPaymentMethodError(errors: List<ApiError>)
    fun onAddPaymentMethodNetworkError()
    fun onAddPaymentMethodNonSpreedlyUnknownError()
    /**
     * Add tracking takes a nullable token; its error call takes a Long code and a nullable
     * message.
     */
    fun trackPaymentMethodAdded(eligibleForRecoupment: Boolean, token: String?)
    fun trackAddPaymentMethodError(code: Long, message: String?)
    fun onPaymentMethodAdded(card: Card, paymentMethod: PaymentMethod)
    fun onPaymentSetAsDefault(paymentMethod: PaymentMethod)

    fun onUpdatePaymentMethodError(errors: List<ApiError>)
    fun onUpdatePaymentMethodNetworkError()
    fun onUpdatePaymentMethodNonSpreedlyUnknownError()
    fun onPaymentMethodUpdated(card: Card, paymentMethod: PaymentMethod)
    fun trackPaymentMethodUpdated(eligibleForRecoupment: Boolean, updatedPaymentMethodToken: String?)
    /**
     * Unlike add's error tracking, this call also carries the recoupment flag and the updated
     * method's token.
     */
    fun trackUpdatePaymentMethodError(eligibleForRecoupment: Boolean, updatedPaymentMethodToken: String?, code: Long, message: String?)

    fun onRevaultPaymentMethodError(errors: List<ApiError>)
    fun onRevaultPaymentMethodNetworkError()
    fun onRevaultPaymentMethodUnknownError()
    /**
     * The revault success call also gets the token the method had before, which may be null.
     */
    fun onPaymentMethodRevaulted(card: Card, oldToken: String?, paymentMethod: PaymentMethod)

    fun onVaultPaymentMethodError(errors: List<ApiError>)
    fun onVaultPaymentMethodNetworkError()
    fun onVaultPaymentMethodNonSpreedlyUnknownError()
    fun onPaymentMethodVaulted(card: Card, paymentMethod: PaymentMethod)

    fun setStateUpdating()
    fun setStateAdding()
    fun setStateContent()
}
