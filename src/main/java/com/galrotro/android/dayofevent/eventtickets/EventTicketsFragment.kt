/*
 * Shows one event's tickets as the view side of a presenter: the presenter pushes
 * EventTicketsViewModel snapshots through setModel into a BehaviorRelay, and subscribe() converts
 * each snapshot to Epoxy models on a separate scheduler, then renders them on the main thread into
 * a grid RecyclerView with a slanted item decoration. The same relay drives one-time analytics,
 * the header colour and the choice of a layered-image background view. The fragment also hosts the
 * map directions widget through MapWidgetController and a hover view, plays song previews through
 * a MediaPlayer it recreates in onCreate and releases in onDestroy, and opens bottom sheets for
 * transfers, marketplace edits, partner codes, PDFs and Google Pay passes. The presenter is bound
 * in onStart just before the subscriptions are made and unbound in onStop, and AutoDispose
 * disposes those subscriptions at the matching lifecycle end.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import arrow.core.Some
import arrow.core.toOption
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.epoxy.SimpleEpoxyController
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxrelay2.BehaviorRelay
import com.galrotro.android.authorized_redirector.AuthenticatedRedirector
import com.galrotro.android.dayofevent.api.model.core.EventTicketContent
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfoLayout
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.calendar.CalendarRouter
import com.galrotro.android.dayofevent.calendar.CalendarSelectNotifier
import com.galrotro.android.dayofevent.calendar.data.CalendarEvent
import com.galrotro.android.dayofevent.calendar.data.CalendarPreferences
import com.galrotro.android.dayofevent.eventtickets.analytics.EventTicketsAnalytics
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData
import com.galrotro.android.dayofevent.eventtickets.databinding.SgEventTicketsFragmentBinding
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsPresenter
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsView
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsViewModel
import com.galrotro.android.dayofevent.eventtickets.transfersell.EventTicketsTransferSellBottomSheetDialog
import com.galrotro.android.dayofevent.eventtickets.transfersell.EventTicketsTransferSellController
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsCustomTicketsBackgroundViewBehavior
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsHeadlineViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsLoadingStateViewModel_
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsEventTicketPointerData
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import com.galrotro.android.dayofevent.repository.widgets.SnapchatDiskCache
import com.galrotro.android.dayofevent.ticketsale.TicketSaleAnalytics
import com.galrotro.android.dayofevent.ticketsale.TicketSaleEditMarketplaceBottomSheetDialog
import com.galrotro.android.dayofevent.ticketsale.TicketSalePartnerCodesBottomSheetDialog
import com.galrotro.android.dayofevent.tracking.DayOfEventTracking
import com.galrotro.android.dayofevent.ui.animation.eventtickets.EventTicketsSlideReturn
import com.galrotro.android.dayofevent.ui.util.ScheduleBrightnessHelper
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsBackgroundCustomTicketsView
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsHeaderCustomTicketsViewModel_
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsHeaderHeadlineViewModel_
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsHeaderViewModel_
import com.galrotro.android.dayofevent.ui.view.shared.GridLayoutManagerExactVerticalOffset
import com.galrotro.android.dayofevent.ui.view.shared.SlantItemDecoration
import com.galrotro.android.dayofevent.ui.view.shouldDisplayLayeredImages
import com.galrotro.android.dayofevent.widgets.directions.MapWidgetController
import com.galrotro.android.dayofevent.widgets.directions.MapWidgetControllerHost
import com.galrotro.android.dayofevent.widgets.directions.MapWidgetUiController
import com.galrotro.android.dayofevent.widgets.directions.TransitTimes
import com.galrotro.android.dayofevent.widgets.directions.location.MapWidgetLocationClient
import com.galrotro.android.dayofevent.widgets.directions.view.MapWidgetHoverView
import com.galrotro.android.dayofevent.widgets.spotify.InteropSpotifyWidgetView
import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.sensor.TranslationUpdater
import com.galrotro.android.ui.BaseGalroTroFragment
import com.galrotro.android.ui.SdkTheme
import com.galrotro.android.ui.adapter.recycler.SpacingItemDecoration
import com.galrotro.android.ui.animation.TransitionListener
import com.galrotro.android.ui.recyclerview.attachViewShownListener
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.getColorCompat
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.android.ui.utilities.setTransitionNameCompat
import com.galrotro.android.ui.utilities.ViewUtils
import com.galrotro.android.ui.utilities.WindowUtils
import com.galrotro.android.ui.widgets.KeylineViewModel_
import com.galrotro.android.utilities.Bundles
import com.galrotro.android.utilities.chrome.CustomTabsController
import com.galrotro.java.util.toColorIntOrNull
import com.snap.creativekit.SnapCreative
import com.snap.creativekit.api.SnapCreativeKitApi
import com.snap.creativekit.media.SnapMediaFactory
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.BackpressureStrategy
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Implements EventTicketsView so the presenter can drive it, MapWidgetControllerHost so the map
 * controller can reach this fragment and its context, and TransitionListener so the map UI
 * controller learns when a screen transition runs.
 */
class EventTicketsFragment : BaseGalroTroFragment<Parcelable?, EventTicketsFragmentComponent>(), EventTicketsView, MapWidgetControllerHost, TransitionListener {
    /**
     * Receives clicks from the models built by EventTicketsEpoxyTransformer and from the transfer
     * sheet; onDestroy sets it to null, after which transfer sheet clicks are dropped and
     * requireNotNull in the model transform would throw if it ran.
     */
    private var listener: EventTicketsEpoxyTransformer.Listener? = EventTicketsFragmentListener(this)

