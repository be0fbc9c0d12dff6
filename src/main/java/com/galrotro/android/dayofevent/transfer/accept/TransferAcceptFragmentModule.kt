/*
 * A single provider method builds the payment methods presenter. It is built from the RxJava 1 and
 * 2 scheduler factories, the auth controller, the payment methods store and the logger.
 * TransferAcceptFragmentComponent reaches it through
 * TransferAcceptFragmentModule_ProvideTransferAcceptPaymentMethodsPresenterFactory.
 */
package com.galrotro.android.dayofevent.transfer.accept

import com.galrotro.android.contract.AuthController
import com.galrotro.android.contract.Logger
import com.galrotro.android.payment.RxPaymentMethodsStore
import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2

/** The paid transfer accept screen's own binding: its payment methods presenter. */
class TransferAcceptFragmentModule {
    /**
     * Builds a new presenter on each call; the return type exposes only the interface.
     */
    fun provideTransferAcceptPaymentMethodsPresenter(
        rxSchedulerFactory: RxSchedulerFactory,
        rxSchedulerFactory2: RxSchedulerFactory2,
        authController: AuthController,
        paymentMethodsStore: RxPaymentMethodsStore,
        logger: Logger,
    ): TransferAcceptPaymentMethodsPresenter =
        TransferAcceptPaymentMethodsPresenterImpl(rxSchedulerFactory, rxSchedulerFactory2, authController, paymentMethodsStore, logger)
}
