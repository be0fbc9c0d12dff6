/*
 * Turns each API Single into an Observable subscribed on the API scheduler. Response wrappers are
 * unwrapped with !!, so a response without its prelist or listing fails the stream with a
 * NullPointerException instead of emitting null.
 */
package com.galrotro.android.sdk.sale

import com.galrotro.android.contract.CoreGalroTroApi
import com.galrotro.android.contract.Logger
import com.galrotro.android.contract.NetworkStatusService
import com.galrotro.android.dayofevent.repository.DayOfEventUpdateNotifier
import com.galrotro.android.messaging.message.MarketplaceMessageRouter
import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import com.galrotro.api.model.request.MarketplacesUpdateRequest
import com.galrotro.api.model.response.MarketplacesUpdateResponse
import com.galrotro.api.model.sales.MarketplaceListingRequest
import com.galrotro.api.model.sales.PricingStrategyRequest
import rx.Observable
import rx.Single
import java.math.BigDecimal

/**
 * [MarketplaceController] over the API: calls run on the API scheduler, and each change of a
 * listing tells the day-of-event screens that the user's tickets changed, so they reload.
 */
class MarketplaceControllerImpl(
    @Suppress("UNUSED_PARAMETER") logger: Logger,
    @Suppress("UNUSED_PARAMETER") marketplaceNotifier: MarketplaceNotifier,
    @Suppress("UNUSED_PARAMETER") messagingRouter: MarketplaceMessageRouter,
    @Suppress("UNUSED_PARAMETER") networkStatus: NetworkStatusService,
    private val rxSchedulerFactory: RxSchedulerFactory,
    private val coreGalroTroApi: CoreGalroTroApi,
    private val ticketUpdateNotifier: DayOfEventUpdateNotifier,
) : MarketplaceController {

    /**
     * A prelist only reads, so it uses call() and triggers no ticket reload.
     */
    override fun prelistInfo(
        ticketGroupId: String,
        quantity: Int?,
        pricePerTicket: BigDecimal?,
        existingListingId: String?,
        payoutMethodId: String?,
    ) = coreGalroTroApi.prelistInfo(ticketGroupId, quantity, pricePerTicket, existingListingId, payoutMethodId)
        .map { it.prelistInfo!! }
        .call()

    /**
     * The notifier runs in doOnNext, so only after a successful response; an error skips it.
     */
    override fun createListing(request: MarketplaceListingRequest) =
        coreGalroTroApi.createMarketplaceListing(request).map { it.listing!! }.changingTickets()

    /**
     * The pricing answer is emitted as it comes, with no unwrapping.
     */
    override fun changeListingPricing(listingId: String, request: PricingStrategyRequest) =
        coreGalroTroApi.changeMarketplaceListingPricing(listingId, request).changingTickets()

    override fun closeListing(listingId: String) =
        coreGalroTroApi.closeMarketplaceListing(listingId).map { it.listing!! }.changingTickets()

    /**
     * map { it } only retypes the stream to the nullable element type the interface declares;
     * values pass through unchanged.
     */
    override fun updateListingMarketplaces(listingId: String, request: MarketplacesUpdateRequest): Observable<MarketplacesUpdateResponse?> =
        coreGalroTroApi.updateListingMarketplaces(listingId, request).changingTickets().map { it }

    /**
     * subscribeOn moves the HTTP call onto the API scheduler; no observeOn is set, so results also
     * arrive on that thread unless the caller adds one.
     */
    private fun <T> Single<T>.call(): Observable<T> = toObservable().subscribeOn(rxSchedulerFactory.api())

    /**
     * doOnNext runs before the downstream onNext, on the emitting thread.
     */
    private fun <T> Single<T>.changingTickets(): Observable<T> = call().doOnNext { ticketUpdateNotifier.update() }
}
