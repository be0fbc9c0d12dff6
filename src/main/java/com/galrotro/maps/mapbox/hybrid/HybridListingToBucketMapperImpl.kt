/*
 * Turns the latest listings and map geometry into seating-chart buckets and caches the newest
 * result in a replaying relay. The pipeline starts in the constructor. combineLatest waits until
 * both sources have emitted, mapping runs on the work scheduler, and results are published on the
 * publish scheduler.
 */
package com.galrotro.maps.mapbox.hybrid

import com.jakewharton.rxrelay2.BehaviorRelay
import com.galrotro.android.api.listings.model.Listing
import com.galrotro.android.contract.Logger
import com.galrotro.maps.HybridListingToBucketMapper
import com.galrotro.maps.helper.PricingHelper
import com.galrotro.maps.helper.hybrid.HybridListingHelper
import com.galrotro.maps.model.response.MapGeometryResponse
import com.galrotro.maps.model.util.hybrid.HybridSeatingChart
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.Flowables

class HybridListingToBucketMapperImpl(
    private val listings: Observable<List<Listing>>,
    private val geometry: Observable<MapGeometryResponse>,
    private val workScheduler: Scheduler,
    private val publishScheduler: Scheduler,
    private val pricingHelper: PricingHelper,
    private val logger: Logger
) : HybridListingToBucketMapper {

    private val buckets: BehaviorRelay<HybridSeatingChart> = BehaviorRelay.create()

    init {
        initStreams()
    }

    @Suppress("SpellCheckingInspection")
    private fun initStreams() {
        // Only the newest pair is kept when mapping falls behind, so some listing or geometry
        // updates may never be mapped.
        Flowables.combineLatest(
            listings.toFlowable(BackpressureStrategy.LATEST),
            geometry.toFlowable(BackpressureStrategy.LATEST))
            .onBackpressureLatest()
            .observeOn(workScheduler)
            .map { listingsPlusMap ->

                HybridListingHelper.getSeatingChartBuckets(pricingHelper, listingsPlusMap.first, listingsPlusMap.second, logger)
            }
            .onBackpressureLatest()
            .observeOn(publishScheduler)
            .doOnNext(buckets)
            .subscribe()
    }

    /**
     * Late subscribers receive the last computed chart at once.
     */
    override fun buckets(): Observable<HybridSeatingChart> {
        return buckets
    }

    /**
     * Hands back the listings stream given to the constructor, not the mapped result.
     */
    override fun sourceListings(): Observable<List<Listing>> {
        return listings
    }
}
