package com.galrotro.android.payment

import com.galrotro.android.contract.AddEditMode

/**
 * The host's analytics of the saved-cards screens; the SDK keeps the one the builder was given.
 * Each event records nothing unless the host's analytics does.
 */
interface PaymentMethodsAnalytics {
    /**
     * The defaults are no-ops, so a host overrides only the events it records.
     */
    fun onScreenShown(mode: AddEditMode, paymentMethodToken: String?, paymentMethodEligibleForRecoupment: Boolean) = Unit

    /** A field was changed and left. */
    fun onFieldFocused(fieldType: PaymentFieldType, paymentMethodIsEligibleForRecoupment: Boolean, paymentMethodToken: String?) = Unit

    fun onUserPaymentEditSuccess(mode: AddEditMode, eligibleForRecoupment: Boolean, paymentMethodToken: String?) = Unit

    /**
     * The message is null when the error carried none.
     */
    fun onUserPaymentEditError(mode: AddEditMode, code: Long, message: String?, eligibleForRecoupment: Boolean, paymentMethodToken: String?) = Unit
}
