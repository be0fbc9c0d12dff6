/*
 * Holds the state of the list-on-marketplace sheet and sends the marketplace update request. The
 * companion factory builds the view model with a controller and analytics taken from the app's
 * main component, then calls onCreate to log the show event. onListIntent logs the click and
 * submit events and runs the update; execute passes each Async step through the reducer into
 * listedOnGalroTro, and the init subscription logs whether that field succeeded or failed.
 * onDismissIntent only sets dismissed, and the fragment acts on both fields.
 */
package com.galrotro.android.dayofevent.ticketsale.listonseatgeek

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.RealMvRxStateStore
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.galrotro.android.dagger.getMainComponent
import com.galrotro.android.dayofevent.api.model.core.internal.ListOnGalroTroRequest
import com.galrotro.android.dayofevent.ticketsale.listonseatgeek.analytics.ListOnGalroTroAnalytics
import com.galrotro.android.dayofevent.ticketsale.listonseatgeek.dagger.ListOnGalroTroInjector
import com.galrotro.android.environment.SGEnvironment
import com.galrotro.android.mvrx.SgMvRxViewModel
import com.galrotro.android.rx.util.toV2
import com.galrotro.android.sdk.sale.MarketplaceController
import com.galrotro.api.model.request.MarketplacesUpdateRequest
import com.galrotro.api.model.response.MarketplacesUpdateResponse
import com.galrotro.domain.common.model.tickets.MarketplaceId

class ListOnGalroTroViewModel(
    initialState: ListOnGalroTroViewModel.State,
    private val marketplaceController: MarketplaceController,
    private val listOnGalroTroAnalytics: ListOnGalroTroAnalytics,
) : SgMvRxViewModel<ListOnGalroTroViewModel.State, Unit>(
    initialState = initialState,
    crashOnExceptions = SGEnvironment.isDevBuild(),
    stateStore = RealMvRxStateStore(initialState),
) {
    /**
     * asyncSubscribe reacts only when listedOnGalroTro turns to Success or Fail, and it reads the
     * request's analytics data from the state current at that moment.
     */
    init {
        asyncSubscribe(
            State::listedOnGalroTro,
            onFail = { throwable ->
                withState { state ->
                    listOnGalroTroAnalytics.onUpsellSellCreateError(state.listOnGalroTroRequest.analyticsData, throwable)
                }
            },
            onSuccess = {
                withState { state ->
                    listOnGalroTroAnalytics.onUpsellSellCreateSuccess(state.listOnGalroTroRequest.analyticsData)
                }
            }
        )
    }

    /**
     * Always Uninitialized; the fragment renders straight from State instead.
     */
    override fun buildUiModel(state: State): Async<Unit> = Uninitialized

    fun onCreate() = withState { state ->
        listOnGalroTroAnalytics.onUpsellSellItemShow(request = state.listOnGalroTroRequest.analyticsData)
    }

    /**
     * Each call logs the click and submit events before starting the request, so every attempt,
     * including a retry after Fail, logs both events again.
     */
    fun onListIntent() = withState { state ->
        state.listOnGalroTroRequest.analyticsData.apply {
            listOnGalroTroAnalytics.onUpsellSellItemClick(this)
            listOnGalroTroAnalytics.onUpsellSellCreateSubmit(this)
        }
        // execute subscribes to the converted stream and hands Loading, then Success or Fail, to
        // the reducer, which sets each step as the new listedOnGalroTro.
        execute(
            marketplaceController
                .updateListingMarketplaces(
                    listingId = state.listOnGalroTroRequest.listingId,
                    request = MarketplacesUpdateRequest(
                        marketplaces = ArrayList<MarketplaceId>().apply {
                            // GalroTro Open goes first, then the markets the listing is already
                            // on, so the update adds this marketplace without dropping the
                            // existing ones. For example, existing markets A and B give
                            // GALROTRO_OPEN, A, B. Existing entries are not checked for
                            // duplicates.
                            add(MarketplaceId.GALROTRO_OPEN)
                            addAll(state.listOnGalroTroRequest.currentlyListedMarkets)
                        }
                    )
                )
                .toV2(),
            reducer = marketplacesUpdateResponseReducer
        )
    }

    /**
     * Only sets a flag; the fragment's invalidate sees it and calls dismiss.
     */
    fun onDismissIntent() = setState { copy(dismissed = true) }

    // Maps the marketplace update result onto the listing state, dropping the response body
    private val marketplacesUpdateResponseReducer: (State, Async<MarketplacesUpdateResponse>) -> State
        get() = { state, async ->
            when (async) {
                // Each Async case maps to the same case over Unit, and a Fail keeps its error so
                // the analytics subscription can report it.
                Uninitialized -> state.copy(listedOnGalroTro = Uninitialized)
                is Loading -> state.copy(listedOnGalroTro = Loading())
                is Success -> state.copy(listedOnGalroTro = Success(Unit))
                is Fail -> state.copy(listedOnGalroTro = Fail(async.error))
            }
        }

    data class State(
        val listOnGalroTroRequest: ListOnGalroTroRequest,
        val listedOnGalroTro: Async<Unit>,
        val dismissed: Boolean
    ) : MvRxState {
        /**
         * Builds the state from the fragment's argument request, with nothing listed yet and the
         * sheet not dismissed.
         */
        constructor(request: ListOnGalroTroRequest) : this(request, Uninitialized, false)
    }

    companion object : MvRxViewModelFactory<ListOnGalroTroViewModel, ListOnGalroTroViewModel.State> {

        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: State
        ): ListOnGalroTroViewModel = (viewModelContext.activity.applicationContext.getMainComponent() as ListOnGalroTroInjector).let {
            ListOnGalroTroViewModel(
                initialState = state,
                marketplaceController = it.marketplaceController,
                listOnGalroTroAnalytics = it.listOnGalroTroAnalytics
            ).apply { this.onCreate() }
        }
    }
}