    /**
     * Besides EventTicketsPresenter, the instance is cast to EditMarketPlacePresenter in
     * openEditMarketPlaceBottomSheet, so the injected implementation must also implement that
     * interface or the cast throws ClassCastException.
     */
    @Inject
    lateinit var presenter: EventTicketsPresenter

    @Inject
    lateinit var analytics: EventTicketsAnalytics

    @Inject
    lateinit var authenticatedRedirector: AuthenticatedRedirector

    @Inject
    lateinit var calendarPreferences: CalendarPreferences

    @Inject
    lateinit var calendarRouter: CalendarRouter

    @Inject
    lateinit var calendarSelectNotifier: CalendarSelectNotifier

    @Inject
    lateinit var customTabsController: CustomTabsController

    @Inject
    lateinit var rxSchedulerFactory: RxSchedulerFactory2

    /**
     * Scheduler, selected by the EpoxyTransformer qualifier, on which view models are converted to
     * Epoxy models in subscribe, keeping the conversion off the main-thread header step.
     */
    @EpoxyTransformer
    @Inject
    lateinit var epoxyTransformerScheduler: Scheduler

    @Inject
    lateinit var snapchatDiskCache: SnapchatDiskCache

    @Inject
    lateinit var sensorTranslationUpdater: TranslationUpdater

    @Inject
    lateinit var scheduleBrightnessHelper: ScheduleBrightnessHelper

    @Inject
    lateinit var dayOfEventTracking: DayOfEventTracking

    /**
     * Replaced with a new instance in onCreate, so the injected instance is not the one that plays
     * audio.
     */
    @Inject
    lateinit var mediaPlayer: MediaPlayer

    @Inject
    lateinit var mapWidgetController: MapWidgetController

    @Inject
    lateinit var locationClient: MapWidgetLocationClient

    @Inject
    lateinit var ticketSaleAnalytics: TicketSaleAnalytics

    /**
     * Set only when the first header uses the LAYERED_IMAGE layout and shouldDisplayLayeredImages
     * returns true; onResume reads it to decide whether to register sensor listening.
     */
    private var shouldListenToSensorEvents = false

    /**
     * Created only when prepMapWidgetHoverView makes a new hover view; until then it is null and
     * onResume, onDestroyView and the transition callbacks skip it.
     */
    private var mapWidgetUiController: MapWidgetUiController? = null
    /**
     * Assigned in onCreateCustomView; every member that touches it must run only after the view
     * has been created.
     */
    private lateinit var binding: SgEventTicketsFragmentBinding

    /**
     * MARK: VIEW
     */
    internal val viewModelRelay: BehaviorRelay<EventTicketsViewModel> = BehaviorRelay.create()
    /**
     * Holds the latest non-empty Epoxy model list; the transform chain in subscribe fills it, the
     * render chain reads it, and attachViewShownListener uses it to report shown items.
     */
    private val epoxyModelRelay: BehaviorRelay<List<EpoxyModel<*>>> = BehaviorRelay.create()

    /**
     * MARK: STATE
     */
    val eventId: String by lazy { Bundles.requireString(requireArguments(), ARG_EVENT_ID) }

    /**
     * Created lazily on first use and then reused, so it stays attached to the coordinatorLayout
     * of the binding current at that moment; show and hide act on this one instance.
     */
    private val loadingSnackbar: Snackbar by lazy {
        Snackbar.make(binding.coordinatorLayout, R.string.sg_pdf_loading_text, Snackbar.LENGTH_LONG)
    }
    /**
     * Created on demand by showProgress and cleared by hideProgress, so at most one loading dialog
     * is tracked.
     */
    private var loadingBottomSheetDialog: LoadingBottomSheetDialog? = null

    /**
     * Rebuilt in onViewCreated with each new view; its lambda reads slantItemIndex at call time,
     * so index changes take effect without rebuilding.
     */
    private lateinit var gridLayoutManager: GridLayoutManagerExactVerticalOffset
    /**
     * Kept so the presenter can sync transfer state into the open sheet and close it;
     * closeListingTransferBottomSheet resets it to null.
     */
    private var transferSellBottomSheet: EventTicketsTransferSellBottomSheetDialog? = null
    /**
     * Kept so syncEditMarketplaceBottomSheet can push state into the open sheet.
     */
    private var editMarketPlaceBottomSheet: TicketSaleEditMarketplaceBottomSheetDialog? = null
    private var partnerCodesBottomSheet: TicketSalePartnerCodesBottomSheetDialog? = null
    /**
     * Set in onCreate when Snap Creative Kit can be obtained; stays null when obtaining it throws.
     * It is internal so other classes in the module can read it.
     */
    internal var snapCreativeKitApi: SnapCreativeKitApi? = null
    internal var snapMediaFactory: SnapMediaFactory? = null
    /**
     * Recreated in onViewCreated; its adapter and span size lookup are wired into the RecyclerView
     * and layout manager there.
     */
    private lateinit var epoxyController: SimpleEpoxyController
    /**
     * Position of the first model that is not a loading state, header, headline or keyline model,
     * recomputed for every model list; -1 before the first list or when every model is one of
     * those types. Example: [header, headline, keyline, ticket] gives 3.
     */
    private var slantItemIndex = -1

