package com.galrotro.android.payment.utilities

import com.galrotro.android.contract.Logger
import com.galrotro.android.payment.vault.PaymentVaultException
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorCategory
import com.galrotro.domain.common.model.error.ApiErrorParameter
import com.galrotro.spreedly.model.SpreedlyTransactionResponse
import java.io.IOException

/** Reads the card vault's failures: a network error, or the vault's errors as the API's errors. */
object SpreedlyUtils {
    private const val TAG = "SpreedlyUtils"

    /** What a vault failure is handed to; each case does nothing unless overridden. */
    open class NoopVaultExceptionDelegate {
        /**
         * Override only the cases handled, and the rest are ignored.
         */
        open fun onNetworkError(exception: IOException) = Unit

        open fun onSpreedlyError(spreedlyTransactionResponse: SpreedlyTransactionResponse) = Unit
    }

    @JvmStatic
    fun parsePaymentVaultException(vaultException: PaymentVaultException, delegate: NoopVaultExceptionDelegate) {
        // Both callbacks run when both fields are set, and neither runs when both are null.
        vaultException.networkError?.let { delegate.onNetworkError(it) }
        vaultException.transactionResponse?.let { delegate.onSpreedlyError(it) }
    }

    /** The vault's errors in the given [category], each on the card field that it names. */
    @JvmStatic
    fun convertSpreedlyErrorsToApiErrors(
        spreedlyTransactionResponse: SpreedlyTransactionResponse,
        category: ApiErrorCategory,
        logger: Logger,
    ): List<ApiError> = spreedlyTransactionResponse.errors.orEmpty().map { error ->
        val parameter = when (error.attribute) {
            "number" -> ApiErrorParameter.PAYMENT_CARD_NUMBER
            "verification_value" -> ApiErrorParameter.PAYMENT_VERIFICATION_CODE
            "month" -> ApiErrorParameter.PAYMENT_EXPIRATION_MONTH
            "year" -> ApiErrorParameter.PAYMENT_EXPIRATION_YEAR
            else -> null.also { logger.w(TAG, "Vault error on ${error.attribute}: ${error.key}") }
        }
        // An unmapped attribute gives a null parameter, so the error is tied to no field, and each
        // such error is logged with its key.
        ApiError(message = error.message, category = category, parameter = parameter)
    }
}
