/*
 * Runs the tickets screen for one event by folding ticket data, widget data, network status,
 * location, map, Spotify, weather, brightness and transfer/sell state into one
 * EventTicketsViewModel. The model lives in a BehaviorRelay and is sent to the view whenever it is
 * not empty. setEventId and setInitialData only fill relays, so they may be called before start(),
 * which replays their latest values into the streams it builds. The event id drives a published
 * trigger that feeds both the ticket repository and the widget repository, and the first content
 * from each source is held back briefly. User actions go to the navigator, the PDF and Google Pay
 * repositories, the marketplace and transfer/sell controllers, or the venue commerce dispatcher,
 * and actionMode decides whether transfer/sell updates reach the model or an open bottom sheet.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp

import com.jakewharton.rxrelay2.BehaviorRelay
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.contract.Logger
import com.galrotro.android.contract.NetworkStatus
import com.galrotro.android.contract.NetworkStatusService
import com.galrotro.android.dayofevent.api.model.core.EventTicketContent
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.eventtickets.R
import com.galrotro.android.dayofevent.eventtickets.analytics.EventTicketsAnalytics
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData
import com.galrotro.android.dayofevent.eventtickets.transfersell.EventTicketsTransferSellController
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryPreferences
import com.galrotro.android.dayofevent.repository.eventtickets.EventTicketsRepository
import com.galrotro.android.dayofevent.repository.eventtickets.GooglePayPassesRepository
import com.galrotro.android.dayofevent.repository.pdf.PdfDownloadState
import com.galrotro.android.dayofevent.repository.pdf.PdfRepository
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import com.galrotro.android.dayofevent.repository.widgets.WidgetsRepository
import com.galrotro.android.dayofevent.ticketsale.TicketSaleEditMarketplaceBottomSheetDialog
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.dayofevent.ui.util.ScheduleBrightnessHelper
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftCostEstimate
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftEta
import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause
import com.galrotro.android.dayofevent.widgets.weather.WeatherAttribution
import com.galrotro.android.location.controller.LegacyLocationController
import com.galrotro.android.mvp.presenter.BasePresenter
import com.galrotro.android.rx.asObservable
import com.galrotro.android.rx.modular2.base.GalroTroSubscriber2
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.rx.util.safeToV2
import com.galrotro.android.rx.util.setOrUpdateValue
import com.galrotro.android.sdk.sale.MarketplaceController
import com.galrotro.api.model.request.MarketplacesUpdateRequest
import com.galrotro.api.model.response.MarketplacesUpdateResponse
import com.galrotro.domain.common.model.LatLonLocation
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.tickets.Ticket
import com.galrotro.domain.common.model.tickets.TicketGroup
import com.galrotro.domain.common.model.venue.commerce.Session
import com.galrotro.domain.common.model.venue.commerce.UserAuthorization
import com.galrotro.domain.common.model.venue.commerce.CyneTorConfig
import com.galrotro.kotlin.extensions.exhaustive
import com.galrotro.kotlin.extensions.isNotNullOrEmpty
import com.galrotro.venue.commerce.domain.boundary.CyneTorAvailabilityResponseMapper
import com.galrotro.venue.commerce.domain.presentation.VenueCommercePresentation
import com.galrotro.venue.commerce.domain.presentation.mvi.MessageDispatcher
import com.galrotro.venue.commerce.domain.presentation.mvi.PropsObservableFactory
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The base presenter gets the main scheduler. Every write to viewModelRelay made inside start() is
 * moved onto viewModelScheduler first, which keeps those read-modify-write updates on one
 * scheduler. clientId is copied into each model that is built from scratch.
 */
