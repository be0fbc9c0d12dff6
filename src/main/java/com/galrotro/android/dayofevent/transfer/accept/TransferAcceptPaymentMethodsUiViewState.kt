package com.galrotro.android.dayofevent.transfer.accept

import com.galrotro.api.model.checkout.PaymentMethod

/**
 * Hands a state of the saved cards to the screen: the cards (and those with a call in flight), the
 * card to pick, and the error or null. The picked card stays while it is listed; else the default
 * card is picked, or none when there are no cards. A loading state changes nothing.
 */
fun TransferAcceptPaymentMethodsUiView.State.setState(
    selectedPaymentMethodToken: String?,
    onPaymentMethodsChanged: (List<PaymentMethod>, List<String>) -> Unit,
    onSelectedPaymentMethodChanged: (PaymentMethod?) -> Unit,
    onError: (PaymentMethodsError?) -> Unit,
) {
    // Loading calls nothing; Error reports only the error, leaving the cards and the picked card
    // as they were.
    val (paymentMethods, loadingTokens, error) = when (this) {
        is TransferAcceptPaymentMethodsUiView.State.Loading -> return
        is TransferAcceptPaymentMethodsUiView.State.LoggedOut,
        is TransferAcceptPaymentMethodsUiView.State.Empty -> Triple(emptyList(), emptySet(), null)
        is TransferAcceptPaymentMethodsUiView.State.Content -> Triple(paymentMethods, loadingTokens, null)
        is TransferAcceptPaymentMethodsUiView.State.ContentAndError -> Triple(paymentMethods, loadingTokens, error)
        is TransferAcceptPaymentMethodsUiView.State.Error -> {
            onError(error)
            return
        }
    }
    onPaymentMethodsChanged(paymentMethods, loadingTokens.toList())
    // E.g. picked "b", cards "a" (default) and "c": "b" is gone, so "a" is picked. A null pick
    // also falls back to the default.
    val selected = paymentMethods.firstOrNull { it.token == selectedPaymentMethodToken }
        ?: paymentMethods.firstOrNull { it.isDefault }
    // Fires when the pick moves to another card, and with null whenever no card matches, even if
    // nothing was picked before.
    if (selected?.token != selectedPaymentMethodToken || selected == null) onSelectedPaymentMethodChanged(selected)
    // A null error clears the one shown.
    onError(error)
}
