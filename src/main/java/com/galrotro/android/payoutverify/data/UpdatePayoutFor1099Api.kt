/*
 * Retrofit endpoint that POSTs a payout update request as the body to payout_methods and returns
 * the parsed payout method.
 */
package com.galrotro.android.payoutverify.data

import com.galrotro.api.model.sales.PayoutMethodResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface UpdatePayoutFor1099Api {
    @POST("payout_methods")
    suspend fun updatePayoutMethod(
        @Body request: PayoutUpdateRequest,
    ) : PayoutMethodResponse
}
