/*
 * Narrows a venue's map geometry to the shape of one listing, taking the section and row from
 * either the legacy or the current listing model. Both public entry points return null when the
 * listing has no map key or the geometry is null. Otherwise they share the private filter, which
 * leaves the rest of the response unchanged.
 */
package com.galrotro.maps.util

import com.galrotro.android.api.listings.model.Listing
import com.galrotro.maps.model.listing.LegacyListing
import com.galrotro.maps.model.response.MapGeometryResponse

public object MapGeometryHelper {

    /**
     * Filters [mapGeometry] to matching section/row.
     */
    @JvmStatic
    public fun legacyFilterToListing(
        mapGeometry: MapGeometryResponse?,
        listing: LegacyListing,
    ): MapGeometryResponse? {
        val key = listing.parsedMapKey ?: return null

        val section = key.section
        val row = key.row

        return if (mapGeometry != null) {
            filterToListing(mapGeometry, section, row)
        } else {
            null
        }
    }

    /**
     * Filters [mapGeometry] to matching section/row.
     */
    public fun filterToListing(
        mapGeometry: MapGeometryResponse?,
        listing: Listing,
    ): MapGeometryResponse? {
        val key = listing.mapKey ?: return null
        if (mapGeometry == null) {
            return null
        }

        return filterToListing(mapGeometry, key.section, key.row)
    }

    /**
     * A matching zone wins: if the section key names a zone, the result holds that zone and no
     * sections. Otherwise the section is kept with only the row whose key equals rowKey. Example:
     * section 101, row A and no zone 101 give sections {101 with only row A}. A missing section
     * leaves both maps empty.
     */
    private fun filterToListing(
        mapGeometry: MapGeometryResponse,
        sectionKey: String?,
        rowKey: String?,
    ): MapGeometryResponse {
        val filteredZones = if (sectionKey != null) {
            val zone = mapGeometry.zones[sectionKey]?.copy()
            if (zone == null) {
                emptyMap()
            } else {
                mapOf(sectionKey to zone)
            }
        } else {
            emptyMap()
        }

        val filteredSections = if (filteredZones.isEmpty()) {
            if (sectionKey != null) {
                mapGeometry.sections[sectionKey]?.let { section ->
                    val filteredRows = section.rows.filterKeys { key -> key == rowKey }
                    mapOf(sectionKey to section.copy(_rows = filteredRows))
                } ?: emptyMap()
            } else {
                emptyMap()
            }
        } else {
            emptyMap()
        }

        return mapGeometry.copy(
            zones = filteredZones,
            sections = filteredSections,
        )
    }
}
