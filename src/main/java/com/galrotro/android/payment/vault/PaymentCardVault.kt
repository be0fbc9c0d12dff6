package com.galrotro.android.payment.vault

import com.galrotro.android.contract.CoreGalroTroApi
import com.galrotro.android.gson.getBodyAs
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.spreedly.model.SpreedlyTransactionResponse
import retrofit2.HttpException
import java.io.IOException

/**
 * The vault that keeps the cards: a saved card's verification code is cached there again (the
 * code is not kept by the app). Blocking; a failure is a [PaymentVaultException].
 */
class PaymentCardVault(private val api: CoreGalroTroApi) {

    /**
     * This blocks until the API answers, so it belongs off the main thread.
     */
    fun recache(token: String?, verificationCode: String): PaymentMethod = try {
        api.recachePaymentMethod(token.orEmpty(), verificationCode).blockingGet().paymentMethod
    } catch (e: HttpException) {
        // On an HTTP failure, the error body is read as the vault's transaction response.
        throw PaymentVaultException(e.getBodyAs(SpreedlyTransactionResponse::class.java), null)
    } catch (e: RuntimeException) {
        // blockingGet wraps checked exceptions in a RuntimeException. Only an IOException cause
        // becomes a network error, and anything else is rethrown.
        throw PaymentVaultException(null, e.cause as? IOException ?: throw e)
    }
}
