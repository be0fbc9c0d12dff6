/*
 * Supplies Mapbox marker info windows: each call writes the marker's snippet into one tooltip
 * label and returns that label as the window view.
 */
package com.galrotro.maps.mapbox

import android.view.View
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.widgets.GalroTroTextView
import com.galrotro.maps.databinding.MapTooltipBinding

internal class GalroTroInfoWindowAdapter(parent: View) : MapboxMap.InfoWindowAdapter {
    /**
     * Inflated once per adapter, so every marker shares this label and each new call overwrites
     * its text.
     */
    private val binding = MapTooltipBinding.inflate(parent.layoutInflater())

    override fun getInfoWindow(marker: Marker): GalroTroTextView {
        binding.tooltipLabel.text = marker.snippet

        return binding.tooltipLabel
    }
}
