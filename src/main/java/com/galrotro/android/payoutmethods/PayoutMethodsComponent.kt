package com.galrotro.android.payoutmethods

import com.galrotro.android.payoutmethods.PayoutMethodUiAnalytics as Analytics
import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import com.galrotro.android.rx.scheduler.SgSchedulers
import com.galrotro.android.sdk.dagger.SdkComponent
import javax.inject.Provider

/**
 * Injects the payout method entry screens, written by hand as Dagger would wire the kept members
 * injectors from the SDK's component.
 */
class PayoutMethodsComponent(private val sdk: SdkComponent) : PayoutMethodBankEntryFragment.Injector {
    /** The info form is internal to the module, and so is its injector. */
    internal val infoInjector = object : PayoutMethodInfoEntryFragment.Injector {
        // Arguments follow the members injector's order: logger, auth controller, schedulers,
        // analytics. Schedulers are the shared SgSchedulers, and analytics is the no-op.
        override fun inject(fragment: PayoutMethodInfoEntryFragment) = PayoutMethodInfoEntryFragment_MembersInjector.create(
            Provider { sdk.logger() }, Provider { sdk.authController() }, Provider<RxSchedulerFactory> { SgSchedulers }, Provider<Analytics> { NopPayoutMethodUiAnalytics },
        ).injectMembers(fragment)
    }

    /**
     * The bank form takes only a logger and analytics.
     */
    override fun inject(fragment: PayoutMethodBankEntryFragment) = PayoutMethodBankEntryFragment_MembersInjector.create(
        Provider { sdk.logger() }, Provider<Analytics> { NopPayoutMethodUiAnalytics },
    ).injectMembers(fragment)

    /** The entry screens' parent saves through the SDK's API. */
    internal fun inject(fragment: PayoutMethodsFragment) {
        // Set by hand on the lateinit properties; they must be set before a save, or reading them
        // throws.
        fragment.logger = sdk.logger()
        fragment.api = sdk.sdkApi()
        // The RxJava 2 factory matches the fragment's io.reactivex streams.
        fragment.rxSchedulerFactory = sdk.rxSchedulerFactory2()
    }

    /** What the SDK's UI graph offers the payout method screens. */
    interface ComponentProvider {
        fun providePayoutMethodsComponent(): PayoutMethodsComponent
    }
}
