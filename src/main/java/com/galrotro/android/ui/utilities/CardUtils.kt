package com.galrotro.android.ui.utilities

import androidx.annotation.DrawableRes
import com.galrotro.api.model.checkout.PaymentMethodCardType

/** The card's picture: one card shape for every card type. */
@DrawableRes
fun PaymentMethodCardType?.toCardDrawableResId(): Int = R.drawable.sg_ic_payment_card
