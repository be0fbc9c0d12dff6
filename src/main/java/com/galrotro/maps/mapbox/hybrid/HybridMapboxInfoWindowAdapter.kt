/*
 * Supplies the info window for a marker. One tooltip view is inflated lazily on first use and
 * reused for every marker, with its label set to that marker's snippet.
 */
package com.galrotro.maps.mapbox.hybrid

import android.view.View
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.maps.databinding.MapTooltipBinding

internal class HybridMapboxInfoWindowAdapter(private val mapView: View) : MapboxMap.InfoWindowAdapter {

    private val infoWindow by lazy { MapTooltipBinding.inflate(mapView.layoutInflater()) }

    override fun getInfoWindow(marker: Marker): View {
        infoWindow.tooltipLabel.text = marker.snippet
        return infoWindow.root
    }
}
