/*
 * Lets callers read the deal-quality bucket without checking which concrete variant they have.
 */
package com.galrotro.maps.model.util.hybrid

import com.galrotro.android.api.listings.model.DealQualityBucket

interface HybridBucketInterface {
    val bucket: DealQualityBucket
}
