/*
 * Wires the event tickets screen: the host's provider hands out a Builder, each build() makes one
 * graph, and inject(fragment) registers view injectors under their component names before filling
 * the fragment's fields through its members injector. Objects held as graph fields, such as the
 * map controller, location client, brightness helper and translation updater, are one per graph
 * and reach both the fragment and the presenter. The presenter is made on the first presenter()
 * call and then kept. The network stack and repositories come from a Shared instance cached per
 * SdkComponent, so graphs over the same SDK object reuse them.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.common.ResourcesHelper
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsBarcodeSquareView
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsBarcodeRectangleView
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsBarcodeRectangleGateView
import com.galrotro.android.dayofevent.ui.DayOfEventUiViewInjector
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsHeaderView
import com.galrotro.android.dayofevent.widgets.WidgetViewInjector
import com.galrotro.android.dayofevent.generic.content.GenericContentViewInjector
import com.galrotro.android.dayofevent.widgets.imagecard.GenericImageCardView
import com.galrotro.android.dayofevent.widgets.directions.MapWidgetViewInjector
import com.galrotro.android.dayofevent.widgets.directions.view.MapWidgetLyftView
import com.galrotro.android.image.core.SgImageLoader
import android.media.MediaPlayer
import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.auth.AccessTokenInterceptor
import com.galrotro.android.authorized_redirector.AuthenticatedRedirector
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.calendar.CalendarRouter
import com.galrotro.android.dayofevent.calendar.CalendarSelectNotifier
import com.galrotro.android.dayofevent.calendar.data.CalendarPreferences
import com.galrotro.android.dayofevent.eventtickets.analytics.EventTicketsAnalytics
import com.galrotro.android.dayofevent.eventtickets.analytics.HelpAnalyticsData
import com.galrotro.android.dayofevent.eventtickets.analytics.WidgetClickType
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsApiImpl
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.api.GooglePayPassesApi
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData
import com.galrotro.android.dayofevent.eventtickets.api.pdf.PdfApi
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsMvpModule
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsMvpModule_ProvidePresenterFactory
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsPresenter
import com.galrotro.android.dayofevent.eventtickets.transfersell.TransferCancelAnalytics
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.mytickets.MyTicketsComponent
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryFileManager
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryModule
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryModule_Companion_ProvideGooglePayPassesRepositoryFactory
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryModule_Companion_ProvidePdfDiskCacheFactory
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryModule_Companion_ProvidePdfRepositoryFactory
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryModule_Companion_ProvideWidgetCacheFactory
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryPreferences
import com.galrotro.android.dayofevent.repository.eventtickets.EventTicketsRepositoryImpl
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import com.galrotro.android.dayofevent.repository.widgets.WidgetsRepositoryImpl
import com.galrotro.android.dayofevent.ticketsale.TicketSaleAnalytics
import com.galrotro.android.dayofevent.ticketsale.TicketSaleComponent
import com.galrotro.android.dayofevent.tracking.DayOfEventTracking
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.util.ScheduleBrightnessHelper
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsBackgroundCustomTicketsView
import com.galrotro.android.dayofevent.widgets.directions.MapWidgetController
import com.galrotro.android.dayofevent.widgets.directions.MapWidgetModule
import com.galrotro.android.dayofevent.widgets.directions.location.MapWidgetLocationClient
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.dayofevent.widgets.weather.WeatherAttribution
import com.galrotro.android.location.controller.LegacyLocationControllerImpl
import com.galrotro.android.rx.scheduler.SgSchedulers
import com.galrotro.android.sdk.dagger.SdkComponent
import com.galrotro.android.sensor.TranslationUpdater
import com.galrotro.android.support.platform.SupportOrigin
import com.galrotro.android.utilities.chrome.CustomTabsController
import com.galrotro.api.contract.ApiFactoryFactory
import com.galrotro.api.contract.GalroTroOkHttpClientFactory
import com.galrotro.api.contract.RetrofitApiFactoryFactory
import com.galrotro.domain.common.model.content.GenericContent
import com.galrotro.venue.commerce.domain.boundary.CyneTorAvailabilityResponseMapper
import com.galrotro.venue.commerce.domain.presentation.VenueCommerceSession
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import io.reactivex.Scheduler
import javax.inject.Provider
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The event tickets screen's graph ([EventTicketsFragmentComponent]'s modules: [EventTicketsMvpModule],
 * [EventTicketsFragmentModule], [MapWidgetModule]), written by hand over the kept factories like the
 * SDK's. Made for each screen (the MVP host scope: one presenter, transfer/sell controller, map
 * controller and schedulers), over what lives as long as the SDK's graph ([Shared]: the API, the
 * event tickets and widgets repositories with the widgets' disk cache, the marketplace controller).
 * The screen's ways go through its fragment's activity and container.
 */
