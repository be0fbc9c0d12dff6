/*
 * Provides a bucket mapper whose two streams both complete at once without emitting, so
 * subscribers get no buckets and no source listings.
 */
package com.galrotro.maps

import com.galrotro.android.api.listings.model.Listing
import com.galrotro.maps.model.util.hybrid.HybridSeatingChart
import io.reactivex.Observable

public class NoOpHybridListingToBucketMapperImpl : HybridListingToBucketMapper {
    public override fun buckets(): Observable<HybridSeatingChart> = Observable.empty()
    public override fun sourceListings(): Observable<List<Listing>> = Observable.empty()
}
