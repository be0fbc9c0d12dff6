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
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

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
        // the named thread shows up in traces. The thread is a daemon and ends once it has been
        // idle for the keep-alive time, so an unused executor holds no thread.
        val executorService = ThreadPoolExecutor(
            1, 1, 60L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>()
        ) { runnable ->
            Thread(runnable, "EventTicketsEpoxyTransformerScheduler").apply { isDaemon = true }
        }
        executorService.allowCoreThreadTimeOut(true)
        return Schedulers.from(executorService)
    }
}
