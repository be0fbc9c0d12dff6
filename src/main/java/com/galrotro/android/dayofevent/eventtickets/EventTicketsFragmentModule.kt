package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.contract.AuthLogoutController
import com.galrotro.android.contract.CoreGalroTroApi
import com.galrotro.android.contract.Logger
import com.galrotro.android.dayofevent.eventtickets.transfersell.EventTicketsTransferSellControllerImpl
import com.galrotro.android.dayofevent.eventtickets.transfersell.TransferCancelAnalytics
import com.galrotro.android.mvp.MvpHostScope
import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

@Module
class EventTicketsFragmentModule {
    /**
     * One instance per MVP host, so every consumer in that scope shares the same transfer/sell
     * state.
     */
    @MvpHostScope
    @Provides
    fun provideEventTicketsTransferSellController(
        coreGalroTroApi: CoreGalroTroApi,
        rxSchedulerFactory: RxSchedulerFactory,
        logger: Logger,
        authLoginController: AuthLogoutController,
        transferCancelAnalytics: TransferCancelAnalytics
    ): EventTicketsTransferSellControllerImpl {
        return EventTicketsTransferSellControllerImpl(
            coreGalroTroApi,
            rxSchedulerFactory,
            logger,
            authLoginController,
            transferCancelAnalytics
        )
    }

    @EpoxyTransformer
    @MvpHostScope
    @Provides
    fun provideEpoxyTransformerScheduler(): Scheduler {
        // A single thread makes Epoxy model transforms run one at a time and in submission order;
        // the named thread shows up in traces. The executor is never shut down, so each host scope
        // that builds this keeps its own thread.
        return Schedulers.from(Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "EventTicketsEpoxyTransformerScheduler")
        })
    }
}
