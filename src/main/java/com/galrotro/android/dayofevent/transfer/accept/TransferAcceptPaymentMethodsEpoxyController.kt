/*
 * Builds one payment-method row per entry of the ViewModel each time the controller is given data.
 * Every row shows its radio, has recoupment off, is checked when its token matches the selected
 * token, and shows loading when its token is in loadingTokens. All rows share the controller's
 * listener.
 */
package com.galrotro.android.dayofevent.transfer.accept

import com.airbnb.epoxy.TypedEpoxyController
import com.galrotro.api.model.checkout.PaymentMethod

internal class TransferAcceptPaymentMethodsEpoxyController(
    val listener: Listener,
) : TypedEpoxyController<TransferAcceptPaymentMethodsEpoxyController.ViewModel>() {

    data class ViewModel(
        val paymentMethods: List<PaymentMethod>,
        val selectedPaymentMethodToken: String?,
        val loadingTokens: List<String>,
    )

    init {
        /**
         * With duplicate filtering on, a model whose id repeats an earlier one is dropped, so two
         * methods with the same token render once.
         */
        setFilterDuplicates(true)
    }

    override fun buildModels(viewModel: ViewModel) {
        val (
            paymentMethods,
            selectedToken,
            loadingTokens,
        ) = viewModel

        // token!! throws for a method without a token. A null selectedToken leaves every row
        // unchecked, unless a token is also null.
        paymentMethods.forEach { paymentMethod ->
            TransferAcceptPaymentMethodItemViewModel_()
                .id(paymentMethod.token!!)
                .paymentMethod(paymentMethod)
                .checked(paymentMethod.token == selectedToken)
                .showSelection(true)
                .recoupment(false)
                .showLoading(loadingTokens.contains(paymentMethod.token))
                .listener(listener)
                .addTo(this)
        }
    }

    /**
     * This reuses the row's callbacks, so the controller can hand its one listener to every row.
     */
    interface Listener : TransferAcceptPaymentMethodItemView.Listener
}
