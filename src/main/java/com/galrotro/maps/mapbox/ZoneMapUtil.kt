/*
 * Draws shaded zone outlines on a Mapbox map from listing bucket metadata and fades them in. The
 * highlight functions make sure a "zones" GeoJSON source exists and build one polygon feature per
 * bucket from its first listing. They pass these to highlightZoneGeometry, which adds any missing
 * fill and line layers, loads the features and colors each bucket's layers. Each bucket index 0..9
 * maps to one fill layer and one line layer filtered on that bucket. createZoneAnimation then
 * raises fill opacity from zero to MAX_OPACITY through doForAllZones, which visits each bucket's
 * fill and line layers as a pair.
 */
package com.galrotro.maps.mapbox

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import arrow.core.Tuple5
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.galrotro.maps.mapbox.hybrid.HybridListingGeojsonHelper
import com.galrotro.maps.mapbox.hybrid.MapAndGeoJsonSource
import com.galrotro.maps.model.map.HybridListingBucketMeta
import com.galrotro.maps.model.map.LegacyListingBucketMeta
import com.galrotro.maps.model.util.LegacySeatingChartType
import com.galrotro.maps.model.util.hybrid.HybridSeatingChartType

object ZoneMapUtil {
    /**
     * Ceiling opacity for zone fills and strokes; the fade-in scales it by the animated fraction,
     * so at 0.5 a fill gets 0.075.
     */
    private const val MAX_OPACITY = 0.15f
    /**
     * One layer per deal quality bucket, 0 through 9 (PACKAGE and PRIME included); a feature's
     * "bucket" property is used directly as an index into these arrays.
     */
    private val ZONE_STROKE_LAYERS: Array<String> = ((0..9).map { "zone-stroke-$it" }).toTypedArray()
    /**
     * Fill layer ids, one per bucket; index 4 is "zone-markers-4", which shows only features whose
     * bucket property is 4.
     */
    val ZONE_MARKER_LAYERS: Array<String> = ((0..9).map { "zone-markers-$it" }).toTypedArray()
    /**
     * The same ten fill ids plus "selected-fill", gathered as one list of layer ids.
     */
    val ZONE_MARKER_LAYERS_CLICK: Array<String> = ((0..9).map { "zone-markers-$it" }.plus("selected-fill")).toTypedArray()

    /**
     * Wraps the pair's map and source, in that order, into a MapAndGeoJsonSource.
     */
    @Deprecated("Only used for migrating from non-hybrid to hybrid UI. Do not proliferate")
    internal fun Pair<MapboxMap, GeoJsonSource>.toMapAndGeoJsonSource(): MapAndGeoJsonSource {
        return MapAndGeoJsonSource(first, second)
    }

    /**
     * Entry point for the Pair-based tuple: only the first element is converted, and the rest is
     * passed on unchanged.
     */
    @JvmStatic
    fun legacyHighlightZones(
        context: Context,
        tuple: Tuple5<Pair<MapboxMap, GeoJsonSource>, FeatureCollection, Map<String, LegacyListingBucketMeta>, Boolean, LegacySeatingChartType>,
        animationCallback: () -> Unit,
    ) = legacyHighlightZonesHybrid(context, Tuple5(tuple.first.toMapAndGeoJsonSource(), tuple.second, tuple.third, tuple.fourth, tuple.fifth), animationCallback)

    fun legacyHighlightZonesHybrid(
        context: Context,
        tuple: Tuple5<MapAndGeoJsonSource, FeatureCollection, Map<String, LegacyListingBucketMeta>, Boolean, LegacySeatingChartType>,
        animationCallback: () -> Unit,
    ) {
        val mapboxMap = tuple.first.map
        var style = mapboxMap.style!!
        // Adds the "zones" source before highlightZoneGeometry looks it up; when it already exists
        // it is reused and its data is replaced later.
        if (style.getSource("zones") == null) {
            style.addSource(createSource())
        }

        val list = mutableListOf<Feature>()

        // An empty bucket map returns at once, so no layers are added, the source keeps its old
        // features and animationCallback is not called.
        for (bucketMeta in tuple.third.values.takeIf { it.isNotEmpty() } ?: return) {
            // A bucket without listings is skipped, as is one whose polygon cannot be built.
            val listing = bucketMeta.listings.firstOrNull() ?: continue
            val polygonFeature = LegacyListingGeojsonHelper.buildPolygonFeature(bucketMeta, listing)
            polygonFeature?.let { list.add(it) }
        }

        // The callback runs after the layers and data are set, whether or not
        // highlightZoneGeometry reports success.
        highlightZoneGeometry(context, mapboxMap, list)
        animationCallback()
    }

