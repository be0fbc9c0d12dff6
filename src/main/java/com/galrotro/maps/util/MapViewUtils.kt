/*
 * Converts coordinates and changes the map style. The helpers toggle layer visibility, fill or
 * empty the GeoJSON sources named selected, selected-marker and zones, and recolour the selection
 * layers. Every style access uses style!!, so these methods throw if called before the map's style
 * is loaded.
 */
package com.galrotro.maps.util

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.galrotro.maps.mapbox.MapConstants
import com.galrotro.maps.model.map.MapPoint
import java.util.Locale
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp

public object MapViewUtils {

    @JvmStatic
    public fun mapPointFromLatLon(lat: Double, lon: Double): MapPoint {
        // Inverse spherical Mercator projection, scaled by MapConstants.MAP_SCALE_FACTOR
        val circumference = 4.007501669578488E7
        val halfCircumference = 2.003750834789244E7

        val x = lat * circumference / 1000
        val y = lon * circumference / 1000

        // Each input is scaled by circumference/1000, then shifted and normalized to degrees. For
        // example, lat 500 and lon 500 both land on half the circumference. That makes xX 0, and
        // the atan(exp(0)) term makes yY 0, giving MapPoint(0, 0).
        val xX: Double = (x - halfCircumference) / halfCircumference * 180 / MapConstants.MAP_SCALE_FACTOR
        val yY: Double = 180 / PI *
            (2 * atan(exp((halfCircumference - y) / halfCircumference * 180 / MapConstants.MAP_SCALE_FACTOR * PI / 180)) - PI / 2)

        // Out-of-range results are pinned to ±90 and ±180; yY is passed as the first argument.
        return MapPoint(
            MapsMathUtil.clamp(-90.0, yY, 90.0),
            MapsMathUtil.clamp(-180.0, xX, 180.0),
        )
    }

    @JvmStatic
    public fun mapboxPointFromPoint(point: MapPoint?): Point? {
        // Destructures MapPoint as (lat, lon) and swaps to Mapbox's longitude-first order; null
        // stays null.
        return point?.let { (lat, lon) -> Point.fromLngLat(lon, lat) }
    }

    @JvmStatic
    public fun hideOrShowLayers(hideLayers: Boolean, map: MapboxMap) {
        val style = map.style!!
        // The two excluded layers keep their current visibility, so they stay on screen when
        // everything else is hidden.
        for (layer in style.layers.filterNot { it.id == "background-fill" || it.id == "field-center" }) {
            layer.setProperties(
                PropertyFactory.visibility(
                    when (hideLayers) {
                        true -> Property.NONE
                        else -> Property.VISIBLE
                    },
                ),
            )
        }
    }

    /**
     * Clears the data of the selection and zone sources.
     */
    @JvmStatic
    public fun clearSources(map: MapboxMap) {
        listOf(
            "selected",
            "selected-marker",
            "zones",
        ).forEach {
            clearSource(map, it)
        }
    }

    @JvmStatic
    public fun highlightSectionRowFeature(
        context: Context,
        map: MapboxMap,
        shapeFeature: Feature?,
        vectorMapCallback: () -> Unit,
        rasterMapCallback: () -> Unit,
    ) {
        val style = map.style!!

        val source = style.getSourceAs<GeoJsonSource>("selected")

        // Without the selected source or a feature, nothing is recoloured and only the raster
        // callback runs.
        if (source != null && shapeFeature != null) {
            source.setGeoJson(FeatureCollection.fromFeatures(listOf(shapeFeature)))

            val colorRes = shapeFeature.getProperty("colorRes").asInt
            val color = ContextCompat.getColor(context, colorRes)

            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)

            @Suppress("MagicNumber")
            val a = String.format(Locale.US, "%.3f", Color.alpha(color) / 255f)

            val selectedColor = "rgba($r, $g, $b, $a)"

            // Both layers are dereferenced with !!, so a style lacking selected-fill or
            // selected-stroke throws here.
            val fillLayer = map.style!!.getLayerAs<FillLayer>("selected-fill")!!
            fillLayer.setProperties(
                PropertyFactory.fillColor(selectedColor),
            )

            val lineLayer = map.style!!.getLayerAs<LineLayer>("selected-stroke")!!
            lineLayer.setProperties(
                PropertyFactory.lineColor(selectedColor),
            )

            vectorMapCallback()
        } else {
            rasterMapCallback()
        }
    }

    @JvmStatic
    public fun clearSelectedSource(map: MapboxMap) {
        // Unlike clearSources, this leaves the zones source intact.
        clearSource(map, "selected")
        clearSource(map, "selected-marker")
    }

    @JvmStatic
    private fun clearSource(map: MapboxMap, sourceName: String) {
        val style = map.style!!
        // A missing source is skipped silently.
        val source = style.getSourceAs<GeoJsonSource>(sourceName)
        source?.setGeoJson(FeatureCollection.fromFeatures(mutableListOf()))
    }
}
