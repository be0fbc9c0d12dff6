package com.galrotro.android.dayofevent.mytickets

import com.galrotro.android.common.ResourcesHelper
import com.galrotro.android.contract.AuthController
import com.galrotro.android.contract.AuthLogoutController
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.contract.Logger
import com.galrotro.android.contract.NetworkStatusService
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
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.transitions.GalroTroTransitions

/**
 * The My tickets feed's object graph, written by hand: what lives as long as the SDK (the feed,
 * its stored copy, the update notifier, the transfer, prompt and ingestion controllers) and the
 * view injector, made from what the SDK's component hands over. Each fragment's component adds
 * the presenter, made anew with the fragment, and the navigation of the fragment's host.
 */
internal class MyTicketsComponent(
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
    val updateNotifier = DayOfEventUpdateNotifier()
    val buzzfeedController = MyTicketsBuzzfeedControllerImpl(api, rxSchedulerFactory.api())
    private val repository = MyTicketsRepositoryImpl(buzzfeedController, updateNotifier)
    private val transferAcceptController = MyTicketsTransferAcceptController(api, rxSchedulerFactory)
    private val promptController = MyTicketsPromptController()
    private val ingestionsController = MyTicketsIngestionsController()

    override fun inject(view: MyTicketsBuzzfeedEventTicketsPointerCompactView) {
        view.imageLoader = imageLoader
    }

    override fun inject(view: MyTicketsBuzzfeedPromptNormalView) {
        view.imageLoader = imageLoader
    }

    override fun inject(view: MyTicketsBuzzfeedCardView) {
        view.imageLoader = imageLoader
        view.resourcesHelper = resourcesHelper
    }

    fun newFragmentComponent(
        navigator: DayOfEventNavigator,
        router: MyTicketsRouter,
        featureDelegate: MyTicketsFeatureDelegate,
    ): MyTicketsBuzzfeedFragmentComponent = object : MyTicketsBuzzfeedFragmentComponent {
        override fun inject(fragment: MyTicketsBuzzfeedFragment) {
            fragment.logger = logger
            fragment.analytics = MyTicketsAnalytics(logger)
            fragment.authLogoutController = authLogoutController
            fragment.crashReporter = crashReporter
            fragment.featureDelegate = featureDelegate
            fragment.navigator = navigator
            fragment.router = router
            fragment.rxSchedulerFactory = rxSchedulerFactory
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
}