    /**
     * Same steps as legacyHighlightZonesHybrid, with hybrid bucket metadata and
     * HybridListingGeojsonHelper building the polygons.
     */
    fun highlightZonesHybrid(
        context: Context,
        tuple: Tuple5<MapAndGeoJsonSource, FeatureCollection, Map<String, HybridListingBucketMeta>, Boolean, HybridSeatingChartType>,
        animationCallback: () -> Unit,
    ) {
        val mapboxMap = tuple.first.map
        var style = mapboxMap.style!!
        if (style.getSource("zones") == null) {
            style.addSource(createSource())
        }

        val list = mutableListOf<Feature>()

        for (bucketMeta in tuple.third.values.takeIf { it.isNotEmpty() } ?: return) {
            val listing = bucketMeta.listings.firstOrNull() ?: continue
            val polygonFeature = HybridListingGeojsonHelper.buildPolygonFeature(bucketMeta, listing)
            polygonFeature?.let { list.add(it) }
        }

        highlightZoneGeometry(context, mapboxMap, list)
        animationCallback()
    }

    /**
     * Returns true once features are loaded and colored, or false after clearing the "zones"
     * source when the source or the feature list is missing; missing layers are added in both
     * cases.
     */
    @JvmStatic
    private fun highlightZoneGeometry(context: Context, mapboxMap: MapboxMap, shapeFeatures: List<Feature>?): Boolean {
        val style = mapboxMap.style!!
        val zones = style.getSourceAs<GeoJsonSource>("zones")
        // Null entries are dropped; a null list leads to the clearing branch below.
        val featuresWithValues = shapeFeatures?.filterNotNull()

        // Each missing layer is made for its own bucket: the index is taken among all layers,
        // before the existing ones are filtered out.
        ZONE_MARKER_LAYERS.withIndex()
            .filter { mapboxMap.style!!.getLayer(it.value) == null }
            .map { (id, layer) -> createZoneFillLayer(layer, id) }
            .forEach { mapboxMap.style!!.addLayer(it) }

        ZONE_STROKE_LAYERS.withIndex()
            .filter { mapboxMap.style!!.getLayer(it.value) == null }
            .map { (id, layer) -> createZoneStrokeLayer(layer, id) }
            .forEach { mapboxMap.style!!.addLayer(it) }

        return if (zones != null && featuresWithValues != null) {
            zones.setGeoJson(FeatureCollection.fromFeatures(featuresWithValues))

            for (shapeFeature in featuresWithValues) {
                // colorRes holds a color resource id, resolved here into a packed color int for
                // this context.
                val fillColor = ContextCompat.getColor(context, shapeFeature.getProperty("colorRes").asInt)
                // bucket must lie in 0..9, since it indexes the layer id arrays directly; when two
                // features share a bucket, the later feature's color wins for both layers.
                val bucket = shapeFeature.getProperty("bucket").asInt

                mapboxMap.style!!.getLayer(ZONE_MARKER_LAYERS[bucket]).apply { this?.setProperties(PropertyFactory.fillColor(fillColor)) }
                mapboxMap.style!!.getLayer(ZONE_STROKE_LAYERS[bucket]).apply { this?.setProperties(PropertyFactory.lineColor(fillColor)) }
            }

            true // Successfully set the geometry
        } else {
            // Clears the source to an empty collection so zones from an earlier call are no longer
            // drawn.
            mapboxMap.style!!.getSourceAs<GeoJsonSource>("zones")?.setGeoJson(FeatureCollection.fromFeatures(listOf()))
            false
        }
    }

    private fun createSource(): GeoJsonSource {
        return GeoJsonSource("zones")
    }

    /**
     * Black fill and MAX_OPACITY are only defaults; highlightZoneGeometry recolors the layer and
     * the animation changes its opacity.
     */
    private fun createZoneFillLayer(layerId: String, bucket: Int): FillLayer =
        FillLayer(layerId, "zones")
            .withFilter(
                Expression.all(
                    Expression.eq(Expression.get("detail", Expression.properties()), "zone"),
                    Expression.eq(Expression.get("bucket", Expression.properties()), bucket),
                ),
            )
            .withProperties(
                PropertyFactory.fillAntialias(true),
                PropertyFactory.fillColor("rgb(0, 0, 0)"),
                PropertyFactory.fillOpacity(MAX_OPACITY),
            )

