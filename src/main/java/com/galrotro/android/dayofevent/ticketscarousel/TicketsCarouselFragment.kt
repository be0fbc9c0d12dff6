/*
 * Host wiring comes first: the fragment's members come from the host's component provider, and its
 * event, group and ticket ids come from its arguments. In onAfterCreateView the repository's
 * content for the event is shared, handed to the brightness helper, and combined with the helper's
 * state into a pair of response and view model. Each pair is observed on the main thread for as
 * long as the view lifecycle lasts. It goes to render, which fills the header, the Epoxy cards and
 * the sell/send bar, and scrolls once to the tapped ticket.
 */
package com.galrotro.android.dayofevent.ticketscarousel

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.repository.eventtickets.EventTicketsRepository
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import com.galrotro.android.dayofevent.ticketscarousel.databinding.SgTicketsCarouselFragmentBinding
import com.galrotro.android.dayofevent.ticketscarousel.mvp.TicketsCarouselViewModel
import com.galrotro.android.dayofevent.ticketscarousel.mvp.ticketGroupOrPassWithId
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.dayofevent.ui.util.ScheduleBrightnessHelper
import com.galrotro.android.dayofevent.ui.view.getFormattedLocalDatetime
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.ui.SdkTheme
import com.galrotro.android.ui.BaseGalroTroFragment
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

/**
 * The tickets of one group of an event as cards with their barcodes, the tapped ticket first in
 * view ([DayOfEventScreen.EventTickets.Carousel]); the screen is at full brightness on the event's
 * day. Sell and send hand the group's tickets on through the navigator.
 */
class TicketsCarouselFragment : BaseGalroTroFragment<Parcelable?, TicketsCarouselFragment.Injector>(), TicketsCarouselEpoxyTransformer.Listener {

    /**
     * Made by the host through TicketsCarouselFragmentComponentProvider; injectSelf passes the
     * fragment to it, which fills the lateinit fields below.
     */
    interface Injector {
        fun inject(fragment: TicketsCarouselFragment)
    }

    /**
     * Set only by Injector.inject; being lateinit, reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: EventTicketsRepository
    lateinit var navigator: DayOfEventNavigator
    lateinit var scheduleBrightnessHelper: ScheduleBrightnessHelper

    /**
     * Made in onCreateCustomView and used by render, so render must not run before the view
     * exists.
     */
    private lateinit var binding: SgTicketsCarouselFragmentBinding
    /**
     * Lives as long as the fragment, not the view; its adapter is attached again to each new
     * recycler.
     */
    private val epoxyController = NoDuplicateSimpleEpoxyController()
    /**
     * Set on the first render that finds the tapped ticket, so later emissions, such as a
     * brightness change or a reload, never pull the user back to it.
     */
    private var scrolledToTicket = false

    /**
     * Rebuilt from the arguments on each read; the event and group ids are required (the !! throws
     * if one is missing), while the ticket id may be absent.
     */
    private val data: DayOfEventScreen.EventTickets.Carousel.Data
        get() = requireArguments().run {
            DayOfEventScreen.EventTickets.Carousel.Data(getString(EXTRA_EVENT_ID)!!, getString(EXTRA_TICKET_GROUP_ID)!!, getString(EXTRA_TICKET_ID))
        }

    /**
     * The fragment keeps no state of its own, so its initial state is null.
     */
    override fun createInitialState(): Parcelable? = null

    /**
     * The host's activity component must implement TicketsCarouselFragmentComponentProvider; any
     * other type throws ClassCastException here.
     */
    override fun generateFragmentComponent(activityComponent: Any?): Injector =
        (activityComponent as TicketsCarouselFragmentComponentProvider).newTicketsCarouselFragmentComponent()

    override fun injectSelf(fragmentComponent: Injector) = fragmentComponent.inject(this)

    /**
     * No screen view is reported for the carousel.
     */
    override fun trackScreenView() = Unit

    /** Views made through the fragment's context take the SDK's theme. */
    override fun getContext(): Context? = super.getContext()?.let { ContextThemeWrapper(it, SdkTheme.requireTheme()) }

