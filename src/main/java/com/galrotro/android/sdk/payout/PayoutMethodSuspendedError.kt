package com.galrotro.android.sdk.payout

/** The seller's payout method is suspended: nothing can be sold into it. */
class PayoutMethodSuspendedError(message: String? = null) : RuntimeException(message)
