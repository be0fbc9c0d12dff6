/*
 * Builds the card form's presenter from the six objects it needs.
 * SdkPaymentMethodsAddEditFragmentComponent creates the factory for this module, passes a Provider
 * for each argument, and calls get on it.
 */
package com.galrotro.android.sdk.ui.dagger.subcomponent.payment

import com.galrotro.android.contract.AuthController
import com.galrotro.android.contract.CoreGalroTroApi
import com.galrotro.android.contract.Logger
import com.galrotro.android.location.countrydeterminer.CountryDeterminer
import com.galrotro.android.payment.RxPaymentMethodsStore
import com.galrotro.android.payment.mvp.PaymentMethodsAddEditPresenter
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2

/** The card form's presenter. */
class SdkPaymentMethodsAddEditFragmentModule {
    /**
     * Each call makes a new presenter. The arguments go to its constructor in the order they are
     * received.
     */
    fun providePaymentMethodsAddEditPresenter(
        countryDeterminer: CountryDeterminer,
        coreGalroTroApi: CoreGalroTroApi,
        rxSchedulerFactory2: RxSchedulerFactory2,
        rxPaymentMethodsStore: RxPaymentMethodsStore,
        authController: AuthController,
        logger: Logger,
    ) = PaymentMethodsAddEditPresenter(countryDeterminer, coreGalroTroApi, rxSchedulerFactory2, rxPaymentMethodsStore, authController, logger)
}
