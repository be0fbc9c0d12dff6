package com.galrotro.android.dayofevent.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.ticketscarousel.mvp.ticketGroupOrPassWithId
import com.galrotro.android.rx.binder.PauseState
import com.galrotro.android.rx.binder.PauseStateProvider
import com.galrotro.android.ui.BaseGalroTroFragment
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.tickets.TicketMeta
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * Base of the screens that act on some of an event's tickets (sell, send): their
 * [TicketScreenData] comes with the arguments ([getArguments]) into the state ([initState]),
 * errors show as a snackbar, and bound requests pause while the screen is paused.
 */
abstract class TicketScreenFragment<S : TicketScreenFragment.State, I> : BaseGalroTroFragment<S, I>(), PauseStateProvider {

    /** The state every ticket screen keeps: its data, and whether it closes on the next resume. */
    abstract class State : Parcelable {
        abstract var data: TicketScreenData
        abstract var closeOnBackPress: Boolean
    }

    /**
     * Starts resumed; the relay replays the latest state, so a late subscriber learns it at once.
     */
    private val pauseStates = BehaviorRelay.createDefault(PauseState.RESUMED)

    /** Shows an error that no field of the screen can resolve, then leaves the screen. */
    protected val fatalReceiver: ApiErrorReceiver = object : ApiErrorReceiver {
        override fun showError(apiError: ApiError?) {
            this@TicketScreenFragment.showError(apiError)
            // The screen closes after showing the error, so there is nothing to reset.
            onNavigationClick()
        }

        override fun resetError() = Unit
    }

    /**
     * How the screen is left: the toolbar's close, fatal errors and a lost sign-in all end here.
     */
    abstract override fun onNavigationClick()

    override fun pauseState(): Observable<PauseState> = pauseStates

    /**
     * This base tracks no screen view.
     */
    override fun trackScreenView() = Unit

    override fun onResume() {
        super.onResume()
        // Resumed after super.onResume and paused before super.onPause, so bound requests run only
        // between the two.
        pauseStates.accept(PauseState.RESUMED)
    }

    override fun onPause() {
        pauseStates.accept(PauseState.PAUSED)
        super.onPause()
    }

    /** The close button of a ticket screen's toolbar leaves it, where no other action is given. */
    override fun setUpNavigationToolbar(
        toolbar: Toolbar,
        @StringRes title: Int,
        onNavigationClick: (() -> Unit)?,
        menu: Int?,
        onMenuItemClick: ((MenuItem) -> Boolean)?,
    ) = super.setUpNavigationToolbar(toolbar, title, onNavigationClick ?: ::onNavigationClick, menu, onMenuItemClick)

    /** Puts the arguments' [TicketScreenData] into a new [state]. */
    protected fun initState(state: S) {
        // getParcelable(String) is deprecated on newer API levels. Without the data, state.data
        // keeps its value.
        @Suppress("DEPRECATION")
        requireArguments().getParcelable<TicketScreenData>(EXTRA_DATA)?.let { state.data = it }
    }

    /** The user's sign-in ended while on the screen: nothing it does can go on, so it closes. */
    fun handleUnauthorized() = onNavigationClick()

    /**
     * getArguments joins the title's present parts with a space: primary "A" and secondary "vs B"
     * give "A vs B"; no title gives null. An empty ticketMeta falls back to the group's own, or to
     * empty when no group has that id.
     */
    companion object {
        private const val EXTRA_DATA = "EXTRA_TICKET_SCREEN_DATA"

        /**
         * The arguments of a ticket screen about [tickets] of the group [ticketGroupId] of [parent]'s
         * event; without [ticketMeta], the group's own.
         */
        fun getArguments(
            parent: EventTicketsResponse,
            ticketGroupId: String,
            tickets: List<EventTicket>,
            ticketMeta: List<TicketMeta>,
        ): Bundle = bundleOf(
            EXTRA_DATA to TicketScreenData(
                parent.eventId,
                parent.displayInfo?.title?.let { listOfNotNull(it.primary, it.secondaryWithPrefix).joinToString(" ") },
                ticketGroupId,
                tickets,
                ticketMeta.ifEmpty { parent.ticketGroupOrPassWithId(ticketGroupId)?.ticketMeta.orEmpty() },
            ),
        )
    }
}