    /**
     * Coloured from the header on each view model; removed from the RecyclerView when the header
     * uses the layered-image layout.
     */
    private val slantItemDecoration = SlantItemDecoration()

    // uptime at which this fragment instance was created
    internal val instanceCreateTime = SystemClock.uptimeMillis()

    /**
     * Satisfies MapWidgetControllerHost with this fragment itself.
     */
    override val owner get() = this

    /**
     * Goes through the overridden getContext, so it is themed with the SDK theme, and null while
     * not attached.
     */
    override val maybeContext: Context?
        get() = context

    /**
     * Does nothing until a ticket response has loaded; starts the calendar activity only when the
     * router returns a non-null intent. It also runs again after the user picks a calendar through
     * calendarSelectNotifier.
     */
    fun onClickCalendar() {
        val calendarEvent = getCalendarEventFromViewModel()
        if (calendarEvent != null) {
            val context = requireContext()

            calendarRouter.getAddEventToCalendarIntent(
                context = context,
                event = calendarEvent
            )?.let(::startActivity)
        }
    }

    /**
     * Reads the relay's current value, so the result is null when no view model has arrived or its
     * eventTicketsData is not Content.
     */
    private fun getCalendarEventFromViewModel(): CalendarEvent? {
        return viewModelRelay.response()?.let { response ->
            CalendarEvent.from(response)
        }
    }

    /**
     * Hands the result to the map controller, whose callback refreshes the map data so the
     * presenter sees the new permission state.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        mapWidgetController.onRequestPermissionsResult(requestCode, grantResults) {
            updateMapData()
        }
    }

    /**
     * Hover view found or created by prepMapWidgetHoverView, tagged with the directions widget id.
     */
    internal var mapHoverView: MapWidgetHoverView? = null

    /**
     * Built lazily on first access, which happens in onCreate when the map controller is bound.
     */
    private val mapControllerListener: MapWidgetController.Listener by lazy { MapControllerListener(this) }

    /**
     * Reacts only to REQUEST_LIVE_CHAT: RESULT_OK and RESULT_CANCELED are silent, and any other
     * result code, for example a custom code 2, shows the generic chat error.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LIVE_CHAT && resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
            showError(R.string.sg_chat_generic_error)
        }
    }

    /**
     * Order matters: the presenter receives the initial ticket content before the event id, and
     * the location client is bound before the map controller that depends on location.
     */
    override fun onCreate() {
        super.onCreate()

        // With no arguments, neither initial data nor event id is passed to the presenter; both
        // newInstance factories always set arguments.
        arguments?.let {
            // newInstance(data) stores a MyTicketsEventTicketPointerData under this key, so that
            // object must also be an EventTicketContent for the cast to succeed.
            getEventTicketPointerData(it)?.let { data -> presenter.setInitialData(data as EventTicketContent) }
            presenter.setEventId(eventId)
        }

        // Orientation is reset on each create, before onResume may register sensor listening.
        sensorTranslationUpdater.resetOrientation()

        locationClient.bind(requireContext())
        mapWidgetController.bind(this, mapControllerListener)

        // The injected player is replaced with a fresh instance on every create, because
        // onDestroy releases the previous one and a released MediaPlayer cannot be reused.
        mediaPlayer = MediaPlayer()

        // Any exception while obtaining the API or media factory is swallowed, leaving both fields
        // null and the screen working without Snap sharing.
        try {
            context?.let {
                snapCreativeKitApi = SnapCreative.getApi(it)
                snapMediaFactory = SnapCreative.getMediaFactory(it)
            }
        } catch (e: Exception) {
            // Snap Creative Kit is not available
        }
    }

    /**
     * Every call wraps the base context in a new ContextThemeWrapper with the SDK theme, so
     * requireContext, inflation and every dialog here use that theme; returns null while detached.
     */
    override fun getContext(): Context? {
        return super.getContext()?.let { ContextThemeWrapper(it, SdkTheme.requireTheme()) }
    }

    /**
     * Returns null when the bundle is null or holds nothing under the pointer data key.
     */
    private fun getEventTicketPointerData(bundle: Bundle?): Parcelable? {
        return bundle?.getParcelable(ARG_EVENT_TICKET_POINTER_DATA)
    }

    /**
     * The inflater is cloned with the themed context so layout attributes resolve against the SDK
     * theme; attachToRoot is false because the returned view is attached by the fragment
     * machinery.
     */
    override fun onCreateCustomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout {
        binding = SgEventTicketsFragmentBinding.inflate(inflater.cloneInContext(requireContext()), container, /* attachToRoot */ false)
        return binding.root
    }

