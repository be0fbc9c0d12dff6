/*
 * Turns the value array from a combineLatest into a pair of the selected map key and the current
 * bucket-metadata map.
 */
package com.galrotro.maps.mapbox.hybrid

import com.galrotro.maps.model.map.HybridListingBucketMeta
import io.reactivex.functions.Function

// Combines the selected key with the current bucket metadata.
public object HybridMapViewOnFeatureSelectedInlinedCombineLatest1 : Function<Array<Any?>, Pair<String, Map<String, HybridListingBucketMeta>>> {
    override fun apply(array: Array<Any?>): Pair<String, Map<String, HybridListingBucketMeta>> {
        // The sources must be combined in this order, key first and metadata second; any other
        // order or type fails the casts at runtime.
        return Pair<String, Map<String, HybridListingBucketMeta>>((array.get(0) as String), array.get(1) as Map<String, HybridListingBucketMeta>)
    }
}
