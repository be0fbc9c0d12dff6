/*
 * Presents the My Tickets feed. It merges stored and network feed output with transfer, prompt,
 * ingestion and sign-in state into one MyTicketsViewModel for the view, and turns view events into
 * controller calls and navigation. Every reload goes through reload(), which calls the update
 * notifier; the subscription made in init reloads ingestions and prompts on each notifier update.
 * start() builds the model, connectivity, auth and click subscriptions and activates the ingestion
 * refetcher, stop() deactivates it, and destroy() disposes the init subscription. Navigation
 * clicks pass through a relay, are throttled, and are then routed by content pointer type.
 */
package com.galrotro.android.dayofevent.mytickets.mvp

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import arrow.core.getOrElse
import com.jakewharton.rxrelay2.PublishRelay
import com.galrotro.android.buzzfeed.api.BuzzfeedPaginatedController
import com.galrotro.android.buzzfeed.api.model.BuzzfeedOutput
import com.galrotro.android.contract.AuthController
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.contract.NetworkStatusService
import com.galrotro.android.dayofevent.mytickets.MyTicketsTransferAcceptController
import com.galrotro.android.dayofevent.mytickets.api.MyTicketsBuzzfeedController
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentIngestion
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentPrompt
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedInput
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedResponse
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedState
import com.galrotro.android.dayofevent.mytickets.ingestions.MyTicketsIngestionsController
import com.galrotro.android.dayofevent.mytickets.ingestions.MyTicketsIngestionsRefetcher
import com.galrotro.android.dayofevent.mytickets.prompts.MyTicketsPromptController
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedCardView
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedEventTicketsBasePointerFeaturedView
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedEventTicketsPointerCompactView
import com.galrotro.android.dayofevent.repository.DayOfEventUpdateNotifier
import com.galrotro.android.dayofevent.repository.mytickets.MyTicketsRepository
import com.galrotro.android.dayofevent.repository.prefetch.Prefetchable
import com.galrotro.android.dayofevent.ui.DayOfEventFragmentDestination
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.mvp.presenter.BasePresenter
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.transitions.GalroTroTransitions
import com.galrotro.api.model.AuthUser
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement
import com.galrotro.domain.common.model.content.GenericContent
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Methods of BuzzfeedPaginatedController are forwarded to buzzfeedController by delegation. The
 * main scheduler from rxSchedulerFactory goes to BasePresenter as dstScheduler, and the factory
 * itself is not kept.
 */
