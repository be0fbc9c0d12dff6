/*
 * Checks which Mapbox style URLs a venue config provides; a null anywhere in the config chain
 * counts as no URL.
 */
package com.galrotro.maps.util

import com.galrotro.domain.common.model.venue.config.VenueConfig

public object VenueConfigUtil {

    @JvmStatic
    public fun hasNeitherVectorNorRasterStyles(venueConfig: VenueConfig): Boolean {
        val styleUrls = venueConfig.mapConfig?.sources?.mapboxgl?.styleUrls

        return styleUrls?.vector.isNullOrEmpty() && styleUrls?.raster.isNullOrEmpty()
    }

    public fun hasNoMapStyles(venueConfig: VenueConfig): Boolean {
        val styleUrls = venueConfig.mapConfig?.sources?.mapboxgl?.styleUrls

        // Unlike the check above, this also requires the parking style to be absent.
        return styleUrls?.vector.isNullOrEmpty() && styleUrls?.raster.isNullOrEmpty() && styleUrls?.parking.isNullOrEmpty()
    }
}
