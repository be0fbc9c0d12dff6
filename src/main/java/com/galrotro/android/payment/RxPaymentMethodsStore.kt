package com.galrotro.android.payment

import com.galrotro.android.contract.CoreGalroTroApi
import com.galrotro.api.model.checkout.PaymentMethod
import io.reactivex.Single

/** The user's payment methods (cards), from the API. */
class RxPaymentMethodsStore(private val api: CoreGalroTroApi) {
    fun list(): Single<List<PaymentMethod>> = api.paymentMethods().map { it.paymentMethods.orEmpty() }
}
