/*
 * Holds bucket metadata for a chart's sections, rows and zones. Each list defaults to null, so a
 * chart may carry any subset of them.
 */
package com.galrotro.maps.model.util.hybrid

import android.os.Parcelable
import com.galrotro.maps.model.map.HybridListingBucketMeta
import kotlinx.parcelize.Parcelize

@Parcelize
data class HybridSeatingChart(
    val sections: List<HybridListingBucketMeta.Section>? = null,
    val rows: List<HybridListingBucketMeta.Row>? = null,
    val zones: List<HybridListingBucketMeta.Zone>? = null,
) : Parcelable