public class EventTicketsPresenterImpl constructor(
    private val eventTicketsRepository: EventTicketsRepository,
    private val analytics: EventTicketsAnalytics,
    private val pdfRepository: PdfRepository,
    private val widgetsRepository: WidgetsRepository,
    private val dayOfEventNavigator: DayOfEventNavigator,
    private val transferSellController: EventTicketsTransferSellController,
    private val marketplaceController: MarketplaceController,
    private val googlePayPassesRepository: GooglePayPassesRepository,
    private val locationController: LegacyLocationController,
    private val dispatchVenueCommerceMessage: MessageDispatcher<VenueCommercePresentation.Message>,
    private val venueCommercePropsFactory: PropsObservableFactory<VenueCommercePresentation.Props>,
    private val networkStatusService: NetworkStatusService,
    private val weatherAttribution: WeatherAttribution,
    private val scheduleBrightnessHelper: ScheduleBrightnessHelper,
    private val cyneTorAvailabilityMapper: CyneTorAvailabilityResponseMapper,
    private val crashReporter: CrashReporter,
    internal val logger: Logger,
    private val rxSchedulerFactory: RxSchedulerFactory2,
    private val viewedTickets: DayOfEventRepositoryPreferences,
    private val viewModelScheduler: Scheduler,
    private val clientId: String,
) : BasePresenter<EventTicketsView>(rxSchedulerFactory.main()),
    EventTicketsPresenter {

    /**
     * Holds the latest event id. Being a BehaviorRelay, it replays that id to the trigger built in
     * start(), so setEventId may come first. reload() re-accepts the same id, which restarts both
     * repository streams.
     */
    private val triggerRelay: BehaviorRelay<String> = BehaviorRelay.create()

    /**
     * Latest state from the ticket repository. The `event` getter reads it synchronously, and
     * eventContent and dataObservable observe it.
     */
    private val eventTicketData: BehaviorRelay<DayOfEventData<EventTicketsResponse>> = BehaviorRelay.create()
    private val widgetData: BehaviorRelay<DayOfEventData<WidgetsResponse>> = BehaviorRelay.create()

    /**
     * Map and Spotify state come from view callbacks (setMapData, updateLyftData,
     * updateSpotifyData) and are folded into the model in start().
     */
    private val mapData: BehaviorRelay<EventTicketsViewModel.MapData> = BehaviorRelay.create()
    private val spotifyData: BehaviorRelay<EventTicketsViewModel.SpotifyData> = BehaviorRelay.create()

    /**
     * Once this has a value, it is used for the header on every later combined emission, in place
     * of a header built from the response.
     */
    private val initialHeaderContent: BehaviorRelay<EventTicketContent> = BehaviorRelay.create()
    /**
     * Each stream updates only its own field through setOrUpdateValue. Judging by the calls, when
     * no model exists yet the first argument is stored, a model holding just that field plus
     * clientId.
     */
    private val viewModelRelay: BehaviorRelay<EventTicketsViewModel> = BehaviorRelay.create()

    /**
     * Tracks transfer listing action mode.
     * Determines the way error and success listing actions are handled
     */
    private var actionMode = TransferListingActionMode.STANDARD

    // These flags indicate whether or not we've already emitted at least one content event from the
    // ticket response/widget service, and if true we won't do an artificial delay
    private val hasEmittedEventTicketsContent = AtomicBoolean(false)
    /**
     * Both flags are read when a repository stream is opened and set inside the first-content
     * timers in start(). After they are set, a reload emits content without any delay.
     */
    private val hasEmittedWidgets = AtomicBoolean(false)

    /**
     * Only Content states pass this filter, so Loading and Error never reach the brightness helper
     * that uses it as a source.
     */
    private val eventContent: Observable<DayOfEventData.Content<EventTicketsResponse>>
        get() = eventTicketData.ofType<DayOfEventData.Content<EventTicketsResponse>>()

    /**
     * This is null unless the latest ticket state is Content. Actions that depend on it (carousel
     * navigation, PDF and Google Pay lists, analytics ids) therefore do nothing, or work on empty
     * lists, while data is loading or has failed.
     */
    private val event: EventTicketsResponse?
        get() = eventTicketData.value.let { it as? DayOfEventData.Content }?.response

    /**
     * Passed to transferSellController.cancel for CANCEL and DELIST actions. Both callbacks first
     * close the listing bottom sheet if it is open.
     */
    private val transferListener: EventTicketsTransferSellController.Listener =
        object : EventTicketsTransferSellController.Listener {

            override fun onCancelSuccess(data: ListingTransferData, type: ListingTransferData.Action.Type) {
                // After a successful cancel, the sheet state is reset and the tickets are
                // reloaded, so the view shows the changed listing.
                handleDialogState()
                reload()

                // Only DELIST and CANCEL have a success message. Any other type gets no snackbar.
                val successMsg = when (type) {
                    ListingTransferData.Action.Type.DELIST -> R.string.sg_delist_success
                    ListingTransferData.Action.Type.CANCEL -> R.string.sg_transfer_canceled_success
                    else -> null
                }

                if (successMsg != null) {
                    sendToView { view -> view.showSuccessSnackbar(successMsg) }
                }
            }

            override fun onCancelError(data: ListingTransferData, type: ListingTransferData.Action.Type) {
                handleDialogState()
                // On error there is no reload: the sheet is reset and the view is shown an error.
                sendToView(EventTicketsPresenterImplTransferCancelError(this@EventTicketsPresenterImpl))
            }
        }

    init {
        // The source is registered at construction, before start(), so the helper sees ticket
        // content whenever it arrives.
        scheduleBrightnessHelper.setSource(eventContent)
    }

    override fun setEventId(eventId: String) {
        triggerRelay.accept(eventId)
    }

    /**
     * The stored content replaces the response-based header in every later combined emission.
     */
    override fun setInitialData(it: EventTicketContent) {
        initialHeaderContent.accept(it)
    }

    override fun start() {
        super.start()

        // Shows a header with seenByUser set to false as soon as initial content exists, before
        // any ticket response arrives.
        bind(
            initialHeaderContent
                .observeOn(viewModelScheduler)
                .subscribe { content ->
                    val header = EventTicketsHeaderViewModel(content, false)
                    viewModelRelay.setOrUpdateValue(EventTicketsViewModel(header = header, clientId = clientId)) { it.copy(header = header) }
                }
        )

        // publish() shares one upstream between the two switchMaps below. connect() is called only
        // after both have subscribed, so both receive the id that the relay replays.
        val trigger = triggerRelay
            .observeOn(rxSchedulerFactory.io())
            .publish()

        // switchMap disposes the previous ticket stream whenever a new id arrives or reload()
        // re-sends the same one. The flag value is read at that moment, so the repository is told
        // whether content has already been shown.
        val observeOnEventTicketsRepository = trigger
            .switchMap { eventId ->
                return@switchMap eventTicketsRepository.observeData(eventId, hasEmittedEventTicketsContent.get())
            }
            .subscribe {
                eventTicketData.accept(it)
            }
        bind(observeOnEventTicketsRepository)

        val observerOnWidgetsRepository = trigger
            .switchMap { eventId ->
                return@switchMap widgetsRepository.observeData(eventId, hasEmittedWidgets.get())
            }
            .subscribe {
                widgetData.accept(it)
            }
        bind(observerOnWidgetsRepository)

        trigger.connect()

        // Only the first Content is delayed, by 50 ms, while Loading and Error pass through at
        // once. The flag is set inside the timer, so a new emission within those 50 ms cancels it
        // through switchMap and the new Content is delayed again. Example: Loading at 0 ms is
        // emitted at 0 ms, Content at 10 ms is emitted at 60 ms, and later Content is emitted
        // immediately.
        val dataObservable = this.eventTicketData.switchMap { eventTicketData ->
            // Delay only the first time
            if (eventTicketData is DayOfEventData.Content && !hasEmittedEventTicketsContent.get()) {
                Observable
                    .timer(50, TimeUnit.MILLISECONDS)
                    .flatMap {
                        hasEmittedEventTicketsContent.set(true)
                        Observable.just(eventTicketData)
                    }
            } else {
                Observable.just(eventTicketData)
            }
        }

        // Same first-content gating as the tickets, but with a 500 ms delay. Only Content goes
        // through handleDirectionsIfNeeded; other states are passed on unchanged.
        val widgetObservable = this.widgetData.switchMap { widgetData ->
            if (widgetData is DayOfEventData.Content) {
                // Delay only the first time
                val observable: Observable<DayOfEventData<WidgetsResponse>> = if (!hasEmittedWidgets.get()) {
                    Observable
                        .timer(500, TimeUnit.MILLISECONDS)
                        .flatMap {
                            hasEmittedWidgets.set(true)
                            Observable.just(widgetData)
                        }
                } else {
                    Observable.just(widgetData)
                }

                return@switchMap observable.handleDirectionsIfNeeded()
            } else {
                return@switchMap Observable.just<DayOfEventData<WidgetsResponse>>(widgetData)
            }
        }

        // combineLatest waits until both the tickets and the widgets have emitted at least once,
        // so ticket data reaches the model only after the widget stream produces its first state.
        // Errors in this chain are swallowed.
        bind(
            Observables
                .combineLatest(dataObservable, widgetObservable)
                .observeOn(viewModelScheduler)
                .subscribe({ (eventTicketResponse, widgetResponse) ->
                    if (eventTicketResponse is DayOfEventData.Error && !eventTicketResponse.cacheEmitted) {
                        sendToView(EventTicketsPresenterImplDayOfEventError(this, eventTicketResponse))
                    }

                    // The event id comes from the relay's current value rather than from the
                    // combined emission, so it is null while the latest state is not Content.
                    val eventId = event?.eventId

                    // Remember that the tickets of this event have been viewed
                    val seenByUser = viewedTickets.viewedTickets.contains(eventId)
                    if (!seenByUser && eventId.isNotNullOrEmpty()) {
                        viewedTickets.viewedTickets += eventId
                    }

                    // Initial content takes priority. Without it, the header is built from the
                    // response value that invoke() yields, or left null when there is none.
                    val header = if (initialHeaderContent.hasValue()) {
                        val model = initialHeaderContent.value!!
                        EventTicketsHeaderViewModel(model, seenByUser)
                    } else {
                        eventTicketResponse.invoke()?.let { model ->
                            EventTicketsHeaderViewModel(model, seenByUser)
                        }
                    }

                    // Replaces only the header, the ticket data and the widget data, and keeps
                    // every other field of an existing model.
                    viewModelRelay.setOrUpdateValue(
                        EventTicketsViewModel(
                            header = header,
                            eventTicketsData = eventTicketResponse,
                            widgetData = widgetResponse,
                            clientId = clientId,
                        )
                    ) { model ->
                        model.copy(
                            header = header,
                            eventTicketsData = eventTicketResponse,
                            widgetData = widgetResponse,
                        )
                    }
                }, { })
        )

        // distinctUntilChanged forwards only changes in connectivity, so repeated statuses with
        // the same value do not rewrite the model.
        bind(
            networkStatusService
                .statusUpdates()
                .map(NetworkStatus::isConnected)
                .distinctUntilChanged()
                .observeOn(viewModelScheduler)
                .subscribe { isConnected ->
                    viewModelRelay.setOrUpdateValue(EventTicketsViewModel(hasNetwork = isConnected, clientId = clientId)) { model ->
                        model.copy(hasNetwork = isConnected)
                    }
                }
        )

        // An absent location is written as null, which clears any earlier location in the model.
        // Errors are swallowed.
        bind(
            locationController.observeLocationUpdates()
                .map { (location, _) ->
                    location.map { LatLonLocation(it.latitude, it.longitude) }
                }
                .observeOn(viewModelScheduler)
                .subscribe({ location ->
                    viewModelRelay.setOrUpdateValue(EventTicketsViewModel(location = location.orNull(), clientId = clientId)) { model ->
                        model.copy(location = location.orNull())
                    }
                }, { })
        )

        // The map and Spotify relays each overwrite only their own field in the model.
        bind(
            mapData
                .observeOn(viewModelScheduler)
                .subscribe({ data ->
                    viewModelRelay.setOrUpdateValue(EventTicketsViewModel(mapData = data, clientId = clientId)) { model ->
                        model.copy(mapData = data)
                    }
                }, {})
        )

        bind(
            spotifyData
                .observeOn(viewModelScheduler)
                .subscribe({ data ->
                    viewModelRelay.setOrUpdateValue(EventTicketsViewModel(spotifyData = data, clientId = clientId)) { model ->
                        model.copy(spotifyData = data)
                    }
                }, { })
        )

        // In STANDARD mode, transfer/sell updates go into the model. While the listing bottom
        // sheet is open (BOTTOM_SHEET), they are pushed straight to the sheet and the model's
        // transferSellModel is left unchanged.
        bind(
            transferSellController.model()
                .observeOn(viewModelScheduler)
                .subscribe({ transferSellModel ->
                    if (actionMode == TransferListingActionMode.STANDARD) {
                        viewModelRelay.setOrUpdateValue(EventTicketsViewModel(transferSellModel = transferSellModel, clientId = clientId)) { model ->
                            model.copy(transferSellModel = transferSellModel)
                        }
                    } else {
                        sendToView { view ->
                            view.syncListingTransferBottomSheet(transferSellModel = transferSellModel)
                        }
                    }
                }, { })
        )

        // On Done, the loading snackbar is hidden and the PDF screen opens with the URI. An Error
        // state and a stream error both show the same error snackbar.
        bindToView(
            pdfRepository.pdfDownloadUpdates(),
            { view, state ->
                when (state) {
                    is PdfDownloadState.Loading -> view.showPdfLoadingSnackbar()
                    is PdfDownloadState.Error -> view.showErrorSnackbar(R.string.sg_error_loading_pdf)
                    is PdfDownloadState.Done -> {
                        view.hidePdfLoadingSnackbar()
                        dayOfEventNavigator.navigate(DayOfEventScreen.EventTickets.Ticket.Pdf(state.uri))
                    }
                }
            },
            { view, _ -> view.showErrorSnackbar(R.string.sg_error_loading_pdf) }
        )

        // The isEmpty filter holds the view back until a header, ticket data, widget data or a
        // pending cancel exists. Every model that passes is sent, including one that equals the
        // last.
        bind(
            viewModelRelay
                .filter { !it.isEmpty() }
                .subscribe { model ->
                    sendToView { view ->
                        view.setModel(model)
                    }
                }
        )

        // Each emitted pass is opened in the view. The repository's cached pass is then consumed
        // whether opening succeeds or fails.
        bindToView(
            googlePayPassesRepository
                .passesUri()
                .flatMap { it.asObservable() },
            { view, uri ->
                view.openGooglePayPasses(uri)
                googlePayPassesRepository.consumeCachedPass()
            },
            { view, _ ->
                view.showGooglePayPassesError()
                googlePayPassesRepository.consumeCachedPass()
            }
        )

        // A second subscription to the same passes stream maps it to request state to drive the
        // progress UI, and ignores errors.
        bindToView(
            googlePayPassesRepository
                .passesUri()
                .flatMap { it.requestState() },
            EventTicketsPresenterImplRequestStateProgress,
            EventTicketsPresenterIgnoreError
        )

        // Weather attribution is read once, when start() runs, and is not updated afterward.
        bind(
            Observable
                .fromCallable {
                    EventTicketsViewModel.WeatherData(
                        showAttribution = weatherAttribution.shouldShow,
                    )
                }
                .observeOn(viewModelScheduler)
                .subscribe { data ->
                    viewModelRelay.setOrUpdateValue(EventTicketsViewModel(weatherData = data, clientId = clientId)) { model ->
                        model.copy(weatherData = data)
                    }
                }
        )

        // Each state update turns the model's brightness mode on or off.
        bind(
            scheduleBrightnessHelper.stateUpdates
                .observeOn(viewModelScheduler)
                .subscribe({ enabled ->
                    viewModelRelay.setOrUpdateValue(EventTicketsViewModel(brightnessModeEnabled = enabled, clientId = clientId)) { model ->
                        model.copy(brightnessModeEnabled = enabled)
                    }
                }, {})
        )

        // Session start progress is mapped to showing progress, hiding it, or an error dialog.
        // distinctUntilChanged stops repeats of the same progress. This stream is not moved onto
        // viewModelScheduler.
        bind(
            venueCommercePropsFactory
                .props
                .map { it.sessionInitializationProgress }
                .distinctUntilChanged()
                .subscribe { progress ->
                    when (progress) {
                        VenueCommercePresentation.Model.Progress.NotStarted -> sendToView(EventTicketsPresenterImplHideProgress)
                        VenueCommercePresentation.Model.Progress.Started -> sendToView(EventTicketsPresenterImplShowProgress)
                        is VenueCommercePresentation.Model.Progress.Failed -> sendToView(EventTicketsPresenterImplVenueCommerceError(this))
                    }.exhaustive
                }
        )
    }

    /**
     * Force reload
     */
    override fun reload() {
        // This does nothing before setEventId. Re-sending the current id makes both switchMaps
        // reopen their repository streams.
        if (triggerRelay.hasValue()) {
            triggerRelay.accept(triggerRelay.value!!)
        }
    }

    /**
     * A CyneTor pass with a config starts a venue commerce session. Any other tap opens the
     * carousel, but only if the ticket content is loaded.
     */
    override fun onItemTapped(ticketGroup: EventTicketGroup, ticket: EventTicket?) {
        val rallyData = ticketGroup.cyneTorConfig

        // A CyneTor pass without a config falls through to the normal ticket carousel.
        if (ticketGroup.passType == EventTicketGroup.PassType.CYNETOR && rallyData != null) {
            onCyneTorAction(rallyData)
        } else {
            event?.run {
                dayOfEventNavigator.navigate(DayOfEventScreen.EventTickets.Carousel(DayOfEventScreen.EventTickets.Carousel.Data(
                    eventId = eventId,
                    ticketGroupId = ticketGroup.id,
                    ticketId = ticket?.id,
                )))
            }
        }
    }

    override fun onCyneTorItemClicked(config: CyneTorConfig) {
        onCyneTorAction(config)
    }

    override fun openTicket(eventTicket: EventTicket, ticketGroup: EventTicketGroup) {
        // PDF groups start a download, screenshots open their screen, and placeholders are handled
        // as a tap. The barcode and pass modes do nothing here.
        when (ticketGroup.displayMode) {
            EventTicketGroup.DisplayMode.PDF -> openPdf(ticketGroup)
            EventTicketGroup.DisplayMode.SCREENSHOT -> dayOfEventNavigator.navigate(DayOfEventScreen.EventTickets.Ticket.Screenshot(eventTicket, ticketGroup))
            EventTicketGroup.DisplayMode.BARCODE_SQUARE -> Unit
            EventTicketGroup.DisplayMode.BARCODE_RECTANGLE -> Unit
            EventTicketGroup.DisplayMode.PASSES -> Unit
            EventTicketGroup.DisplayMode.PLACEHOLDER -> onItemTapped(ticketGroup, eventTicket)
        }
    }

    override fun openTransferManager(event: Event, ticketGroups: List<TicketGroup>) {
        dayOfEventNavigator.navigate(DayOfEventScreen.TransferManager(DayOfEventNavigator.Tag.TransferManager, event, ticketGroups))
    }

    override fun openTransferDetails(event: Event, ticket: Ticket) {
        dayOfEventNavigator.navigate(DayOfEventScreen.TransferDetails(DayOfEventNavigator.Tag.TransferDetails, event, ticket))
    }

    /**
     * Nothing happens without a PDF url. The result arrives later through the pdfDownloadUpdates
     * subscription set up in start().
     */
    override fun openPdf(ticketGroup: EventTicketGroup) {
        ticketGroup.pdf?.url?.let { url ->
            pdfRepository.downloadPdf(ticketGroup.id, url)
        }
    }

    override fun navigateToSell(parent: EventTicketsResponse, ticketGroup: EventTicketGroup, tickets: List<EventTicket>) {
        dayOfEventNavigator.navigate(DayOfEventScreen.Sell.Ticket(
            parent = parent,
            ticketGroup = ticketGroup,
            tickets = tickets,
        ))
    }

    override fun navigateToSend(ticketGroup: EventTicketGroup, tickets: List<EventTicket>) {
        dayOfEventNavigator.navigate(DayOfEventScreen.Send(
            ticketGroup = ticketGroup,
            tickets = tickets,
        ))
    }

    override fun navigateToHelpfulLink(action: EventTicketsResponse.Action) {
        // SUPPORT throws IllegalArgumentException when meta is missing. RETURN_TICKETS throws
        // NullPointerException when meta or its url is null. A null type and several other types
        // do nothing.
        when (action.type) {
            null -> Unit
            EventTicketsResponse.Action.Type.SUPPORT -> {
                dayOfEventNavigator.navigate(
                    DayOfEventScreen.EventTickets.HelpfulLinks.Support(
                        action.meta ?: throw IllegalArgumentException("Action meta is required for navigating to support screen"),
                    ),
                )
            }
            EventTicketsResponse.Action.Type.CALENDAR -> Unit
            EventTicketsResponse.Action.Type.DIRECTIONS -> dayOfEventNavigator.navigate(DayOfEventScreen.EventTickets.HelpfulLinks.Directions(action))
            EventTicketsResponse.Action.Type.VIEW_PDF -> onPdfActionClick()
            EventTicketsResponse.Action.Type.GOOGLE_PAY_PASSES -> onGooglePayPassesClicked(action)
            EventTicketsResponse.Action.Type.RETURN_TICKETS -> onReturnTicketsClicked(action.meta?.url!!)
            EventTicketsResponse.Action.Type.ENABLE_NOTIFICATIONS -> Unit
            EventTicketsResponse.Action.Type.VENUE_NEXT -> Unit
        }.exhaustive
    }

    /**
     * union removes groups that appear in both lists, and only groups with a PDF are kept. None
     * means no action, one opens directly, and more than one opens a picker. Example: two ticket
     * groups and one pass with PDFs open a sheet listing three.
     */
    private fun onPdfActionClick() {
        val ticketGroups = event?.run {
            ticketGroups?.data.orEmpty().union(passes?.data.orEmpty()).filter { it.pdf != null }
        }

        if (ticketGroups.isNullOrEmpty()) {
            return
        }

        if (ticketGroups.size == 1) {
            openPdf(ticketGroups[0])
        } else {
            sendToView { view -> view.openPdfBottomSheet(ticketGroups) }
        }
    }

    override fun navigateToAdditionalNotes(eventId: String?, ticketGroup: EventTicketGroup) {
        dayOfEventNavigator.navigate(DayOfEventScreen.EventTickets.AdditionalNotes(eventId, ticketGroup))
    }

    override fun navigateToSpotifyApp(path: String) {
        dayOfEventNavigator.navigate(DayOfEventScreen.EventTickets.SpotifyOpenApp(path))
    }

    /**
     * EDIT opens the listing editor only for a Listing while the model holds Content, and it
     * always closes the sheet. LIST closes the sheet only for a Listing. CANCEL and DELIST go to
     * the controller. Inside that branch the type is known to be non-null, and the `!!` only turns
     * the property into a non-null value.
     */
    override fun onListingTransferActionClick(data: ListingTransferData, action: ListingTransferData.Action) {
        when (action.type) {
            null -> Unit
            ListingTransferData.Action.Type.EDIT -> {
                if (data is EventTicketListings.Listing) {
                    (viewModelRelay.value?.eventTicketsData as? DayOfEventData.Content)?.let {
                        dayOfEventNavigator.navigate(DayOfEventScreen.Sell.Listing(it.response, data.ticketGroupId, data))
                    }
                }

                sendToView { view -> view.closeListingTransferBottomSheet() }
            }
            ListingTransferData.Action.Type.LIST -> {
                if (data is EventTicketListings.Listing) {
                    // If there is a next marketplace, the edit-marketplace sheet opens. Otherwise
                    // the partner codes open.
                    val syncContent = TicketSaleEditMarketplaceBottomSheetDialog.EditMarketplaceData.from(data)

                    if (syncContent.nextMarketplace != null) {
                        sendToView { view -> view.openEditMarketPlaceBottomSheet(syncContent) }
                    } else {
                        openPartnerCodes(data)
                    }

                    sendToView { view -> view.closeListingTransferBottomSheet() }
                }
            }
            ListingTransferData.Action.Type.CANCEL,
            ListingTransferData.Action.Type.DELIST -> {
                transferSellController.cancel(data, action.type!!, transferListener)
            }
            ListingTransferData.Action.Type.OPTIONS -> Unit
        }
    }

    /**
     * The mode is switched before the sheet opens, so transfer/sell updates are sent to the sheet
     * from then on.
     */
    override fun onTransferListingMultiActionClick(data: ListingTransferData) {
        actionMode = TransferListingActionMode.BOTTOM_SHEET
        sendToView { view -> view.openListingTransferBottomSheet(data) }
    }

    /**
     * This acts only in BOTTOM_SHEET mode. It closes the sheet and returns to STANDARD, so
     * transfer/sell updates flow into the model again.
     */
    fun handleDialogState() {
        if (actionMode == TransferListingActionMode.BOTTOM_SHEET) {
            sendToView { view -> view.closeListingTransferBottomSheet() }
            actionMode = TransferListingActionMode.STANDARD
        }
    }

    /**
     * Closing the sheet from the view also returns updates to the model.
     */
    override fun listingTransferBottomSheetClosed() {
        actionMode = TransferListingActionMode.STANDARD
    }

    override fun openPartnerCodes(listing: EventTicketListings.Listing) {
        analytics.onMorePartnerCodesClicked()
        sendToView { view -> view.openPartnerCodesBottomSheet(listing) }
    }

    /**
     * The work runs on the io scheduler and its results arrive on the Android main thread, not on
     * viewModelScheduler. onStart shows the progress dialog before the request. The subscription
     * is registered through bind, like the streams in start().
     */
    override fun updateListingMarketplaces(listingId: String, request: MarketplacesUpdateRequest) {
        // safeToV2 is given an empty MarketplacesUpdateResponse as its fallback value. onNext
        // hides the loading dialog, closes the edit sheet and reloads the listings. On error, the loading dialog is
        // hidden and a system error alert is shown.
        marketplaceController.updateListingMarketplaces(listingId, request)
            .safeToV2(MarketplacesUpdateResponse())
            .subscribeOn(rxSchedulerFactory.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(GalroTroSubscriber2
                .builder<MarketplacesUpdateResponse>(TAG, logger)
                .onAnalyticsSuccess { }
                .onAnalyticsError { _, _ -> }
                .onStart {
                    sendToView(EventTicketsPresenterImplShowProgress)
                }
                .onNext {
                    sendToView(EventTicketsPresenterImplHideProgress)
                    sendToView { view -> view.syncEditMarketplaceBottomSheet(TicketSaleEditMarketplaceBottomSheetDialog.State.DONE) }
                    reload()
                }
                .onError(showSystemErrorAlert = true) {
                    sendToView(EventTicketsPresenterImplHideProgress)
                    sendToView(EventTicketsPresenterImplUpdateListingError(this))
                }
                .build()
            )
            .also(::bind)
    }

    override fun onGooglePayPassesClicked(action: EventTicketsResponse.Action) {
        // The multi-pass url is kept only when meta marks multiple-pass adding as true. Otherwise
        // it is null.
        val multiPassUrl = action.meta?.url.takeIf { action.meta?.multiplePassAdding == true }

        // Unlike the union in onPdfActionClick, `+` keeps a group that appears in both lists
        // twice.
        val allGooglePassAdditions = event?.run {
            (ticketGroups?.data.orEmpty() + passes?.data.orEmpty()).filter { it.hasTicketsWithGooglePay() }
        }.orEmpty()

        // Exactly one group goes straight to group selection, several open a picker that carries
        // the multi-pass url, and none shows an error. The isNotEmpty check in the first branch
        // adds nothing to the size test.
        when {
            allGooglePassAdditions.isNotEmpty() && allGooglePassAdditions.size == 1 -> onGooglePayPassGroupSelected(allGooglePassAdditions[0])
            allGooglePassAdditions.isNotEmpty() -> sendToView { view -> view.openGooglePayPassesBottomSheet(allGooglePassAdditions, multiPassUrl) }
            else -> sendToView { view -> view.showGooglePayPassesError() }
        }

        // Analytics receive the first eligible group, or null when there is none.
        analytics.onGooglePayPassesClicked(
            eventId = event?.eventId,
            ticketGroup = allGooglePassAdditions.getOrNull(0),
        )
    }

    override fun onGooglePayPassGroupSelected(eventTicketGroup: EventTicketGroup) {
        // Only tickets with a Google Pay url count. Exactly one is opened directly. Zero or
        // several open the group sheet. Example: two tickets of which one has a url open that
        // ticket's pass.
        val allGooglePassAdditions = eventTicketGroup.tickets.filter { !it.googlePayUrl.isNullOrEmpty() }

        if (allGooglePassAdditions.size == 1) {
            onGooglePayPassSelected(allGooglePassAdditions[0])
        } else {
            sendToView { view -> view.openGooglePayPassesGroupBottomSheet(eventTicketGroup, null) }
        }
    }

    override fun onGooglePayPassSelected(eventTicket: EventTicket) {
        if (eventTicket.googlePayUrl.isNotNullOrEmpty()) {
            // Only a request is made here. The URI comes back through the passesUri subscription
            // in start().
            googlePayPassesRepository.getGooglePayPassUri(eventTicket.googlePayUrl!!)
        } else {
            sendToView { view -> view.showGooglePayPassesError() }
        }
    }

    /**
     * A null or empty url shows the error. Otherwise the multi-pass URI is requested the same way
     * as a single pass.
     */
    override fun onMultiplePassesSelected(multiUrl: String?) {
        if (multiUrl.isNotNullOrEmpty()) {
            googlePayPassesRepository.getGooglePayPassUri(multiUrl!!)
        } else {
            sendToView { view -> view.showGooglePayPassesError() }
        }
    }

    override fun onReturnTicketsClicked(url: String) {
        sendToView { view -> view.openReturnTickets(url) }
    }

    /**
     * Keeps any Lyft data already loaded, or an empty LyftData when there is none, so a map update
     * from the view does not wipe the Lyft estimates.
     */
    override fun setMapData(mapData: EventTicketsViewModel.MapData) {
        this.mapData.accept(mapData.copy(lyftData = this.mapData.value?.lyftData ?: EventTicketsViewModel.MapData.LyftData()))
    }

    override fun updateSpotifyData(data: PlayPause, currentTrackIndex: Int?) {
        // The track index falls back to the last known index, then to 0.
        val updatedData = EventTicketsViewModel.SpotifyData(
            playPause = data,
            currentTrackIndex = currentTrackIndex ?: spotifyData.value?.currentTrackIndex ?: 0,
        )
        this.spotifyData.accept(updatedData)
    }

    override fun updateLyftData(costEstimate: LyftCostEstimate?, eta: LyftEta?) {
        // Marks Lyft data as loaded even when both values are null. If no map data exists yet, a
        // MapData holding only this Lyft data is stored.
        val lyftData = EventTicketsViewModel.MapData.LyftData(
            loaded = true,
            costEstimate = costEstimate,
            eta = eta,
        )

        mapData.setOrUpdateValue(EventTicketsViewModel.MapData(lyftData = lyftData)) { it.copy(lyftData = lyftData) }
    }

    private fun Observable<DayOfEventData<WidgetsResponse>>.handleDirectionsIfNeeded(): Observable<DayOfEventData<WidgetsResponse>> {
        // For each widget state, the first Directions widget, if any, is handed to the view to
        // prepare the map hover view. The state itself passes on unchanged.
        return this.toView { view, widgetData ->
            widgetData()?.widgets?.filterIsInstance<WidgetsResponse.Widget.Directions>()?.firstOrNull()?.let(view::prepMapWidgetHoverView)
        }
    }

    override fun onGenericListViewMoreClicked(
        widget: WidgetsResponse.Widget?,
        eventId: String?,
        bannerData: WidgetsResponse.Widget.GenericList.Banner.BannerData,
        items: List<WidgetsResponse.Widget.GenericList.Item>,
    ) {
        dayOfEventNavigator.navigate(DayOfEventScreen.EventTickets.GenericList(
            widget = widget,
            eventId = eventId,
            bannerData = bannerData,
            items = items,
        ))
    }

    /**
     * Network, location, map, Spotify, weather and brightness fields do not count. A model holding
     * only those stays empty and is never sent to the view.
     */
    private fun EventTicketsViewModel.isEmpty(): Boolean {
        return header == null
            && eventTicketsData == null
            && widgetData == null
            && transferSellModel.pendingCancels.isEmpty()
    }

    /**
     * The mapper turns the config's directive into the internal form. A null result is reported to
     * the crash reporter and no session starts. Otherwise a session and a JWT authorization are
     * built from the config and dispatched, and the start() subscription on
     * venueCommercePropsFactory shows the resulting progress.
     */
    private fun onCyneTorAction(config: CyneTorConfig) {
        val data = cyneTorAvailabilityMapper.mapExternalDirectiveToInternalDirective(
            externalDirective = config.directive,
        )

        if (data != null) {
            val session = Session(
                id = config.sessionId,
                eventId = config.eventId,
                domainSlug = config.domainSlug,
                ordernextSlug = config.ordernextSlug,
            )

            val eventTicketsAuth = UserAuthorization(
                accessToken = config.jwt,
            )

            dispatchVenueCommerceMessage(VenueCommercePresentation.Message.Public.InitializeUserSession(
                sessionTrigger = VenueCommercePresentation.Message.Public.InitializeUserSession.SessionTrigger.RALLY_WIDGET,
                directive = data,
                session = session,
                auth = eventTicketsAuth,
            ))
        } else {
            crashReporter.failsafe(IllegalArgumentException("Directive is required"))
        }
    }

    /**
     * STANDARD sends transfer/sell updates into the model, and BOTTOM_SHEET sends them to the open
     * listing sheet.
     */
    enum class TransferListingActionMode {
        STANDARD,
        BOTTOM_SHEET,
    }

    companion object {
        /**
         * Tag passed to the subscriber builder in updateListingMarketplaces for logging.
         */
        val TAG: String = EventTicketsPresenterImpl::class.java.simpleName
    }
}
