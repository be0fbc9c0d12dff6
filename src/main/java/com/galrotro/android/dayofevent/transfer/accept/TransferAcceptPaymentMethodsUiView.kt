/*
 * Defines the view contract for transfer acceptance's payment methods: setState receives one
 * sealed State (logged out, loading, empty, content, content with error, or error).
 */
package com.galrotro.android.dayofevent.transfer.accept

import com.galrotro.android.mvp.view.UIView
import com.galrotro.api.model.checkout.PaymentMethod

interface TransferAcceptPaymentMethodsUiView : UIView {

    fun setState(state: State)

    sealed class State {
        // States without data are equal whenever they are of the same type
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return true
        }

        // Hashes by runtime class only, matching equals, so two Loading instances share one hash.
        override fun hashCode(): Int = javaClass.hashCode()

        class LoggedOut : State()
        class Loading : State()
        class Empty : State()
        // As a data class, it generates its own equals and hashCode over both fields, replacing
        // the class-only comparison.
        data class Content(
            val paymentMethods: List<PaymentMethod>,
            val loadingTokens: Set<String>,
        ) : State()

        data class ContentAndError(
            val paymentMethods: List<PaymentMethod>,
            val loadingTokens: Set<String>,
            val error: PaymentMethodsError,
        ) : State()

        data class Error(
            val error: PaymentMethodsError,
        ) : State()
    }
}
