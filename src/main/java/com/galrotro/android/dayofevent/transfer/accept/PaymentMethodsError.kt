package com.galrotro.android.dayofevent.transfer.accept

import androidx.annotation.StringRes
import com.galrotro.domain.common.model.error.ApiError

/** What went wrong with the payment methods: an error of the API, or else a message of our own. */
data class PaymentMethodsError(
    @StringRes val textResource: Int?,
    val apiError: ApiError?,
)
