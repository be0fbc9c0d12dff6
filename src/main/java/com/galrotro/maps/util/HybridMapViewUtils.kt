/*
 * Picks hybrid seating-map behaviour from the camera zoom and the chart type, and assembles the
 * map objects for one listing. zoomModeFromSeatingChart makes the only decision. Both marker-layer
 * getters pass it the current camera zoom and map the resulting ZoomMode to layer ids: one set for
 * drawing and one for click handling. getBucketForListing finds the geometry bucket for a listing,
 * and getMarkerAndFeatures turns a listing and that bucket into a marker, a point feature and a
 * polygon shape.
 */
package com.galrotro.maps.util

import android.content.Context
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.galrotro.android.api.listings.model.Listing
import com.galrotro.maps.helper.PricingHelper
import com.galrotro.maps.mapbox.ZoneMapUtil
import com.galrotro.maps.mapbox.ZoomMode
import com.galrotro.maps.mapbox.hybrid.HybridListingGeojsonHelper
import com.galrotro.maps.mapbox.hybrid.HybridMapModelConverter
import com.galrotro.maps.mapbox.hybrid.HybridMarkerHelper
import com.galrotro.maps.mapbox.hybrid.HybridSectionRowMapUtil
import com.galrotro.maps.mapbox.hybrid.MarkerAndFeatures
import com.galrotro.maps.model.map.HybridListingBucketMeta
import com.galrotro.maps.model.util.hybrid.HybridSeatingChartType

public object HybridMapViewUtils {

    public fun getActiveMarkerLayersClick(map: MapboxMap, seatingChartType: HybridSeatingChartType): Array<String> {
        // ROW and NONE modes share the row click layers, so NONE mode at low zoom is still
        // hit-tested against rows.
        return when (zoomModeFromSeatingChart(map.cameraPosition.zoom, seatingChartType)) {
            ZoomMode.ZONE -> ZoneMapUtil.ZONE_MARKER_LAYERS_CLICK
            ZoomMode.SECTION -> HybridSectionRowMapUtil.SECTION_MARKER_LAYERS_CLICK

            // row or none
            else -> HybridSectionRowMapUtil.ROW_MARKER_LAYERS_CLICK
        }
    }

    public fun getActiveMarkerLayers(map: MapboxMap, seatingChartType: HybridSeatingChartType?): Array<String> {
        return when (zoomModeFromSeatingChart(map.cameraPosition.zoom, seatingChartType)) {
            ZoomMode.ZONE -> ZoneMapUtil.ZONE_MARKER_LAYERS
            ZoomMode.SECTION -> HybridSectionRowMapUtil.SECTION_MARKER_LAYERS
            ZoomMode.ROW, ZoomMode.NONE -> HybridSectionRowMapUtil.ROW_MARKER_LAYERS
        }
    }

    /**
     * A ZONE chart gives ZONE at every zoom. For any other chart, zoom 5.0 and above always gives
     * ROW. Below 5.0, only SECTION_ROW gives SECTION. So zoom 4.2 with SECTION_ROW gives SECTION,
     * zoom 6 gives ROW, and zoom 4.2 with NONE or null gives NONE.
     */
    public fun zoomModeFromSeatingChart(zoom: Double, seatingChart: HybridSeatingChartType?): ZoomMode {
        return when {
            seatingChart == HybridSeatingChartType.ZONE -> ZoomMode.ZONE

            zoom >= 5.0 -> ZoomMode.ROW

            seatingChart == HybridSeatingChartType.SECTION_ROW -> ZoomMode.SECTION

            else -> ZoomMode.NONE
        }
    }

    public fun getBucketForListing(
        listing: Listing,
        listingBucketMetaMap: Map<String, HybridListingBucketMeta>,
        seatingChart: HybridSeatingChartType,
    ): HybridListingBucketMeta? {
        return when (seatingChart) {
            HybridSeatingChartType.ZONE -> listingBucketMetaMap[listing.mapKey?.section]

            // Tries the full raw map key first and falls back to the section alone, so a row-level
            // bucket wins over its section's bucket.
            HybridSeatingChartType.SECTION_ROW, HybridSeatingChartType.NONE -> listingBucketMetaMap[listing.mapKey?.rawString]
                ?: listingBucketMetaMap[listing.mapKey?.section]
        }
    }

    public fun getMarkerAndFeatures(
        listing: Listing,
        markerId: String,
        bucket: HybridListingBucketMeta,
        context: Context,
        mapModelConverter: HybridMapModelConverter,
        pricingHelper: PricingHelper,
    ): MarkerAndFeatures {
        val listingFeature = HybridListingGeojsonHelper.featureForListing(
            bucketMeta = bucket,
            listing = listing,
            markerId = markerId,
            mapModelConverter = mapModelConverter,
        )

        val markerOptions = HybridMarkerHelper.markerForListing(
            context = context,
            helper = pricingHelper,
            point = bucket,
            listing = listing,
        )

        val polygonFeature = HybridListingGeojsonHelper.buildPolygonFeature(bucket, listing)

        return MarkerAndFeatures(
            markerOptions = markerOptions,
            feature = listingFeature,
            shape = polygonFeature,
        )
    }
}