    /**
     * Layout manager, Epoxy controller and decorations are rebuilt for every new view, since the
     * previous view's RecyclerView is discarded.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        epoxyController = NoDuplicateSimpleEpoxyController()
        gridLayoutManager = GridLayoutManagerExactVerticalOffset(
            /* context = */ requireContext()
        ) { slantItemIndex }
        // Span sizes come from the Epoxy models, so each model decides how many grid columns it
        // takes.
        gridLayoutManager.spanSizeLookup = epoxyController.spanSizeLookup

        binding.recyclerEventTickets.apply {
            layoutManager = gridLayoutManager
            adapter = epoxyController.adapter
            // Lets Epoxy models receive visibility callbacks as they scroll on and off screen.
            EpoxyVisibilityTracker().attach(this)
            // Adds 16dp spacing, converted to pixels for the current display density.
            addItemDecoration(SpacingItemDecoration(16.dpToPx(context)))
            addItemDecoration(slantItemDecoration)

            // Each shown model is reported with the event id of the latest response, which is null
            // before tickets have loaded.
            attachViewShownListener(epoxyModelRelay, /* owner */ this@EventTicketsFragment) {
                analytics.onShown(it, viewModelRelay.response()?.eventId)
            }

            // Removed again in onDestroyView through clearOnScrollListeners.
            addOnScrollListener(EventTicketsScrollListener(this, this@EventTicketsFragment))
        }

        // Paints the status bar area with the theme's primary background colour.
        binding.coordinatorLayout.setStatusBarBackgroundColor(
            binding.coordinatorLayout.getThemeColorCompat(
                R.attr.sgColorBackgroundPrimary
            )
        )
    }

    /**
     * Detaches scroll listeners and map bindings from the view being destroyed; binding keeps
     * pointing at the old view until the next onCreateCustomView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.recyclerEventTickets.clearOnScrollListeners()
        mapWidgetController.onDestroyView()
        mapWidgetUiController?.unbind()
    }

    /**
     * The activity component must implement EventTicketsFragmentComponentProvider, otherwise the
     * cast throws ClassCastException.
     */
    override fun generateFragmentComponent(activityComponent: Any?): EventTicketsFragmentComponent {
        val builder = (activityComponent as EventTicketsFragmentComponentProvider)
            .eventTicketsFragmentComponentBuilder()

        return builder.build()
    }

    override fun injectSelf(fragmentComponent: EventTicketsFragmentComponent) {
        fragmentComponent.inject(this)
    }

    /**
     * Because viewModelRelay is a BehaviorRelay, subscriptions made right after binding still
     * receive the latest model the presenter has set.
     */
    override fun onStart() {
        super.onStart()
        presenter.bind(this)
        subscribe()
    }

    /**
     * Sensor listening is registered only for layered images; the map UI controller rebinds to the
     * current RecyclerView after a view was recreated; the brightness helper is attached on every
     * resume.
     */
    override fun onResume() {
        super.onResume()
        if (shouldListenToSensorEvents) {
            sensorTranslationUpdater.registerSensorManager()
        }

        mapWidgetUiController?.bindIfNotAlready(binding.recyclerEventTickets)

        scheduleBrightnessHelper.attachToScreen(this)
    }

    /**
     * Unregisters sensors unconditionally, and if audio is playing, pauses it and reports a PAUSED
     * state so the Spotify widget shows paused.
     */
    override fun onPause() {
        sensorTranslationUpdater.unregisterSensorManager()

        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            updateSpotifyData(SpotifyAudioChange.StateChanged(PlayPause.State.PAUSED, null))
        }
        super.onPause()
    }

    /**
     * Unbinding pairs with the bind in onStart, so the presenter drives the view only while it is
     * started.
     */
    override fun onStop() {
        super.onStop()

        presenter.unbind()
    }

    /**
     * The player is released here, which is why onCreate builds a new one; clearing the listener
     * stops later clicks from reaching it.
     */
    override fun onDestroy() {
        super.onDestroy()

        mapWidgetController.unbind()
        mediaPlayer.release()

        listener = null
    }

    /**
     * Called from onStart, so each start creates a new set of subscriptions, each disposed by
     * AutoDispose at the matching lifecycle end.
     */
    fun subscribe() {
        val scope = AndroidLifecycleScopeProvider.from(this)

        /*
         * Header
         */
        viewModelRelay.observeOn(rxSchedulerFactory.main())
            .doOnNext { model ->
                model.header?.data?.let { data ->
                    data.displayInfo?.let { displayInfo ->
                        val twoLogoDisplayInfo = if (displayInfo.layout == EventTicketDisplayInfoLayout.TWO_LOGO) displayInfo else null

                        // Only the TWO_LOGO layout supplies a header colour; other layouts, a
                        // missing colour or a string toColorIntOrNull cannot parse all fall back
                        // to black.
                        val headerColor = twoLogoDisplayInfo?.colors?.headerBackground?.toColorIntOrNull()
                            ?: getColorCompat(requireContext(), R.color.sg_black)

                        slantItemDecoration.setColor(headerColor)

                        // Clears the list background so the custom tickets background view
                        // inserted beneath the RecyclerView shows through.
                        if (displayInfo.layout == EventTicketDisplayInfoLayout.LAYERED_IMAGE) {
                            binding.recyclerEventTickets.background = null
                        }
                    }

                    // RecyclerView throws IllegalStateException if decorations are invalidated
                    // while it computes layout, so the call is skipped then.
                    if (!binding.recyclerEventTickets.isComputingLayout) {
                        binding.recyclerEventTickets.invalidateItemDecorations()
                    }
                }
            }
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(epoxyTransformerScheduler)
            .map { viewModel -> EventTicketsEpoxyTransformer.convert(viewModel, requireContext(), requireNotNull(listener)) }
            .filter { models -> models.isNotEmpty() }
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe { models -> epoxyModelRelay.accept(models) }

        // Renders on the main thread; LATEST drops intermediate model lists so only the newest is
        // applied when rendering falls behind.
        epoxyModelRelay.toFlowable(BackpressureStrategy.LATEST)
            .observeOn(rxSchedulerFactory.main())
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe { models ->
                slantItemIndex = models.indexOfFirst {
                    // Models matching these types form the top block above the slant; the first
                    // model of any other type receives the slanted edge.
                    it !is EventTicketsLoadingStateViewModel_ &&
                            it !is EventTicketsHeaderCustomTicketsViewModel_ &&
                            it !is EventTicketsHeaderViewModel_ &&
                            it !is EventTicketsHeadlineViewModel_ &&
                            it !is EventTicketsHeaderHeadlineViewModel_ &&
                            it !is KeylineViewModel_
                }
                // NoDuplicateSimpleEpoxyController is handed the whole list each time.
                epoxyController.setModels(models)
                // Redraws decorations so the slant moves to the new slantItemIndex.
                if (!binding.recyclerEventTickets.isComputingLayout) {
                    binding.recyclerEventTickets.invalidateItemDecorations()
                }
            }

        // After the user chooses a calendar, its id is saved first so the retried onClickCalendar
        // builds an intent for that calendar.
        calendarSelectNotifier.onCalendarSelected
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe {
                calendarPreferences.setUserCalendarId(it)
                onClickCalendar()
            }

        /*
         * Analytics
         */
        val viewModel = viewModelRelay
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

        // Tracks the screen view once per subscription, on the first view model whose ticket data
        // is Content; since subscribe runs on every onStart and the relay replays its latest
        // value, tracking repeats after each restart.
        viewModel
            .filter { it.eventTicketsData != null }
            .map { it.eventTicketsData }
            .ofType(DayOfEventData.Content::class.java)
            .firstElement()
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe { content ->
                val response = content() as EventTicketsResponse?
                analytics.trackScreenView(response?.eventId, response)

                val ticketGroups = response?.ticketGroups?.data
                // The screen-shown event fires only when there is exactly one ticket group; zero
                // groups, several groups or no groups list send nothing.
                if (response != null && ticketGroups != null && ticketGroups.size == 1) {
                    analytics.onScreenShown(response.eventId, ticketGroups.first())
                }
            }

        // Tracks widget loading once per subscription, on the first view model whose widget data
        // is Content.
        viewModel
            .filter { it.widgetData != null }
            .map { it.widgetData }
            .ofType(DayOfEventData.Content::class.java)
            .firstElement()
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe { content ->
                analytics.trackWidgetLoad(content as DayOfEventData.Content<WidgetsResponse>)
            }

        // Takes the first view model that has header data; wrapping it in Option lets the Some
        // type filter drop view models without it.
        viewModel
            .map { it.header?.data.toOption() }
            .ofType(Some::class.java)
            .take(1)
            .observeOn(rxSchedulerFactory.main())
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe { data ->
                val content = data.value as EventTicketContent
                // Only the LAYERED_IMAGE layout switches to the custom background view and drops
                // the slant decoration, which that background replaces.
                if (content.displayInfo?.layout == EventTicketDisplayInfoLayout.LAYERED_IMAGE) {
                    shouldListenToSensorEvents = content.shouldDisplayLayeredImages(requireContext().applicationContext)
                    addCustomTicketsBackgroundView(content)
                    binding.recyclerEventTickets.removeItemDecoration(slantItemDecoration)
                }
            }

        /*
         * Errors
         */
        dayOfEventTracking.observeErrors()
            .map { it.getGeneralTrackingErrorMessage(requireContext()) }
            .observeOn(rxSchedulerFactory.main())
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe { errorMessage -> showError(errorMessage) }
    }

    /**
     * The tag check keeps the background view single even though subscribe, and this method with
     * it, runs again after each restart.
     */
    private fun addCustomTicketsBackgroundView(data: EventTicketContent) {
        val root = view as? ViewGroup

        // only add the background view if it is not already present
        if (root?.findViewWithTag<View>("EventTicketsBackgroundCustomTicketsView") == null) {
            val context = requireContext()

            // Falls back to 0 for both measurements when the fragment has no activity.
            val statusBarHeight = activity?.window?.let { WindowUtils.getStatusBarHeight(it) } ?: 0
            val realDisplayHeight = activity?.windowManager?.let { WindowUtils.getRealDisplayHeight(it) } ?: 0f

            val customTicketsBackgroundView =
                EventTicketsBackgroundCustomTicketsView(
                    context = context,
                    topInsetForStatusBarHeight = statusBarHeight,
                    maxScrollUpOffset = realDisplayHeight
                )
            // This tag is what the check above searches for.
            customTicketsBackgroundView.tag = "EventTicketsBackgroundCustomTicketsView"

            // insert background view at a z index underneath that of binding.recyclerEventTickets
            root?.let { group ->
                group.indexOfChild(binding.recyclerEventTickets)
                    .let { insertIndex ->
                        group.addView(
                            /* child = */ customTicketsBackgroundView,
                            /* index = */ insertIndex,
                            /* params = */
                            CoordinatorLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            ).apply {
                                // The behavior ties the background view to the coordinator
                                // layout's behavior mechanism, for example following the scrolling
                                // list.
                                behavior = EventTicketsCustomTicketsBackgroundViewBehavior(customTicketsBackgroundView.context)
                            }
                        )
                    }
            }

            // The enter transition is released only once the background view reports its data
            // applied, so the transition does not start on an empty background.
            customTicketsBackgroundView.setData(data) {
                runPostponedEnterTransition()
            }
        }
    }

    /**
     * Starts the postponed enter transition on the next pre-draw of the parent view,
     * waiting at most [upperBoundDelayTime].
     */
    internal fun runPostponedEnterTransition(upperBoundDelayTime: Long = MIN_TRANSITION_DELAY_TIME) {
        (view?.parent as? ViewGroup)?.let { root ->
            OneShotPreDrawListener.add(
                /* view = */ root,
                /* runnable = */ PostponedEnterTransitionRunnable(
                    root = root,
                    fragment = this,
                    upperBoundDelayTime = upperBoundDelayTime
                )
            )
        }
    }

    /**
     * The presenter's single way to publish state; the BehaviorRelay keeps the last model for
     * subscribers that arrive later.
     */
    override fun setModel(eventTicketsViewModel: EventTicketsViewModel) {
        viewModelRelay.accept(eventTicketsViewModel)
    }

    /**
     * Shows a long success snackbar on the coordinator layout with the given string resource.
     */
    override fun showSuccessSnackbar(stringRes: Int) {
        ViewUtils.makeSuccessSnackbar(binding.coordinatorLayout, getString(stringRes), Snackbar.LENGTH_LONG).show()
    }

    override fun showErrorSnackbar(stringRes: Int) {
        showError(stringRes)
    }

    /**
     * Reuses the single lazily built snackbar, so repeated calls do not stack new ones.
     */
    override fun showPdfLoadingSnackbar() {
        loadingSnackbar.show()
    }

    override fun hidePdfLoadingSnackbar() {
        // Dismisses only when the snackbar is shown or queued, so calling this while nothing is
        // shown does nothing.
        if (loadingSnackbar.isShownOrQueued) {
            loadingSnackbar.dismiss()
        }
    }

    /**
     * Sheet clicks go to the listener, which is null after onDestroy; dismissing the sheet
     * notifies the presenter.
     */
    override fun openListingTransferBottomSheet(listingTransferData: ListingTransferData) {
        transferSellBottomSheet = EventTicketsTransferSellBottomSheetDialog(requireContext()).apply {
            setData(listingTransferData) { data, action ->
                listener?.onClick(data, action)
            }

            setOnDismissListener { presenter.listingTransferBottomSheetClosed() }
            show()
        }
    }

    /**
     * Ignored when no transfer sheet is open.
     */
    override fun syncListingTransferBottomSheet(transferSellModel: EventTicketsTransferSellController.Model) {
        transferSellBottomSheet?.syncTransferState(transferSellModel)
    }

    override fun closeListingTransferBottomSheet() {
        transferSellBottomSheet?.dismiss()
        transferSellBottomSheet = null
    }

    override fun openEditMarketPlaceBottomSheet(
        data: TicketSaleEditMarketplaceBottomSheetDialog.EditMarketplaceData
    ) {
        // The sheet talks back to the presenter directly through the EditMarketPlacePresenter
        // cast.
        editMarketPlaceBottomSheet = TicketSaleEditMarketplaceBottomSheetDialog(requireContext()).apply {
            setData(
                data,
                presenter as TicketSaleEditMarketplaceBottomSheetDialog.EditMarketPlacePresenter,
                ticketSaleAnalytics
            )
            show()
        }
    }

    override fun syncEditMarketplaceBottomSheet(state: TicketSaleEditMarketplaceBottomSheetDialog.State) {
        editMarketPlaceBottomSheet?.setState(state)

        // After applying the state, ERROR and DONE close the sheet; every other state leaves it
        // open.
        when (state) {
            TicketSaleEditMarketplaceBottomSheetDialog.State.ERROR, TicketSaleEditMarketplaceBottomSheetDialog.State.DONE -> {
                editMarketPlaceBottomSheet?.dismiss()
            }
            else -> {
                // Do nothing
            }
        }
    }

    override fun openPartnerCodesBottomSheet(
        listing: EventTicketListings.Listing
    ) {
        // The show event is logged as soon as the sheet is built, and a copy event each time a
        // code is copied.
        partnerCodesBottomSheet = TicketSalePartnerCodesBottomSheetDialog(
            context = requireContext()
        ).apply {
            setData(listing = listing)
            analytics.onPartnerCodeShow()
            setOnCopy {
                analytics.onPartnerCodeCopy()
            }
            show()
        }
    }

    /**
     * Selecting a ticket group in the sheet calls presenter.openPdf with it.
     */
    override fun openPdfBottomSheet(ticketGroups: List<EventTicketGroup>) {
        ViewPdfBottomSheetDialog(context = requireContext()).apply {
            setData(ticketGroups, presenter::openPdf)
            show()
        }
    }

    /**
     * Opens the pass URI with ACTION_VIEW for a result; onActivityResult reacts only to
     * REQUEST_LIVE_CHAT, so this result causes no message.
     */
    override fun openGooglePayPasses(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivityForResult(intent, 1337)
    }

    /**
     * Reuses a tracked dialog and shows it again if hidden, otherwise creates and tracks a new
     * one, so repeated calls show a single dialog.
     */
    override fun showProgress() {
        loadingBottomSheetDialog?.let {
            if (!it.isShowing) it.show()
        } ?: LoadingBottomSheetDialog(requireContext()).apply {
            show()
            loadingBottomSheetDialog = this
        }
    }

    /**
     * Clearing the field makes the next showProgress create a new dialog.
     */
    override fun hideProgress() {
        loadingBottomSheetDialog?.dismiss()
        loadingBottomSheetDialog = null
    }

    /**
     * A new Exception is passed only so the log entry carries a stack trace of this call site.
     */
    override fun showGooglePayPassesError() {
        logger.e(LOG_TAG, "Google Pay Passes error", Exception())
        showError(R.string.sg_error_network_issue)
    }

    /**
     * The URL is loaded through the authenticated redirector under the flex_tickets_return source
     * label.
     */
    override fun openReturnTickets(url: String) {
        val uri = Uri.parse(url)
        authenticatedRedirector.loadAuthenticatedUri(uri, "flex_tickets_return")
    }

    /**
     * Both callbacks forward the choice to the presenter, then hide the sheet.
     */
    override fun openGooglePayPassesBottomSheet(ticketGroups: List<EventTicketGroup>, multiUrl: String?) {
        GooglePayPassesBottomSheetDialog(requireContext()).apply {
            setData(
                ticketGroups = ticketGroups,
                multiUrl = multiUrl,
                onSelected = {
                    presenter.onGooglePayPassGroupSelected(it)
                    hide()
                },
                onMulti = {
                    presenter.onMultiplePassesSelected(it)
                    hide()
                }
            )
        }.show()
    }

    /**
     * Same flow as the group sheet, but for the passes of a single ticket group.
     */
    override fun openGooglePayPassesGroupBottomSheet(group: EventTicketGroup, multiUrl: String?) {
        GooglePayPassesTicketBottomSheetDialog(requireContext()).apply {
            setData(
                ticketGroup = group,
                multiUrl = multiUrl,
                onSelected = {
                    presenter.onGooglePayPassSelected(it)
                    hide()
                },
                onMulti = {
                    presenter.onMultiplePassesSelected(it)
                    hide()
                }
            )
        }.show()
    }

    /**
     * A hover view already tagged with this widget id is reused as is; only a newly created one
     * gets directions, a UI controller and a map data refresh, so this setup runs once per id for
     * each view.
     */
    override fun prepMapWidgetHoverView(directions: WidgetsResponse.Widget.Directions) {
        val id = directions.id

        val root = view as? ViewGroup
        val existingView = root?.findViewWithTag<ViewGroup>(id) as? MapWidgetHoverView
        // Starts hidden; the map UI controller decides when it becomes visible.
        mapHoverView = existingView ?: MapWidgetHoverView(requireContext()).apply {
            visibility = View.GONE
            tag = id
            setTransitionNameCompat(EventTicketsSlideReturn.mapHoverViewName)
            mapHoverView = this
            root?.addView(this)

            val dir = directions.data

            // hand the directions to the controller
            mapWidgetController.directions = dir

            // The controller links the hover view, the list scrolling and the map controller; each
            // scroll refreshes map data for the presenter.
            mapWidgetUiController = MapWidgetUiController(
                owner = this@EventTicketsFragment,
                mapWidgetHoverView = this,
                mapWidgetController = mapWidgetController,
                onScroll = { updateMapData() },
            )

            mapWidgetUiController?.bindIfNotAlready(binding.recyclerEventTickets)

            updateMapData()
        }
    }

    /**
     * Lets the map UI controller hold back while a screen transition runs.
     */
    override fun onTransitionStart() {
        mapWidgetUiController?.isTransitioning(isTransitioning = true)
    }

    override fun onTransitionEnd() {
        mapWidgetUiController?.isTransitioning(isTransitioning = false)
    }

    /**
     * Forwards the low memory signal to the map controller.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        mapWidgetController.onLowMemory()
    }

    /**
     * Sends the presenter a full map snapshot; explicit transit times override the controller's,
     * and settling is true only when a UI controller exists and reports it has settled.
     */
    internal fun updateMapData(
        transitTimes: TransitTimes? = null
    ) {
        presenter.setMapData(
            mapData = EventTicketsViewModel.MapData(
                settling = mapWidgetUiController?.hasSettled() == true,
                hasPermissions = mapWidgetController.hasRequiredPermissions(),
                mapTransitTimes = transitTimes ?: mapWidgetController.transitTimes,
                currentSelection = mapWidgetController.currentTransitType
            )
        )
    }

    /**
     * Example: CurrentSongUrlChanged(url, 3) loads url and reports REWIND_TO_START with the
     * previous track's position and remaining time. StateChanged(PLAYING, url) loads url only when
     * the player is not yet initialized, then starts it. SongCompleted loads nothing and reports
     * the widget default state.
     */
    internal fun updateSpotifyData(audioChange: SpotifyAudioChange) {
        val isMediaPlayerInitialized = mediaPlayer.isInitialized()
        val currentUrl = when (audioChange) {
            is SpotifyAudioChange.CurrentSongUrlChanged -> audioChange.newUrl
            is SpotifyAudioChange.StateChanged -> if (!isMediaPlayerInitialized) audioChange.mediaUrl else null
            SpotifyAudioChange.SongCompleted -> null
        }
        val currentTrackNum =
            (audioChange as? SpotifyAudioChange.CurrentSongUrlChanged)?.newTrackNum
        // Position and duration are captured before updateMediaPlayerState may reset the player
        // for a new url.
        val currentPosition = mediaPlayer.currentPosition
        val currentDuration = mediaPlayer.duration
        updateMediaPlayerState(currentUrl, audioChange)
        val initialState = when (audioChange) {
            is SpotifyAudioChange.StateChanged -> {
                PlayPause(mediaPlayer.currentPosition, (mediaPlayer.duration - mediaPlayer.currentPosition), audioChange.state)
            }
            is SpotifyAudioChange.CurrentSongUrlChanged -> {
                PlayPause(currentPosition, currentDuration - currentPosition, PlayPause.State.REWIND_TO_START)
            }
            SpotifyAudioChange.SongCompleted -> InteropSpotifyWidgetView.DEFAULT_PLAY_PAUSE_STATE
        }

        presenter.updateSpotifyData(initialState, currentTrackNum)
    }

    /**
     * Treats a player with duration 0 as uninitialized, and also a player whose state makes the
     * duration call throw IllegalStateException.
     */
    private fun MediaPlayer.isInitialized() =
        try {
            this.duration != 0
        } catch (e: IllegalStateException) {
            // if the media player is in an invalid state it will throw an exception
            false
        }

    /**
     * Loading a url pauses, resets, sets the source and prepares synchronously; failures are
     * logged and the state step below still runs.
     */
    private fun updateMediaPlayerState(mediaUrl: String?, change: SpotifyAudioChange) {
        mediaUrl?.let {
            try {
                mediaPlayer.pause()
                mediaPlayer.reset()
                mediaPlayer.setDataSource(it)
                mediaPlayer.prepare()
            } catch (e: Exception) {
                Timber.e("Media Player - Tried to set data source on media player in an incorrect state")
            }
        }

        try {
            if (change is SpotifyAudioChange.StateChanged) {
                when (change.state) {
                    // Initial, recycled-initial and paused states all pause the player.
                    PlayPause.State.PAUSED, PlayPause.State.INITIAL_RECYCLED, PlayPause.State.INITIAL -> {
                        mediaPlayer.pause()
                    }
                    PlayPause.State.PLAYING -> {
                        mediaPlayer.start()
                    }
                    PlayPause.State.REWIND_TO_START -> {
                        // Seeks to the start only when no new url was loaded, because a freshly
                        // prepared source already starts at 0.
                        mediaUrl ?: mediaPlayer.seekTo(0)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("Media Player Invalid State - Tried to Pause or Start the media player in an incorrect state")
        }

        // The completion listener is replaced on every call; on completion it rewinds and reports
        // SongCompleted so the widget returns to its default state.
        mediaPlayer.setOnCompletionListener { mp ->
            mp.seekTo(0)
            updateSpotifyData(SpotifyAudioChange.SongCompleted)
        }
    }

    /**
     * Response of the relay's current value, or null if there is none.
     */
    fun BehaviorRelay<EventTicketsViewModel>.response(): EventTicketsResponse? {
        return value?.response()
    }

    fun EventTicketsViewModel.response(): EventTicketsResponse? {
        // Only the Content type is checked at runtime; its generic argument is not, so the
        // response is read as an EventTicketsResponse.
        return (eventTicketsData as? DayOfEventData.Content<EventTicketsResponse>)?.response
    }

    /**
     * The fragment keeps no saved state of its own.
     */
    override fun createInitialState(): Parcelable? {
        return null
    }

    /**
     * Inputs to updateSpotifyData describing what changed in song playback.
     */
    sealed class SpotifyAudioChange {
        /**
         * A new track was chosen; its url is always loaded and its track number passed to the
         * presenter.
         */
        data class CurrentSongUrlChanged(val newUrl: String, val newTrackNum: Int) : SpotifyAudioChange()
        /**
         * A play state change; mediaUrl is loaded only when the player is not yet initialized.
         */
        data class StateChanged(val state: PlayPause.State, val mediaUrl: String?) : SpotifyAudioChange()
        /**
         * Sent by the completion listener when the current song finishes.
         */
        object SongCompleted : SpotifyAudioChange()
    }

    companion object {
        // upper bound on the delay before the postponed enter transition is started
        private const val MIN_TRANSITION_DELAY_TIME = 125L

        private const val LOG_TAG = "EventTicketsFragment"

        /**
         * Without pointer data the presenter starts from the event id alone.
         */
        fun newInstance(eventId: String): EventTicketsFragment {
            return EventTicketsFragment().apply {
                arguments = bundleOf(
                    ARG_EVENT_ID to eventId
                )
            }
        }

        /**
         * Carries the pointer data so the presenter can show initial content before its own load.
         */
        fun newInstance(data: MyTicketsEventTicketPointerData): EventTicketsFragment {
            return EventTicketsFragment().apply {
                arguments = bundleOf(
                    ARG_EVENT_ID to data.eventId,
                    ARG_EVENT_TICKET_POINTER_DATA to data
                )
            }
        }

        /**
         * Arguments
         */
        private const val ARG_EVENT_TICKET_POINTER_DATA = "event_ticket_pointer_data"
        /**
         * Public so other code can read the event id argument.
         */
        const val ARG_EVENT_ID = "event_id"

        /**
         * Request code compared in onActivityResult to pick out live chat results.
         */
        private const val REQUEST_LIVE_CHAT = 27
    }
}
