/*
 * Builds the My tickets feed's object graph over an SDK component and hands out per-fragment
 * injectors and SDK-backed routers. The companion's of builds at most one MyTicketsComponent for
 * each SDK graph it is given and caches it with that graph. It builds a Retrofit API from the
 * SDK's base url, access-token interceptor, Gson and API scheduler. While it is constructed, the
 * component registers itself as the view injector under two keys, so image-loading views and cards
 * can fetch the shared image loader and resources helper. newFragmentComponent wraps the
 * component's long-lived repository and controllers into an injector that gives each fragment a
 * new navigator and presenter. SdkMyTicketsRouter turns day-of-event screens into intents,
 * dialogs, sale routes or fragments.
 */
package com.galrotro.android.dayofevent.mytickets

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galrotro.android.auth.AccessTokenInterceptor
import com.galrotro.android.common.ResourcesHelper
import com.galrotro.android.contract.AuthController
import com.galrotro.android.contract.AuthLogoutController
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.contract.Logger
import com.galrotro.android.contract.NetworkStatusService
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.eventtickets.EventTicketsAdditionalInfoFragment
import com.galrotro.android.dayofevent.eventtickets.EventTicketsFragment
import com.galrotro.android.dayofevent.mytickets.analytics.MyTicketsAnalytics
import com.galrotro.android.dayofevent.mytickets.api.MyTicketsBuzzfeedApi
import com.galrotro.android.dayofevent.mytickets.api.MyTicketsBuzzfeedControllerImpl
import com.galrotro.android.dayofevent.mytickets.ingestions.MyTicketsIngestionsController
import com.galrotro.android.dayofevent.mytickets.mvp.MyTicketsPresenterImpl
import com.galrotro.android.dayofevent.mytickets.prompts.MyTicketsPromptController
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedCardView
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedEventTicketsPointerCompactView
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedPromptNormalView
import com.galrotro.android.dayofevent.repository.DayOfEventUpdateNotifier
import com.galrotro.android.dayofevent.repository.mytickets.MyTicketsRepositoryImpl
import com.galrotro.android.dayofevent.ticketsale.TicketSaleFragment
import com.galrotro.android.dayofevent.ticketsale.TicketSaleRouter
import com.galrotro.android.dayofevent.ticketscarousel.TicketsCarouselFragment
import com.galrotro.android.dayofevent.widgets.directions.MapWidgetIntentFactory
import com.galrotro.android.dayofevent.widgets.genericlist.fragment.GenericListFragment
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.DayOfEventFragmentDestination
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.payoutmethods.PayoutMethodsFragment
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.sdk.auth.OAuthClient
import com.galrotro.android.sdk.dagger.SdkComponent
import com.galrotro.android.transitions.GalroTroTransitions
import com.galrotro.android.ui.SdkTheme
import com.galrotro.android.utilities.chrome.CustomTabsController
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The My tickets feed's object graph, written by hand: what lives as long as the SDK (the feed,
 * its stored copy, the update notifier, the transfer, prompt and ingestion controllers) and the
 * view injector, made from what the SDK's component hands over. Each fragment's component adds
 * the presenter, made anew with the fragment, and the navigation of the fragment's host.
 */