    /**
     * Line width grows linearly with zoom from 1 at zoom 3 to 2 at zoom 7, so zoom 5 gives 1.5;
     * outside that range it stays at the end value.
     */
    private fun createZoneStrokeLayer(layerId: String, bucket: Int) =
        LineLayer(layerId, "zones")
            .withFilter(
                Expression.all(
                    Expression.eq(Expression.get("detail", Expression.properties()), "zone"),
                    Expression.eq(Expression.get("bucket", Expression.properties()), bucket),
                ),
            )
            .withProperties(
                PropertyFactory.lineOpacity(MAX_OPACITY),
                PropertyFactory.lineWidth(
                    Expression.interpolate(
                        Expression.linear(),
                        Expression.zoom(),
                        Expression.stop(3.0f, 1.0f),
                        Expression.stop(7.0f, 2.0f),
                    ),
                ),
            )

    /**
     * Wraps the caller's listener so the zone layers are hidden before it hears of the start, and
     * restored to MAX_OPACITY before it hears of an end or cancel; the run lasts 512 ms, eased in
     * and out.
     */
    @JvmStatic
    fun createZoneAnimation(map: MapboxMap, listener: Animator.AnimatorListener): ValueAnimator {
        return ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 512L
            interpolator = AccelerateDecelerateInterpolator()
            // Each frame sets the opacity from the animated fraction, which runs from 0 to 1.
            addUpdateListener { animateZoneLayersVisible(map, animation = it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    setAllZoneLayersInvisible(map)
                    listener.onAnimationStart(animator)
                }

                override fun onAnimationEnd(animator: Animator) {
                    setAllZoneLayersVisible(map)
                    listener.onAnimationEnd(animator)
                }

                override fun onAnimationCancel(animator: Animator) {
                    setAllZoneLayersVisible(map)
                    listener.onAnimationCancel(animator)
                }

                override fun onAnimationRepeat(animator: Animator) {
                    listener.onAnimationRepeat(animator)
                }
            })
        }
    }

    /**
     * A missing fill layer, or an animator that is no longer running, cancels the animation, which
     * through the listener sets every layer back to MAX_OPACITY; the return only ends the current
     * pair, and later pairs are still visited.
     */
    private fun animateZoneLayersVisible(map: MapboxMap, animation: ValueAnimator) {
        doForAllZones(map, action = { markerLayer, strokeLayer ->
            if (markerLayer == null || !animation.isRunning) {
                animation.cancel()
                return@doForAllZones
            }
            markerLayer.setProperties(PropertyFactory.fillOpacity(animation.animatedValue as Float * MAX_OPACITY))
            strokeLayer?.setProperties(PropertyFactory.fillOpacity(animation.animatedValue as Float * MAX_OPACITY))
        })
    }

    /**
     * Sets every zone layer to MAX_OPACITY at once, without animation; layers that are not found
     * are skipped.
     */
    @JvmStatic
    fun setAllZoneLayersVisible(map: MapboxMap) {
        doForAllZones(map) { markerLayer, strokeLayer ->
            markerLayer?.setProperties(PropertyFactory.fillOpacity(MAX_OPACITY))
            strokeLayer?.setProperties(PropertyFactory.fillOpacity(MAX_OPACITY))
        }
    }

    /**
     * Hides every zone layer with zero opacity; the layers and their data stay in the style.
     */
    @JvmStatic
    fun setAllZoneLayersInvisible(map: MapboxMap) {
        doForAllZones(map) { markerLayer, strokeLayer ->
            markerLayer?.setProperties(PropertyFactory.fillOpacity(0f))
            strokeLayer?.setProperties(PropertyFactory.fillOpacity(0f))
        }
    }

    /**
     * Layers are looked up once when the walk begins, so a missing layer or a map without a style
     * reaches action as null.
     */
    private fun doForAllZones(map: MapboxMap, action: (fillLayer: Layer?, strokeLayer: Layer?) -> Unit) {
        val markerLayers = ZONE_MARKER_LAYERS.toLayers(map).listIterator()
        val strokeLayers = ZONE_STROKE_LAYERS.toLayers(map).listIterator()

        // Walks the marker and stroke layers in pairs by bucket index; it stops at the shorter
        // list, and both have ten entries.
        while (markerLayers.hasNext() && strokeLayers.hasNext()) {
            action(markerLayers.next(), strokeLayers.next())
        }
    }

    private fun Array<String>.toLayers(map: MapboxMap): List<Layer?> {
        // A null style gives null for every id.
        return this.map {
            map.style?.getLayerAs<Layer>(it)
        }
    }
}
