package com.galrotro.android.sdk

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.android.sdk.auth.OAuthClient
import com.galrotro.android.sdk.ui.payment.PaymentMethodManagerListener
import com.galrotro.android.sdk.ui.payment.SdkPaymentMethodsManager
import com.galrotro.android.sdk.ui.payment.SdkPaymentMethodsManagerImpl
import com.galrotro.android.sdk.sale.SaleClient
import com.galrotro.android.sdk.user.UserClient
import javax.inject.Inject

/**
 * The SDK as the host holds it, made by [com.galrotro.android.sdk.api.GalroTroBuilder.build]: its
 * sign-in, and the blocking user and sale calls.
 */
class GalroTro @Inject constructor(val oAuthClient: OAuthClient, val userClient: UserClient, val saleClient: SaleClient) {
    /**
     * The saved cards in the host's container [containerId]: the list to pick a card from, with
     * the add and edit forms over it; errors without a card field go to [errorReceiver].
     */
    fun paymentMethodsManager(
        @IdRes containerId: Int,
        errorReceiver: ApiErrorReceiver,
        listener: PaymentMethodManagerListener,
        fragmentManager: FragmentManager,
    ): SdkPaymentMethodsManager = SdkPaymentMethodsManagerImpl(containerId, errorReceiver, listener, fragmentManager)
}
