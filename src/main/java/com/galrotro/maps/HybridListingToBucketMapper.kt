/*
 * Contract exposing two RxJava streams: source listing lists and HybridSeatingChart values.
 */
package com.galrotro.maps

import com.galrotro.android.api.listings.model.Listing
import com.galrotro.maps.model.util.hybrid.HybridSeatingChart
import io.reactivex.Observable

interface HybridListingToBucketMapper {
    fun sourceListings(): Observable<List<Listing>>
    fun buckets(): Observable<HybridSeatingChart>
}