class MyTicketsComponent(
    private val api: MyTicketsBuzzfeedApi,
    private val logger: Logger,
    private val authController: AuthController,
    private val authLogoutController: AuthLogoutController,
    private val crashReporter: CrashReporter,
    private val rxSchedulerFactory: RxSchedulerFactory2,
    private val networkStatusService: NetworkStatusService,
    private val imageLoader: SgImageLoader,
    private val resourcesHelper: ResourcesHelper,
) : MyTicketsViewInjector, MyTicketsBuzzfeedCardView.Injector {
    /**
     * The repository and every presenter made by newFragmentComponent receive this same notifier
     * instance.
     */
    val updateNotifier = DayOfEventUpdateNotifier()
    /**
     * Pages are fetched on the scheduler from rxSchedulerFactory.api(); the repository and every
     * presenter share this one controller.
     */
    val buzzfeedController = MyTicketsBuzzfeedControllerImpl(api, rxSchedulerFactory.api())
    /**
     * Declared after the controller and notifier it takes, because Kotlin runs property
     * initializers from top to bottom and rejects a reference to one not yet declared.
     */
    private val repository = MyTicketsRepositoryImpl(buzzfeedController, updateNotifier, authController)
    /**
     * These three controllers live as long as the component and are passed to every presenter.
     * Their state, such as pending transfers and ticked boxes, is therefore shared by all
     * fragments built from this component.
     */
    private val transferAcceptController = MyTicketsTransferAcceptController(api, rxSchedulerFactory)
    private val promptController = MyTicketsPromptController()
    private val ingestionsController = MyTicketsIngestionsController()

    /**
     * Both compact pointer views and prompt views get the single SgImageLoader made in of.
     */
    override fun inject(view: MyTicketsBuzzfeedEventTicketsPointerCompactView) {
        view.imageLoader = imageLoader
    }

    override fun inject(view: MyTicketsBuzzfeedPromptNormalView) {
        view.imageLoader = imageLoader
    }

    /**
     * Cards also get the ResourcesHelper built over the SDK's context.
     */
    override fun inject(view: MyTicketsBuzzfeedCardView) {
        view.imageLoader = imageLoader
        view.resourcesHelper = resourcesHelper
    }

    /**
     * Runs after the properties above are initialized, so the registered component is complete.
     * Because registration happens in the constructor, the lookup in Context.viewInjector works as
     * soon as of returns.
     */
    init {
        GalroTroDaggerUtils.registerViewComponent(MyTicketsViewInjector.COMPONENT_NAME, this)
        // The card view finds its injector under its own Injector interface's class name, not
        // under MyTicketsViewInjector.COMPONENT_NAME.
        GalroTroDaggerUtils.registerViewComponent(MyTicketsBuzzfeedCardView.Injector::class.java.name, this)
    }

    /**
     * A fragment's component; the navigator works in the fragment's activity and container.
     */
    fun newFragmentComponent(
        router: MyTicketsRouter,
        featureDelegate: MyTicketsFeatureDelegate = MyTicketsFeatureDelegate(),
    ): MyTicketsBuzzfeedFragmentComponent = object : MyTicketsBuzzfeedFragmentComponent() {
        // Each call builds a new navigator and presenter, so a recreated fragment gets a fresh
        // presenter over the same repository and controllers. It must run while the fragment is
        // attached, because requireActivity throws otherwise.
        override fun inject(fragment: MyTicketsBuzzfeedFragment) {
            // One navigator is shared by the fragment and its presenter, so both route through the
            // same activity, router and container id.
            val navigator = DayOfEventNavigator(fragment.requireActivity(), router, fragment.id)
            fragment.logger = logger
            fragment.analytics = MyTicketsAnalytics(logger)
            fragment.authLogoutController = authLogoutController
            fragment.crashReporter = crashReporter
            fragment.featureDelegate = featureDelegate
            fragment.navigator = navigator
            fragment.router = router
            fragment.rxSchedulerFactory = rxSchedulerFactory
            // The repository, feed controller, notifier and the three controllers are the
            // component's own instances. The navigator and transitions are new for this fragment.
            fragment.presenter = MyTicketsPresenterImpl(
                myTicketsRepository = repository,
                buzzfeedController = buzzfeedController,
                navigator = navigator,
                networkStatusService = networkStatusService,
                ingestionsController = ingestionsController,
                promptController = promptController,
                transferAcceptController = transferAcceptController,
                authController = authController,
                dayOfEventUpdateNotifier = updateNotifier,
                transitions = GalroTroTransitions(),
                rxSchedulerFactory = rxSchedulerFactory,
            )
        }
    }

    /**
     * The router over the SDK: the feed's sign-in is the SDK's OAuth sign-in.
     */
    private class SdkMyTicketsRouter(private val oAuthClient: OAuthClient) : MyTicketsRouter() {
        /**
         * Each SdkMyTicketsRouter has its own TicketSaleRouter, and both companion entry points
         * construct a new router per call.
         */
        private val saleRouter = TicketSaleRouter()

        /**
         * Each screen kind is tested in turn by separate ifs. A screen that matches none does
         * nothing, as in the base router.
         */
        override fun navigate(activity: FragmentActivity, screen: DayOfEventScreen) {
            if (screen == DayOfEventScreen.MyTickets.Auth) oAuthClient.authenticate(activity)
            if (screen is DayOfEventScreen.EventTickets.Ticket.Pdf) {
                // Asks another app to view the PDF uri and grants it read access to that uri for
                // this intent.
                activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(screen.uri, "application/pdf").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            }
            if (screen is DayOfEventScreen.EventTickets.AdditionalNotes) {
                val group = screen.ticketGroup
                // The notes go over as an array, or null when the group has none. The dialog is
                // shown without a tag.
                EventTicketsAdditionalInfoFragment.newInstance(group.additionalNotes?.toTypedArray(), screen.eventId, group.id, group.displayMode)
                    .show(activity.supportFragmentManager, null)
            }
            if (screen is DayOfEventScreen.EnhancedNFLFlow) {
                // Only the last TicketSaleFragment in the activity's fragment manager list gets
                // the flow. If there is none, the screen is dropped.
                activity.supportFragmentManager.fragments.filterIsInstance<TicketSaleFragment>().lastOrNull()?.let { saleRouter.openEnhancedNFLFlow(it, screen) }
            }
            if (screen is DayOfEventScreen.TicketSale.SelectPaymentMethod) saleRouter.selectPaymentMethod(activity, screen)
            // The path is parsed as a uri and handed to whatever app handles ACTION_VIEW for it.
            if (screen is DayOfEventScreen.EventTickets.SpotifyOpenApp) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(screen.path)))
            // A support link with a null url opens nothing.
            if (screen is DayOfEventScreen.EventTickets.HelpfulLinks.Support) screen.meta.url?.let { CustomTabsController().safeOpen(activity, Uri.parse(it)) }
            if (screen is DayOfEventScreen.EventTickets.HelpfulLinks.Directions) {
                // Starts an activity only when the action has meta with a location and the factory
                // yields an intent. Otherwise nothing happens.
                screen.action.meta?.location?.let { MapWidgetIntentFactory.getMapIntent(activity, it).orNull() }?.let(activity::startActivity)
            }
        }

        /**
         * Only the event tickets home destination has a fragment here; every other destination
         * gets null.
         */
        override fun fragmentFor(destination: DayOfEventFragmentDestination): Fragment? = when (destination) {
            is DayOfEventFragmentDestination.EventTickets.Home -> EventTicketsFragment.newInstance(destination.pointer.data)
            else -> null
        }

        override fun fragmentFor(screen: DayOfEventScreen): Fragment? = when (screen) {
            is DayOfEventScreen.Sell -> saleRouter.fragmentFor(screen)
            is DayOfEventScreen.EventTickets.Carousel -> TicketsCarouselFragment.newInstance(screen.data)
            is DayOfEventScreen.EventTickets.GenericList -> GenericListFragment.newInstance(screen.bannerData, screen.items).apply {
                // The generic content context is set only when the screen has a widget. Without
                // one it stays null.
                genericContentContext = screen.widget?.let { GenericContentContext.Widgets(it, screen.eventId) }
            }
            is DayOfEventScreen.TicketSale.SelectPayoutMethod ->
                PayoutMethodsFragment.newInstance(screen.tag.name, screen.payoutMethods?.firstOrNull { it.id == screen.selectedPayoutMethodId })
            else -> null
        }
    }

    /**
     * The cache holds one pair only. For example, of(a) twice returns the same component; of(b)
     * then builds and caches a new one; a later of(a) builds yet another, since a's pair was
     * replaced.
     */
    companion object {
        private var component: Pair<SdkComponent, MyTicketsComponent>? = null

        /** The fragment component that the SDK's UI component hands out. */
        fun newFragmentComponent(sdk: SdkComponent) = of(sdk).newFragmentComponent(SdkMyTicketsRouter(sdk.oAuthClient()))

        /** The router over the SDK, for the day-of-event screens' navigators. */
        fun sdkRouter(sdk: SdkComponent): MyTicketsRouter = SdkMyTicketsRouter(sdk.oAuthClient())

        /**
         * The feed's graph over the SDK's component, made once for each SDK graph. Until the host
         * sets the SDK's theme, the feed's own look is used.
         */
        @Synchronized
        fun of(sdk: SdkComponent): MyTicketsComponent = component?.takeIf { it.first === sdk }?.second
            ?: MyTicketsComponent(
                api = Retrofit.Builder()
                    .baseUrl(sdk.sdkApi().baseUrl)
                    .client(OkHttpClient.Builder().addInterceptor(AccessTokenInterceptor(sdk.accessTokenProvider())).build())
                    .addConverterFactory(GsonConverterFactory.create(sdk.gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(sdk.rxSchedulerFactory2().api()))
                    .build()
                    .create(MyTicketsBuzzfeedApi::class.java),
                logger = sdk.logger(),
                authController = sdk.authController(),
                authLogoutController = sdk.authLogoutController(),
                crashReporter = sdk.crashReporter(),
                rxSchedulerFactory = sdk.rxSchedulerFactory2(),
                networkStatusService = sdk.networkStatusService(),
                imageLoader = SgImageLoader(),
                resourcesHelper = ResourcesHelper(sdk.context()),
            ).also {
                // Runs only when a new graph is built, not on cache hits. A non-zero theme already
                // set by the host is kept.
                if (SdkTheme.theme == 0) SdkTheme.theme = R.style.SgTheme_Tickets
                // Replaces any cached pair, so this SDK graph's component is the one returned from
                // now on.
                component = sdk to it
            }
    }
}
