/*
 * Dagger module that builds the ticket screen presenter and a dedicated single-thread scheduler
 * for it. providePresenter takes every collaborator from the graph and passes them positionally to
 * EventTicketsPresenterImpl, so the argument order must match that constructor. The scheduler
 * carries the PresenterViewModel qualifier, so it is injected only where that qualifier is
 * requested, and it becomes the presenter's scheduler argument. Both bindings are scoped to
 * MvpHostScope, so each host scope instance gets one presenter and one executor.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp

import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.contract.Logger
import com.galrotro.android.contract.NetworkStatusService
import com.galrotro.android.dayofevent.eventtickets.analytics.EventTicketsAnalytics
import com.galrotro.android.dayofevent.eventtickets.transfersell.EventTicketsTransferSellControllerImpl
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryPreferences
import com.galrotro.android.dayofevent.repository.eventtickets.EventTicketsRepository
import com.galrotro.android.dayofevent.repository.eventtickets.GooglePayPassesRepository
import com.galrotro.android.dayofevent.repository.pdf.PdfRepository
import com.galrotro.android.dayofevent.repository.widgets.WidgetsRepository
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.util.ScheduleBrightnessHelper
import com.galrotro.android.dayofevent.widgets.weather.WeatherAttribution
import com.galrotro.android.location.controller.LegacyLocationController
import com.galrotro.android.mvp.MvpHostScope
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.sdk.sale.MarketplaceController
import com.galrotro.venue.commerce.domain.boundary.CyneTorAvailabilityResponseMapper
import com.galrotro.venue.commerce.domain.presentation.VenueCommercePresentation
import com.galrotro.venue.commerce.domain.presentation.mvi.MessageDispatcher
import com.galrotro.venue.commerce.domain.presentation.mvi.PropsObservableFactory
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Qualifier

@Module
class EventTicketsMvpModule {

    /**
     * The scheduler parameter must be the qualified binding from providePresenterScheduler below,
     * and an unqualified Scheduler binding does not satisfy it. clientId is resolved from a String
     * binding named sge_client_id, which the graph must provide or Dagger rejects the component.
     */
    @MvpHostScope
    @Provides
    fun providePresenter(
        eventTicketsRepository: EventTicketsRepository,
        eventTicketAnalytics: EventTicketsAnalytics,
        pdfRepository: PdfRepository,
        widgetsRepository: WidgetsRepository,
        dayOfEventNavigator: DayOfEventNavigator,
        transferSellController: EventTicketsTransferSellControllerImpl,
        marketplaceController: MarketplaceController,
        googlePayPassesRepository: GooglePayPassesRepository,
        locationController: LegacyLocationController,
        venueCommerceMessageDispatcher: MessageDispatcher<VenueCommercePresentation.Message>,
        venueCommercePropsFactory: PropsObservableFactory<VenueCommercePresentation.Props>,
        networkStatusService: NetworkStatusService,
        weatherAttribution: WeatherAttribution,
        scheduleBrightnessHelper: ScheduleBrightnessHelper,
        cyneTorAvailabilityResponseMapper: CyneTorAvailabilityResponseMapper,
        crashReporter: CrashReporter,
        logger: Logger,
        rxSchedulerFactory: RxSchedulerFactory2,
        viewedTickets: DayOfEventRepositoryPreferences,
        @PresenterViewModel scheduler: Scheduler,
        @Named("sge_client_id") clientId: String
    ): EventTicketsPresenter = EventTicketsPresenterImpl(
        eventTicketsRepository,
        eventTicketAnalytics,
        pdfRepository,
        widgetsRepository,
        dayOfEventNavigator,
        transferSellController,
        marketplaceController,
        googlePayPassesRepository,
        locationController,
        venueCommerceMessageDispatcher,
        venueCommercePropsFactory,
        networkStatusService,
        weatherAttribution,
        scheduleBrightnessHelper,
        cyneTorAvailabilityResponseMapper,
        crashReporter,
        logger,
        rxSchedulerFactory,
        viewedTickets,
        scheduler,
        clientId
    )

    /**
     * Separates the presenter's own Scheduler from any other Scheduler binding in the same graph,
     * so the two never get mixed up during injection.
     */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PresenterViewModel

    /**
     * The pool has exactly one thread and an unbounded queue, so work submitted through this
     * scheduler runs one task at a time in submission order, and submissions are never rejected
     * for lack of space. Because the binding is scoped, injections within one host scope share the
     * same executor.
     */
    @PresenterViewModel
    @MvpHostScope
    @Provides
    fun providePresenterScheduler(): Scheduler {
        // The thread factory names each thread so it can be picked out in thread dumps. The
        // threads are marked daemon, and the single thread ends once it has been idle for the
        // keep-alive time, so an unused executor holds no thread.
        val executorService = ThreadPoolExecutor(
            1, 1, 60L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>()
        ) { runnable ->
            Thread(runnable, "EventTicketsPresenterScheduler").apply { isDaemon = true }
        }
        // Needed for the idle exit described above: a ThreadPoolExecutor does not time out core
        // threads by default, and here the only thread is a core thread.
        executorService.allowCoreThreadTimeOut(true)
        // Wraps the executor as an RxJava Scheduler. Scheduled work goes to the executor, which
        // creates a new thread on demand after the previous one has timed out.
        return Schedulers.from(executorService)
    }
}
