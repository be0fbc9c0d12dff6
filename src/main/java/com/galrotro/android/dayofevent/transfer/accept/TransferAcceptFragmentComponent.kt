package com.galrotro.android.dayofevent.transfer.accept

import com.galrotro.android.common.ResourcesHelper
import com.galrotro.android.dayofevent.mytickets.MyTicketsComponent
import com.galrotro.android.dayofevent.mytickets.MyTicketsRouter
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.payment.RxPaymentMethodsStore
import com.galrotro.android.payment.vault.PaymentCardVault
import com.galrotro.android.rx.binder.RxBinder
import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import com.galrotro.android.rx.scheduler.RxSchedulerFactoryImpl_Factory
import com.galrotro.android.rx.util.toV1
import com.galrotro.android.sdk.dagger.SdkComponent
import dagger.internal.InstanceFactory
import javax.inject.Provider

/**
 * Injects the paid transfer accept screen. Written by hand over the kept members injector and
 * presenter factory, as Dagger would wire them, from the SDK's component: the accept call goes to
 * the SDK's API and, once done, tells the My tickets feed (its update notifier) to reload; the
 * screen's ways go through its own navigator in the host's container.
 */
class TransferAcceptFragmentComponent private constructor(private val sdk: SdkComponent) {

    /** Makes the component; one for each screen. */
    class Builder internal constructor(private val sdk: SdkComponent) {
        /**
         * Each build gives a new component, but the graph behind it is still shared for the same
         * SDK component.
         */
        fun build() = TransferAcceptFragmentComponent(sdk)
    }

    fun inject(fragment: TransferAcceptFragment) {
        // The logger and scheduler factory are single instances. Each other Provider lambda makes
        // its object anew every time it is asked.
        val graph = graph(sdk)
        val logger = InstanceFactory.create(sdk.logger())
        val rxSchedulerFactory = InstanceFactory.create(graph.rxSchedulerFactory)
        // The arguments must follow the members injector's parameter order; swapping two Providers
        // of the same type still compiles. The navigator's Provider calls requireActivity, so
        // inject must run once the fragment is attached.
        TransferAcceptFragment_MembersInjector.create(
            logger,
            Provider { ResourcesHelper(sdk.context()) },
            Provider { sdk.authLogoutController() },
            InstanceFactory.create(graph.rxBinder),
            Provider { sdk.sdkApi() },
            Provider { MyTicketsComponent.of(sdk).updateNotifier },
            rxSchedulerFactory,
            Provider { PaymentCardVault(sdk.sdkApi()) },
            TransferAcceptFragmentModule_ProvideTransferAcceptPaymentMethodsPresenterFactory.create(
                TransferAcceptFragmentModule(),
                rxSchedulerFactory,
                Provider { sdk.rxSchedulerFactory2() },
                Provider { sdk.authController() },
                Provider { RxPaymentMethodsStore(sdk.sdkApi()) },
                logger,
            ),
            Provider { DayOfEventNavigator(fragment.requireActivity(), MyTicketsRouter(), fragment.id) },
            Provider { TransferAcceptAnalytics(sdk.logger()) },
        ).injectMembers(fragment)
    }

    /** What lives as long as the SDK's graph: the RxJava 1 schedulers and the request binder. */
    private class Graph(sdk: SdkComponent) {
        /**
         * The SDK's RxJava 2 schedulers, adapted to RxJava 1 in the factory's positional slots:
         * api fills two slots, io three, and trampoline is last.
         */
        val rxSchedulerFactory: RxSchedulerFactory = sdk.rxSchedulerFactory2().let {
            RxSchedulerFactoryImpl_Factory.newInstance(
                it.io().toV1(), it.computation().toV1(), it.main().toV1(), it.api().toV1(),
                it.api().toV1(), it.io().toV1(), it.io().toV1(), rx.schedulers.Schedulers.trampoline(),
            )
        }
        /**
         * Requests are bound on the api scheduler and delivered on main; nothing is tracked.
         */
        val rxBinder = RxBinder(rxSchedulerFactory.api(), rxSchedulerFactory.main(), RxBinder.BinderTracker.NOOP)
    }

    companion object {
        /**
         * Only the last SDK component's graph is kept; asking with a different component makes and
         * keeps a new one.
         */
        private var graph: Pair<SdkComponent, Graph>? = null

        @Synchronized
        private fun graph(sdk: SdkComponent): Graph =
            graph?.takeIf { it.first === sdk }?.second ?: Graph(sdk).also { graph = sdk to it }
    }
}

/** What the host of the paid transfer accept screen offers it to make its component from. */
interface TransferAcceptFragmentComponentProvider {
    fun transferAcceptFragmentComponentBuilder(): TransferAcceptFragmentComponent.Builder
}
