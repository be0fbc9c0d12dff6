package com.galrotro.android.sdk.ui.dagger.subcomponent.payment

import com.galrotro.android.location.countrydeterminer.CountryDeterminer
import com.galrotro.android.payment.RxPaymentMethodsStore
import com.galrotro.android.sdk.dagger.SdkComponent
import com.galrotro.android.sdk.ui.fragment.payment.SdkPaymentMethodsAddEditFragment
import javax.inject.Provider

/**
 * Injects the card form, written by hand as Dagger would wire it over the kept presenter factory,
 * from the SDK's component: the form's calls go to the SDK's API.
 */
class SdkPaymentMethodsAddEditFragmentComponent(private val sdk: SdkComponent) {
    /**
     * Fills the form's fields directly. It must run before the fragment uses logger,
     * analyticsCallback or presenter.
     */
    fun inject(fragment: SdkPaymentMethodsAddEditFragment) {
        fragment.logger = sdk.logger()
        fragment.analyticsCallback = sdk.paymentMethodsAnalytics
        // The factory is asked once, right away, so each inject makes one new presenter. Each
        // Provider lambda builds anew when called, so the presenter gets a fresh CountryDeterminer
        // and a fresh RxPaymentMethodsStore over the SDK's API.
        fragment.presenter = SdkPaymentMethodsAddEditFragmentModule_ProvidePaymentMethodsAddEditPresenterFactory.create(
            SdkPaymentMethodsAddEditFragmentModule(),
            Provider { CountryDeterminer() },
            Provider { sdk.sdkApi() },
            Provider { sdk.rxSchedulerFactory2() },
            Provider { RxPaymentMethodsStore(sdk.sdkApi()) },
            Provider { sdk.authController() },
            Provider { sdk.logger() },
        ).get()
    }
}
