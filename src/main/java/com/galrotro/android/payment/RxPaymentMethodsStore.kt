package com.galrotro.android.payment

import com.galrotro.android.contract.CoreGalroTroApi
import com.galrotro.api.model.checkout.PaymentMethod
import io.reactivex.Completable
import io.reactivex.Single

/** The signed-in user's saved cards at the API: list, delete, and make one the default. */
class RxPaymentMethodsStore(private val api: CoreGalroTroApi) {
    fun list(): Single<List<PaymentMethod>> = api.paymentMethods().map { it.paymentMethods }

    /**
     * A missing token is sent as an empty string, and the API decides the outcome.
     */
    fun delete(paymentMethod: PaymentMethod): Completable = api.deletePaymentMethod(paymentMethod.token.orEmpty())

    /**
     * The true flag marks this card as the default.
     */
    fun setDefaultPaymentMethod(paymentMethod: PaymentMethod): Single<PaymentMethod> =
        api.setDefaultPaymentMethod(paymentMethod.token.orEmpty(), true).map { it.paymentMethod }
}
