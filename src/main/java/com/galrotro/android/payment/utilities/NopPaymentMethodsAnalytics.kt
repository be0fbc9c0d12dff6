package com.galrotro.android.payment.utilities

import com.galrotro.android.payment.PaymentMethodsAnalytics

/** Used when the host passes no payment-method analytics: records nothing. */
object NopPaymentMethodsAnalytics : PaymentMethodsAnalytics
