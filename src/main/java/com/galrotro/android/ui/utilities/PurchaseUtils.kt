package com.galrotro.android.ui.utilities

import androidx.annotation.DrawableRes
import com.galrotro.api.model.checkout.PaymentMethodCardType

/** The brand's card picture; a plain card for an unknown brand. */
@DrawableRes
fun PaymentMethodCardType?.toCardDrawableResId(): Int = when (this) {
    // The when is an expression over every value, so a new card type must get a branch here or
    // this stops compiling.
    PaymentMethodCardType.VISA -> R.drawable.sg_card_visa
    PaymentMethodCardType.MASTERCARD -> R.drawable.sg_card_mastercard
    PaymentMethodCardType.AMERICAN_EXPRESS -> R.drawable.sg_card_amex
    PaymentMethodCardType.DISCOVER -> R.drawable.sg_card_discover
    null -> R.drawable.sg_card_generic
}
