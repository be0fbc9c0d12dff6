package com.galrotro.android.payment

/**
 * The host's analytics of the saved-cards screens; the SDK keeps the one the builder was given.
 */
interface PaymentMethodsAnalytics