internal class MyTicketsPresenterImpl(
    private val myTicketsRepository: MyTicketsRepository,
    private val buzzfeedController: MyTicketsBuzzfeedController,
    private val navigator: DayOfEventNavigator,
    private val networkStatusService: NetworkStatusService,
    private val ingestionsController: MyTicketsIngestionsController,
    private val promptController: MyTicketsPromptController,
    private val transferAcceptController: MyTicketsTransferAcceptController,
    private val authController: AuthController,
    private val dayOfEventUpdateNotifier: DayOfEventUpdateNotifier,
    private val transitions: GalroTroTransitions,
    rxSchedulerFactory: RxSchedulerFactory2,
) : BasePresenter<MyTicketsView>(
    dstScheduler = rxSchedulerFactory.main(),
), MyTicketsPresenter, BuzzfeedPaginatedController<MyTicketsBuzzfeedInput> by buzzfeedController {

    /**
     * Built on the same buzzfeedController the presenter delegates to. It is switched active in
     * start() and inactive in stop(), so it is only active while the presenter is started.
     */
    private val ingestionsRefetcher = MyTicketsIngestionsRefetcher(buzzfeedController)

    /**
     * Decouples click delivery from handling, so the throttling in
     * subscribeToNavigationClickEvents applies to every call of onNavigationClick. Events accepted
     * before start() subscribes are not replayed, because a PublishRelay keeps no history.
     */
    private val onNavigationClickEventRelay = PublishRelay.create<OnNavigationClickEvent>()

    /**
     * A single listener shared by acceptTransfer and declineTransfer. Each success or error
     * callback first reloads, so the feed reflects the new transfer state, and then tells the view
     * about the outcome.
     */
    private val transferListener = object : MyTicketsTransferAcceptController.Listener {
        override fun onTransferAcceptSuccess(content: MyTicketsBuzzfeedContentTransferIncoming) {
            reload()
            sendToView { it.transferAcceptSuccess(content) }
        }

        override fun onTransferAcceptError(content: MyTicketsBuzzfeedContentTransferIncoming) {
            reload()
            sendToView { it.transferAcceptError(content) }
        }

        override fun onTransferDeclineSuccess(content: MyTicketsBuzzfeedContentTransferIncoming) {
            reload()
            sendToView { it.transferDeclineSuccess(content) }
        }

        override fun onTransferDeclineError(content: MyTicketsBuzzfeedContentTransferIncoming) {
            reload()
            sendToView { it.transferDeclineError(content) }
        }

        // Unlike the four result callbacks, opening a paid accept does not reload, because no
        // transfer has completed yet.
        override fun openPaidTransferAccept(content: MyTicketsBuzzfeedContentTransferIncoming) {
            sendToView { it.openPaidTransferAccept(content) }
        }
    }

    /**
     * Assigned once in init and disposed only in destroy().
     */
    private val updatesSubscription: Disposable

    init {
        // This subscription is not bound to start/stop, so prompts and ingestions reload on every
        // notifier update, even while the view is stopped, until destroy(). Work runs on the io
        // scheduler, not main.
        updatesSubscription = dayOfEventUpdateNotifier.updates
            .observeOn(Schedulers.io())
            .subscribe {
                // Both controllers reload on each update, in this order.
                ingestionsController.onReload()
                promptController.onReload()
            }
        // Called after the subscription above exists, so the update it triggers on the notifier
        // can reach that subscription.
        reload()
    }

    override fun start() {
        super.start()

        // combineLatest emits only after every source has emitted at least once. After that, any
        // source change rebuilds the whole model. An absent auth user is mapped to
        // AuthUser.LOGGED_OUT so the stream still gets a value when signed out.
        // distinctUntilChanged drops models equal to the previous one, so the view is not reset
        // with identical data.
        Observables.combineLatest(
            Observables.combineLatest(myTicketsRepository.getStored(), buzzfeedController.output) { storage, network ->
                mergeStorageAndNetwork(storage, network)
            },
            transferAcceptController.model(),
            promptController.removedPromptIds(),
            ingestionsController.removedIngestionIds(),
            authController.authUserUpdates().map { it.getOrElse { AuthUser.LOGGED_OUT } },
        ) { output, model, removedPromptIds, removedIngestionIds, authUser ->
            MyTicketsViewModel(
                output = output,
                transferAcceptModel = model,
                removedPromptIds = removedPromptIds,
                removedIngestionIds = removedIngestionIds,
                user = authUser,
            )
        }
            .distinctUntilChanged()
            .bindToView({ view, viewModel -> view.setModel(viewModel) }, { view, _ -> view.showError() })

        // A change to connected triggers reload(); becoming disconnected does nothing.
        networkStatusService
            .statusUpdates()
            .skip(1) // Ignore the current status, only react to changes
            .filter { it.isConnected }
            .subscribe { reload() }
            .bind()

        // A second, separate subscription to auth updates. The history icon is shown only while a
        // user is present.
        authController.authUserUpdates().map { it.nonEmpty() }
            .subscribe { authUserExists ->
                sendToView { it.setHistoryIconVisibility(authUserExists) }
            }
            .bind()

        // Subscribing here means clicks are handled only once the presenter has started.
        subscribeToNavigationClickEvents()
        ingestionsRefetcher.setIsActive(true)
    }

    override fun stop() {
        super.stop()

        ingestionsRefetcher.setIsActive(false)
    }

    /**
     * Only the init subscription is disposed here.
     */
    override fun destroy() = updatesSubscription.dispose()

    /**
     * Does not fetch by itself. It calls update() on the notifier, and the init subscription
     * reacts to the notifier's updates.
     */
    override fun reload() {
        dayOfEventUpdateNotifier.update()
    }

    override fun onClick(screen: DayOfEventScreen) {
        navigator.navigate(screen)
    }

    override fun onNavigationClick(event: OnNavigationClickEvent) {
        onNavigationClickEventRelay.accept(event)
    }

    // Keeps the stored feed while loading, or when a reload failed without any content to show
    private fun mergeStorageAndNetwork(
        storage: BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>,
        network: BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>,
    ) = when (network.state) {
        is MyTicketsBuzzfeedState.Loading -> storage.copy(state = network.state)
        is MyTicketsBuzzfeedState.ErrorReloading -> {
            // Only the first top-level response is checked. An empty list gives null, which leads
            // to empty content and so to the stored feed.
            val topLevelResponse = network.topLevelResponses.firstOrNull()

            // Example: an ErrorReloading network output whose first response has three content
            // items is shown as is. With zero items, or with no response at all, the stored output
            // is shown instead, carrying the ErrorReloading state.
            val hasContent = topLevelResponse?.data?.data?.content.orEmpty().isNotEmpty()

            if (hasContent) {
                network
            } else {
                storage.copy(state = network.state)
            }
        }
        is MyTicketsBuzzfeedState.None,
        is MyTicketsBuzzfeedState.Complete,
        is MyTicketsBuzzfeedState.ErrorLoadingMore,
        is MyTicketsBuzzfeedState.NoMoreNext,
        -> network
    }

    /**
     * Removed ids from ingestionsController reach the view through the model combined in start().
     */
    override fun dismissIngestion(buzzfeedContentIngestion: MyTicketsBuzzfeedContentIngestion) {
        ingestionsController.dismiss(buzzfeedContentIngestion)
    }

    override fun onPromptAccept(ticketsBuzzfeedContentPrompt: MyTicketsBuzzfeedContentPrompt) {
        // A new listener object is created for each accept, and it only forwards deeplinks to the
        // view.
        promptController.onPromptAccept(
            prompt = ticketsBuzzfeedContentPrompt,
            listener = object : MyTicketsPromptController.Listener {
                override fun launchDeeplink(url: String) {
                    sendToView { it.launchDeeplink(url) }
                }
            })
    }

    override fun onPromptDismiss(ticketsBuzzfeedContentPrompt: MyTicketsBuzzfeedContentPrompt) {
        promptController.onPromptDismiss(ticketsBuzzfeedContentPrompt)
    }

    override fun acceptTransfer(buzzfeedContentTransferIncoming: MyTicketsBuzzfeedContentTransferIncoming) {
        transferAcceptController.accept(buzzfeedContentTransferIncoming, transferListener)
    }

    override fun declineTransfer(buzzfeedContentTransferIncoming: MyTicketsBuzzfeedContentTransferIncoming) {
        transferAcceptController.decline(buzzfeedContentTransferIncoming, transferListener)
    }

    override fun onLaunchLink(url: String) {
        sendToView { it.launchLink(url) }
    }

    override fun onTransferExplicitAcknowledgementChanged(
        transfer: MyTicketsBuzzfeedContentTransferIncoming,
        explicit: Acknowledgement.Explicit,
        isAcknowledged: Boolean
    ) {
        transferAcceptController.updateAcknowledgedState(transfer, explicit, isAcknowledged)
    }

    private fun subscribeToNavigationClickEvents() {
        // throttleFirst lets the first click through and ignores further clicks for 1000 ms.
        // Example: clicks at 0 ms and 400 ms give one navigation, and a click at 1200 ms passes
        // again. Pointers that are none of the three matched types are ignored.
        onNavigationClickEventRelay
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe { clickEvent ->
                val clickView = clickEvent.contentPointer

                when (clickView) {
                    is MyTicketsBuzzfeedEventTicketsPointerCompactView -> {
                        navigateFromCompactView(clickView, clickEvent.isCustomTicket)
                    }
                    is MyTicketsBuzzfeedEventTicketsBasePointerFeaturedView -> {
                        navigateFromFeaturedView(clickView, clickEvent.isCustomTicket)
                    }
                    is MyTicketsBuzzfeedCardView -> {
                        onCardClick(clickView)
                    }
                }
            }
            .bind()
    }

    /**
     * Only Route and WebView actions do anything; all other action types are explicit no-ops. A
     * null action matches no branch, so nothing happens.
     */
    override fun onCardClick(cardView: MyTicketsBuzzfeedCardView) {
        val cardState = cardView.data
        when (val cardAction = cardState.data.action) {
            is GenericContent.Item.ItemAction.Action.Track -> Unit
            is GenericContent.Item.ItemAction.Action.Link -> Unit
            is GenericContent.Item.ItemAction.Action.Copy -> Unit
            is GenericContent.Item.ItemAction.Action.CyneTor -> Unit
            is GenericContent.Item.ItemAction.Action.Route -> {
                // A valid prefetch id opens the membership card fragment. Any other id falls back
                // to the action's meta path as a deeplink. If there is no path either, a failsafe
                // report is sent instead of navigating.
                val destination = Prefetchable.MembershipCardPrefetchable(cardState)
                when (val id = destination.prefetchId()) {
                    is Prefetchable.PrefetchId.Valid -> {
                        navigator.navigateToFragment(
                            destination = DayOfEventFragmentDestination.MembershipCard(id.value, cardState),
                            navigationCallback = { _, _ -> },
                        )
                    }
                    else -> {
                        cardAction.meta?.path?.also { path ->
                            sendToView { it.launchDeeplink(path) }
                        }
                            ?: CrashReporter.crashReporter.failsafe(IllegalArgumentException("Couldn't parse route destination"))
                    }
                }
            }
            is GenericContent.Item.ItemAction.Action.Faq -> Unit
            is GenericContent.Item.ItemAction.Action.Share -> Unit
            is GenericContent.Item.ItemAction.Action.EnableNotifications -> Unit
            is GenericContent.Item.ItemAction.Action.WebView -> {
                // This reads the same action again through cardState rather than through
                // cardAction, and does nothing when the url is null.
                cardState.data.action?.meta?.url?.also { url ->
                    sendToView { it.openWebView(url) }
                }
            }
        }
    }

    /**
     * The compact and featured handlers build the same destination and the same callback; they
     * differ only in the view type they accept.
     */
    private fun navigateFromCompactView(
        clickView: MyTicketsBuzzfeedEventTicketsPointerCompactView,
        isCustomTicket: Boolean,
    ) {
        navigator.navigateToFragment(
            destination = DayOfEventFragmentDestination.EventTickets.Home(clickView.data),
            navigationCallback = { transaction, (from, to) ->
                if (isCustomTicket) {
                    transaction.doSlideTransition(from, to)
                } else {
                    postponeTransition(from, to)
                }
            },
        )
    }

    private fun navigateFromFeaturedView(
        clickView: MyTicketsBuzzfeedEventTicketsBasePointerFeaturedView,
        isCustomTicket: Boolean,
    ) {
        navigator.navigateToFragment(
            destination = DayOfEventFragmentDestination.EventTickets.Home(clickView.data),
            navigationCallback = { transaction, (from, to) ->
                if (isCustomTicket) {
                    transaction.doSlideTransition(from, to)
                } else {
                    postponeTransition(from, to)
                }
            },
        )
    }

    /**
     * Postpones before setting animations. The arguments follow setCustomAnimations order: enter
     * slides in from the bottom, exit and pop-enter use the nothing animation, and pop-exit slides
     * out to the bottom.
     */
    private fun FragmentTransaction.doSlideTransition(from: Fragment, to: Fragment) {
        postponeTransition(from, to)

        setCustomAnimations(
            com.galrotro.android.dayofevent.mytickets.R.anim.sg_animation_appears_from_bottom,
            com.galrotro.android.dayofevent.mytickets.R.anim.sg_nothing,
            com.galrotro.android.dayofevent.mytickets.R.anim.sg_nothing,
            com.galrotro.android.dayofevent.mytickets.R.anim.sg_animation_disappears_to_bottom,
        )
    }

    /**
     * Postpones the enter transition of both fragments. Nothing in this presenter starts them
     * again.
     */
    private fun postponeTransition(oldFragment: Fragment, newFragment: Fragment) {
        oldFragment.postponeEnterTransition()
        newFragment.postponeEnterTransition()
    }
}
