package com.galrotro.android.sdk.ui.view.payment

import com.galrotro.api.model.checkout.PaymentMethod

/** A saved card's row: the card, and whether it is the one picked. */
data class SdkPaymentMethodViewModel(@JvmField val paymentMethod: PaymentMethod, @JvmField val isSelected: Boolean)
