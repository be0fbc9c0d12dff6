/*
 * Sends a partial payout-details update for the signed-in user and returns either the saved payout
 * method or an error message. Impl reads the user id, builds the request from it, posts it through
 * UpdatePayoutFor1099Api, and turns failures into Left through the restricted-API failure mapper.
 */
package com.galrotro.android.payoutverify.data

import arrow.core.Either
import arrow.core.None
import arrow.core.Some
import com.galrotro.android.contract.AuthController
import com.galrotro.api.model.sales.PayoutMethodResponse
import com.galrotro.data.mapper.error.GalroTroRestrictedApiFailureMapper
import javax.inject.Inject

internal interface PayoutVerifyRepository {

    suspend fun updatePayoutDetails(
        payoutUpdateRequest: PayoutUpdateRequest.PartialData,
    ): Either<String, PayoutMethodResponse>

    class Impl @Inject constructor(
        private val updatePayoutFor1099Api: UpdatePayoutFor1099Api,
        private val authController: AuthController,
        private val errorMapper: GalroTroRestrictedApiFailureMapper,
    ) : PayoutVerifyRepository {
        override suspend fun updatePayoutDetails(
            payoutUpdateRequest: PayoutUpdateRequest.PartialData,
        ): Either<String, PayoutMethodResponse> {
            val sgUserId = when (val userId = authController.sgUserId().blockingGet()) {
                // This check sits outside the try below, so a missing user id is thrown to the
                // caller rather than returned as Left.
                None -> throw IllegalStateException("User must be logged in to update a payout method")
                is Some -> userId.value
            }
            return try {
                val request = payoutUpdateRequest.buildRequest(sgUserId)
                Either.Right(
                    updatePayoutFor1099Api.updatePayoutMethod(
                        request = request,
                    )
                )
            } catch (e: Throwable) {
                // Any Throwable from building or posting the request is caught here, so for those
                // failures callers get only the mapped message, not the exception.
                val errorModel = errorMapper.mapFromThrowable(e)
                Either.Left(errorModel.message)
            }
        }
    }
}
