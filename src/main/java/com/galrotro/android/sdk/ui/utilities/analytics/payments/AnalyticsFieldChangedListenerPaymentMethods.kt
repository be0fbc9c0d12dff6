/*
 * Reports a card form's field to the analytics when the user leaves it with text that differs from
 * the text it had when it gained focus. Gaining focus alone reports nothing.
 */
package com.galrotro.android.sdk.ui.utilities.analytics.payments

import android.widget.EditText
import com.galrotro.android.payment.PaymentFieldType
import com.galrotro.android.payment.PaymentMethodsAnalytics

/** Tells the analytics of a card form's field that was changed and then left. */
object AnalyticsFieldChangedListenerPaymentMethods {
    fun attachToField(
        field: EditText,
        analytics: PaymentMethodsAnalytics,
        fieldType: PaymentFieldType,
        paymentMethodIsEligibleForRecoupment: Boolean,
        paymentMethodToken: String?,
    ) {
        // Holds the text seen at the last focus gain, one value for each attached field. It stays
        // null until the field first gains focus.
        var textOnFocus: String? = null
        // This replaces any focus listener already set on the field.
        field.setOnFocusChangeListener { _, hasFocus ->
            val text = field.text?.toString()
            if (hasFocus) {
                textOnFocus = text
            } else if (text != textOnFocus) {
                // For example, "12" on focus and "123" on leaving reports the field; leaving "12"
                // unchanged reports nothing.
                analytics.onFieldFocused(fieldType, paymentMethodIsEligibleForRecoupment, paymentMethodToken)
            }
        }
    }
}
