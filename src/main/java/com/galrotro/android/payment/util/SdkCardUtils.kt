package com.galrotro.android.payment.util

import androidx.annotation.StringRes
import com.galrotro.api.model.checkout.PaymentMethodCardType

/**
 * Maps card brands to string resources for display.
 */
object SdkCardUtils {
    /** The brand's name. */
    @JvmStatic
    @StringRes
    fun getCardTypeStringResource(cardType: PaymentMethodCardType?): Int = when (cardType) {
        // There is no else branch, so any brand added to PaymentMethodCardType must be mapped
        // here.
        PaymentMethodCardType.VISA -> R.string.sg_card_type_visa
        PaymentMethodCardType.MASTERCARD -> R.string.sg_card_type_mastercard
        PaymentMethodCardType.AMERICAN_EXPRESS -> R.string.sg_card_type_amex
        PaymentMethodCardType.DISCOVER -> R.string.sg_card_type_discover
        // A null brand gets the generic card name.
        null -> R.string.sg_card_type_card
    }

    /** What the brand calls its verification code: American Express's four digits are its CID. */
    @JvmStatic
    @StringRes
    fun getVerificationCodeNameStringResource(cardType: PaymentMethodCardType?): Int =
        if (cardType == PaymentMethodCardType.AMERICAN_EXPRESS) R.string.sg_card_verification_code_cid else R.string.sg_card_verification_code_cvv
}