    override fun onCreateCustomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is cloned into the themed context from getContext, so the layout's theme
        // attributes resolve against the SDK theme.
        binding = SgTicketsCarouselFragmentBinding.inflate(inflater.cloneInContext(requireContext()), container, false)
        binding.recyclerTickets.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerTickets.adapter = epoxyController.adapter
        // With the horizontal layout manager set above, the snap helper makes each swipe settle on
        // a single card.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerTickets)
        return binding.root
    }

    override fun onAfterCreateView(fragmentCreationState: FragmentCreationState, savedInstanceState: Bundle?) {
        // Read once into a local, so the arguments are parsed a single time and the lambda below
        // uses the same ids.
        val data = data
        // Only Content states pass, and the cast is needed because the type argument is erased;
        // replay(1).refCount() lets the brightness helper and combineLatest share one upstream. A
        // late subscriber still gets the latest response, and the upstream is disposed once
        // neither is subscribed.
        val responses = repository.observeData(data.eventId, false)
            .ofType(DayOfEventData.Content::class.java)
            .map { @Suppress("UNCHECKED_CAST") (it as DayOfEventData.Content<EventTicketsResponse>) }
            .replay(1)
            .refCount()
        // The helper gets the response stream before it is attached and before its stateUpdates
        // are combined below.
        scheduleBrightnessHelper.setSource(responses)
        scheduleBrightnessHelper.attachToScreen(this)
        // Emits only once both streams have emitted, then again on a change from either. For
        // example, a brightness switch to true re-renders the same response with brightness
        // enabled.
        Observable.combineLatest(
            responses,
            scheduleBrightnessHelper.stateUpdates,
            BiFunction<DayOfEventData.Content<EventTicketsResponse>, Boolean, Pair<EventTicketsResponse, TicketsCarouselViewModel>> { content, brightness ->
                val response = content.response
                // If the response has no group or pass with this id, the view model is
                // NoContentViewModel, but the header is still filled from the response.
                content.response to (response.ticketGroupOrPassWithId(data.ticketGroupId)
                    ?.let { group -> TicketsCarouselViewModel.ContentViewModel(group, group.tickets, brightness, response) }
                    ?: TicketsCarouselViewModel.NoContentViewModel)
            },
        )
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
            .subscribe { (response, viewModel) -> render(response, viewModel) }
    }

    /**
     * With NoContentViewModel there is no group, so the ticket list is empty, Sell and Send are
     * both hidden, and their click lambdas do nothing.
     */
    private fun render(response: EventTicketsResponse, viewModel: TicketsCarouselViewModel) {
        // A missing title or schedule leaves the text empty.
        binding.eventInfo.text = response.displayInfo?.title?.primary
        binding.date.text = response.schedule?.getFormattedLocalDatetime(requireContext())
        epoxyController.setModels(TicketsCarouselEpoxyTransformer.convert(viewModel, this))
        val content = viewModel as? TicketsCarouselViewModel.ContentViewModel
        val group = content?.ticketGroup
        val tickets = content?.tickets.orEmpty()
        // Sell and Send are shown only when the group's actions include those types.
        val actions = group?.actions.orEmpty().map { it.type }
        val textColor = requireContext().getThemeColorCompat(R.attr.sgColorTextPrimary)
        val iconColor = requireContext().getThemeColorCompat(R.attr.sgColorIconPrimary)
        binding.viewSellSendBar.setData(
            showSell = EventTicketGroup.Action.Type.SELL in actions,
            showSend = EventTicketGroup.Action.Type.SEND in actions,
            textColorSell = textColor,
            textColorSend = textColor,
            imageTintSell = iconColor,
            imageTintSend = iconColor,
            onClickSell = { group?.let { navigator.navigate(DayOfEventScreen.Sell.Ticket(response, it, tickets)) } },
            onClickSend = { group?.let { navigator.navigate(DayOfEventScreen.Send(it, tickets)) } },
        )
        // The position is -1 when the ticket is absent or there is no content, and the flag is set
        // only on a match. For example, a first NoContent render does not scroll; a later render
        // with the ticket at index 2 scrolls to 2, and no later render scrolls again.
        val position = tickets.indexOfFirst { it.id == data.ticketId }
        if (!scrolledToTicket && position >= 0) {
            scrolledToTicket = true
            binding.recyclerTickets.scrollToPosition(position)
        }
    }

    /**
     * Tapping a card does nothing here.
     */
    override fun onTicketClick(eventTicket: EventTicket, ticketGroup: EventTicketGroup) = Unit

    /**
     * Opens the group's additional notes under the event id from the arguments.
     */
    override fun onInfoClick(ticketGroup: EventTicketGroup) =
        navigator.navigate(DayOfEventScreen.EventTickets.AdditionalNotes(data.eventId, ticketGroup))

    /**
     * The available-offline tap does nothing.
     */
    override fun onClickAvailableOffline() = Unit

    companion object {
        private const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
        private const val EXTRA_TICKET_GROUP_ID = "EXTRA_TICKET_GROUP_ID"
        private const val EXTRA_TICKET_ID = "EXTRA_TICKET_ID"

        /**
         * Stores the ids under the same keys the data getter reads back.
         */
        fun newInstance(data: DayOfEventScreen.EventTickets.Carousel.Data) = TicketsCarouselFragment().apply {
            arguments = bundleOf(EXTRA_EVENT_ID to data.eventId, EXTRA_TICKET_GROUP_ID to data.ticketGroupId, EXTRA_TICKET_ID to data.ticketId)
        }
    }
}
