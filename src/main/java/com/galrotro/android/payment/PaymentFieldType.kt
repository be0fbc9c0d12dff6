package com.galrotro.android.payment

/** The fields of the card form, as its analytics name them. */
enum class PaymentFieldType {
    /**
     * There is no CARD_EXP_YEAR, so expiry has a single value here.
     */
    CARD_NUMBER, CARD_EXP_MONTH, CARD_CVV,
    BILL_FIRST, BILL_LAST, BILL_COUNTRY, BILL_STREET_1, BILL_STREET_2, BILL_CITY, BILL_STATE, BILL_ZIP,
}