class EventTicketsGraph private constructor(private val sdk: SdkComponent) :
    EventTicketsFragmentComponent, EventTicketsViewInjector, WidgetViewInjector, MapWidgetViewInjector {

    /** Makes the graph; one for each screen. */
    class Builder internal constructor(private val sdk: SdkComponent) : EventTicketsFragmentComponent.Builder {
        /**
         * Each call makes a fresh graph with its own per-screen objects; only the Shared part is
         * reused, because Shared.of returns the cached one for the same sdk instance.
         */
        override fun build() = EventTicketsGraph(sdk)
    }

    /**
     * Looked up once at construction; a graph keeps this Shared even if a later graph over another
     * SdkComponent replaces the cached one.
     */
    private val shared = Shared.of(sdk)
    private val fragmentModule = EventTicketsFragmentModule()
    private val mapWidgetModule = MapWidgetModule()

    /**
     * The same do-nothing analytics object goes to the fragment's provider and, through
     * InstanceFactory, to the presenter.
     */
    val analytics: EventTicketsAnalytics = NoAnalytics
    /**
     * Held as single instances: the brightness helper goes to both the fragment and the presenter,
     * the location client to both the fragment and the map controller.
     */
    val scheduleBrightnessHelper = ScheduleBrightnessHelper()
    val locationClient = MapWidgetLocationClient()
    /**
     * Lazy and shared: whichever asks first, the fragment's provider or inject for the background
     * view, creates it, and both then hold the same updater.
     */
    private val translationUpdater by lazy { TranslationUpdater(sdk.context()) }
    /**
     * Built on the first get from the presenter factory's provider; it takes SgSchedulers directly
     * rather than the SDK's scheduler factory, plus a new TransferCancelAnalytics over the SDK
     * logger.
     */
    val transferSellController by lazy {
        fragmentModule.provideEventTicketsTransferSellController(sdk.sdkApi(), SgSchedulers, sdk.logger(), sdk.authLogoutController(), TransferCancelAnalytics(sdk.logger()))
    }
    val epoxyTransformerScheduler: Scheduler by lazy { fragmentModule.provideEpoxyTransformerScheduler() }
    /**
     * Built on first use: the directions API comes from Shared's apiFactoryFactory and is wrapped
     * in an interactor, then joined with this graph's locationClient, the SDK's network status and
     * its scheduler factory.
     */
    val mapWidgetController: MapWidgetController by lazy {
        val interactor = mapWidgetModule.provideMapWidgetInteractor(mapWidgetModule.provideGoogleMapsDirectionsApi(shared.apiFactoryFactory))
        mapWidgetModule.provideMapWidgetController(interactor, locationClient, sdk.networkStatusService(), sdk.rxSchedulerFactory2())
    }

    /**
     * Null until presenter() first runs; afterwards holds a DoubleCheck provider, so each get
     * returns the one presenter made on the first.
     */
    private var presenter: Provider<EventTicketsPresenter>? = null

    /** The screen, through its kept members injector; its views then ask this graph for theirs. */
    override fun inject(eventTicketsFragment: EventTicketsFragment) {
        // Registered before the fragment's members are injected; this graph serves three of the
        // five names, since it implements each of those injector interfaces.
        GalroTroDaggerUtils.registerViewComponent(EventTicketsViewInjector.COMPONENT_NAME, this)
        GalroTroDaggerUtils.registerViewComponent(
            DayOfEventUiViewInjector.COMPONENT_NAME,
            object : DayOfEventUiViewInjector {
                // A new ResourcesHelper over the SDK context is made for each header view
                // injected.
                override fun inject(view: EventTicketsHeaderView) {
                    view.resourcesHelper = ResourcesHelper(sdk.context())
                }
            },
        )
        GalroTroDaggerUtils.registerViewComponent(WidgetViewInjector.COMPONENT_NAME, this)
        GalroTroDaggerUtils.registerViewComponent(MapWidgetViewInjector.COMPONENT_NAME, this)
        // Generic content views get an injector built over the same imageLoader that the image
        // card and map views receive.
        GalroTroDaggerUtils.registerViewComponent(GenericContentViewInjector.COMPONENT_NAME, GenericContentViewInjector.of(imageLoader))
        // One preferences object per inject call, handed both to the preferences provider and to
        // every CalendarRouter, so they use the same instance.
        val calendarPreferences = CalendarPreferences(sdk.context())
        // Arguments are positional and must keep the order of the members injector's create
        // parameters. Providers that return graph fields yield one object per graph; the others,
        // such as CalendarRouter, CalendarSelectNotifier, CustomTabsController, MediaPlayer and
        // the disk cache, build a new object on each get.
        EventTicketsFragment_MembersInjector.create(
            Provider { sdk.logger() }, Provider { presenter(eventTicketsFragment) }, Provider { analytics },
            Provider { TicketSaleAnalytics(sdk.logger()) }, Provider { sdk.rxSchedulerFactory2() }, Provider { calendarPreferences },
            Provider { CalendarRouter(calendarPreferences) }, Provider { CalendarSelectNotifier() }, Provider { CustomTabsController() },
            Provider { mapWidgetController }, Provider { locationClient }, Provider { AuthenticatedRedirector(sdk.context()) },
            Provider { translationUpdater }, Provider { DayOfEventTracking() }, Provider { MediaPlayer() },
            Provider { scheduleBrightnessHelper }, Provider { epoxyTransformerScheduler },
            Provider { DayOfEventRepositoryModule.provideSnapchatDiskCache(shared.fileManager) },
        ).injectMembers(eventTicketsFragment)
    }

    /**
     * Forces the lazy translationUpdater, so the background view and the fragment end up with one
     * instance.
     */
    override fun inject(view: EventTicketsBackgroundCustomTicketsView) {
        view.translationUpdater = translationUpdater
    }

    // The ticket cards take nothing from the graph.
    override fun inject(view: EventTicketsBarcodeSquareView) = Unit

    override fun inject(view: EventTicketsBarcodeRectangleView) = Unit

    override fun inject(view: EventTicketsBarcodeRectangleGateView) = Unit

    /**
     * The image card and map widget views share the single imageLoader field.
     */
    override fun inject(view: GenericImageCardView) {
        view.imageLoader = imageLoader
    }

    override fun inject(view: MapWidgetLyftView) {
        view.imageLoader = imageLoader
    }

    /**
     * Declared after the inject methods but initialized during construction, so it is set before
     * any inject call reads it.
     */
    private val imageLoader = SgImageLoader()

    /** The screen's presenter, made once; its ways go through [fragment]'s activity and container. */
    @Synchronized
    fun presenter(fragment: Fragment): EventTicketsPresenter = (presenter ?: newPresenter(fragment).also { presenter = it }).get()

    /**
     * Captures fragment: the navigator and venue commerce session use the fragment of the first
     * presenter() call, even if presenter() is later called with another. Those lambdas run when
     * the presenter factory asks for them, and requireActivity() throws IllegalStateException if
     * the fragment has no activity then.
     */
    private fun newPresenter(fragment: Fragment): Provider<EventTicketsPresenter> {
        // A new module per presenter factory; its presenter scheduler is wrapped in its own
        // DoubleCheck so only one scheduler is made.
        val mvpModule = EventTicketsMvpModule()
        // Lazy so the session is made only when first provided; the two providers below return
        // this same value, so both parameters get one session.
        val venueCommerce by lazy { VenueCommerceSession(fragment.requireActivity()) }
        // A separate api factory for PdfApi and GooglePayPassesApi, taken from Shared's
        // apiFactoryFactory and so built on its endpoint, client and converters.
        val api = shared.apiFactoryFactory.newApiFactory()
        // DoubleCheck makes the first get build the presenter through the module's factory and
        // every later get return that instance, locking so concurrent gets still make one.
        return DoubleCheck.provider<Provider<EventTicketsPresenter>, EventTicketsPresenter>(
            EventTicketsMvpModule_ProvidePresenterFactory.create(
                mvpModule,
                InstanceFactory.create(shared.eventTicketsRepository),
                InstanceFactory.create(analytics),
                Provider {
                    // Pairs the PdfApi service with a PDF disk cache built on Shared's file
                    // manager.
                    DayOfEventRepositoryModule_Companion_ProvidePdfRepositoryFactory.providePdfRepository(
                        api.create(PdfApi::class.java),
                        DayOfEventRepositoryModule_Companion_ProvidePdfDiskCacheFactory.providePdfDiskCache(shared.fileManager),
                    )
                },
                InstanceFactory.create(shared.widgetsRepository),
                Provider { DayOfEventNavigator(fragment.requireActivity(), MyTicketsComponent.sdkRouter(sdk), fragment.id) },
                Provider { transferSellController },
                shared.marketplaceController,
                Provider {
                    // Built from this presenter's api factory and the SDK's scheduler factory
                    // whenever the presenter factory gets it.
                    DayOfEventRepositoryModule_Companion_ProvideGooglePayPassesRepositoryFactory.provideGooglePayPassesRepository(
                        api.create(GooglePayPassesApi::class.java), sdk.rxSchedulerFactory2(),
                    )
                },
                Provider { LegacyLocationControllerImpl(sdk.context()) },
                Provider { venueCommerce },
                Provider { venueCommerce },
                Provider { sdk.networkStatusService() },
                Provider { WeatherAttribution(shouldShow = true) },
                InstanceFactory.create(scheduleBrightnessHelper),
                Provider { CyneTorAvailabilityResponseMapper() },
                Provider { sdk.crashReporter() },
                Provider { sdk.logger() },
                Provider { sdk.rxSchedulerFactory2() },
                Provider { DayOfEventRepositoryPreferences(sdk.context()) },
                DoubleCheck.provider<Provider<Scheduler>, Scheduler>(Provider { mvpModule.providePresenterScheduler() }),
                Provider { sdk.clientId() },
            )
        )
    }

    /** What lives as long as the SDK's graph. */
    private class Shared(sdk: SdkComponent) {
        /**
         * Retrofit against the SDK's base URL, with a client factory given the app cache directory
         * and an AccessTokenInterceptor over the SDK's token provider, Gson from the SDK and
         * RxJava 2 call adapters.
         */
        val apiFactoryFactory: ApiFactoryFactory = RetrofitApiFactoryFactory(
            endpoint = sdk.sdkApi().baseUrl,
            clientFactory = GalroTroOkHttpClientFactory(sdk.context().cacheDir, listOf(AccessTokenInterceptor(sdk.accessTokenProvider())), emptyList()),
            converterFactories = listOf(GsonConverterFactory.create(sdk.gson())),
            callAdapterFactories = listOf(RxJava2CallAdapterFactory.create()),
        )
        /**
         * Serves only the two repositories below; presenters take their own api factory from
         * apiFactoryFactory.
         */
        private val api = apiFactoryFactory.newApiFactory()
        /**
         * One file manager for every graph over this SDK, used by the widget cache here, each
         * presenter's PDF cache and the fragment's disk cache.
         */
        val fileManager = DayOfEventRepositoryFileManager(sdk.context())
        /**
         * Event tickets calls go through the SDK's auth controller, the repository runs on the api
         * scheduler and is given the my tickets update notifier.
         */
        val eventTicketsRepository = EventTicketsRepositoryImpl(
            EventTicketsApiImpl(api.create(EventTicketsApiImpl.Service::class.java), sdk.authController()),
            sdk.rxSchedulerFactory2().api(),
            MyTicketsComponent.of(sdk).updateNotifier,
        )
        /**
         * Given a widget cache built on the shared file manager with the io scheduler, the SDK's
         * Gson and its crash reporter, plus the api scheduler.
         */
        val widgetsRepository = WidgetsRepositoryImpl(
            api.create(WidgetsRepositoryImpl.Service::class.java),
            DayOfEventRepositoryModule_Companion_ProvideWidgetCacheFactory.provideWidgetCache(
                fileManager, sdk.rxSchedulerFactory2().io(), sdk.gson(), sdk.crashReporter(),
            ),
            sdk.rxSchedulerFactory2().api(),
        )
        /**
         * Taken from TicketSaleComponent for the same SDK and passed unchanged into every
         * presenter factory.
         */
        val marketplaceController = TicketSaleComponent.of(sdk).marketplaceController

        companion object {
            /**
             * Holds only the last SdkComponent and its Shared; null until the first of() call.
             */
            private var shared: Pair<SdkComponent, Shared>? = null

            /**
             * Compares by identity: of(a) builds and caches, of(a) again returns that Shared,
             * of(b) builds a new one and drops a's, and a later of(a) builds yet another.
             * Synchronized, with construction under the lock, so two graphs made at once for one
             * SDK get one Shared.
             */
            @Synchronized
            fun of(sdk: SdkComponent): Shared = shared?.takeIf { it.first === sdk }?.second ?: Shared(sdk).also { shared = sdk to it }
        }
    }

    /** The SDK has no analytics backend: the screen's reports record nothing. */
    private object NoAnalytics : EventTicketsAnalytics {
        /**
         * Every override ignores its arguments, nullable ids and responses included, and has no
         * side effect.
         */
        override fun onShown(it: EpoxyModel<*>, eventId: String?) = Unit
        override fun onClickGenericContent(contentContext: GenericContentContext, action: GenericContent.Item.ItemAction.Action?) = Unit
        override fun onClickGenericListViewMore(contentContext: GenericContentContext) = Unit
        override fun onGenericListBottomSheetDismiss(contentContext: GenericContentContext) = Unit
        override fun onScreenShown(eventId: String, ticketGroup: EventTicketGroup) = Unit
        override fun onOpenTicket(eventId: String?, eventTicket: EventTicket, ticketGroup: EventTicketGroup) = Unit
        override fun onClickTrackingHeart(contentContext: GenericContentContext, isTracking: Boolean) = Unit
        override fun onClickWidget(widgetContext: GenericContentContext.Widgets, type: WidgetClickType) = Unit
        override fun onClickSend(ticketGroup: EventTicketGroup) = Unit
        override fun onClickSell(ticketGroup: EventTicketGroup) = Unit
        override fun onPartnerCodeShow() = Unit
        override fun onPartnerCodeCopy() = Unit
        override fun onMorePartnerCodesClicked() = Unit
        override fun onGooglePayPassesClicked(eventId: String?, ticketGroup: EventTicketGroup?) = Unit
        override fun onTicketShown(eventId: String, ticketGroup: EventTicketGroup, ticket: EventTicket, hasGooglePayPasses: Boolean) = Unit
        override fun onHelpfulLinkClick(action: EventTicketsResponse.Action, data: HelpAnalyticsData, origin: SupportOrigin) = Unit
        override fun onListingTransferActionClick(data: ListingTransferData, action: ListingTransferData.Action) = Unit
        override fun trackScreenView(eventId: String?, eventTicketsResponse: EventTicketsResponse?) = Unit
        override fun trackWidgetLoad(widgetData: DayOfEventData.Content<WidgetsResponse>) = Unit
        override fun trackWidgetClick(widgetData: WidgetData) = Unit
    }
}

/** What the host of the event tickets screen offers it to make its component from. */
interface EventTicketsFragmentComponentProvider {
    /**
     * Each build() of the returned Builder yields a new graph, while its Shared parts stay tied to
     * the SdkComponent.
     */
    fun eventTicketsFragmentComponentBuilder(): EventTicketsGraph.Builder
}
