package com.galrotro.android.payment.utilities

import com.galrotro.android.payment.model.Card
import com.galrotro.android.utilities.DateHelper
import com.galrotro.android.view.paymentcard.util.PaymentCard
import com.galrotro.android.view.paymentcard.util.PaymentCardType
import com.galrotro.api.model.checkout.PaymentMethodCardType

/** Between the card field's types and the API's. */
object CardConversionUtils {
    /**
     * This matches by constant name, so the two enums must share names, and valueOf throws on a
     * name PaymentCardType lacks. Null gives UNKNOWN.
     */
    @JvmStatic
    fun convertToPaymentCardType(cardType: PaymentMethodCardType?): PaymentCardType =
        cardType?.let { PaymentCardType.valueOf(it.name) } ?: PaymentCardType.UNKNOWN

    /** The card that the field holds, checked by [CardUtil]'s rules against today. */
    @JvmStatic
    fun toCard(paymentCard: PaymentCard): Card =
        CardUtil.toCard(paymentCard.number, paymentCard.expiration, paymentCard.verificationCode, DateHelper.getCalendarInstance())
}
