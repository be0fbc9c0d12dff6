/*
 * Holds the Mapbox layer id lists for row and section markers, plus helpers for section shapes and
 * section marker icons. The helpers load section shapes into the "sections" GeoJSON source, add an
 * invisible fill layer over them and fade section marker icons in. Shapes are loaded only by the
 * first showSectionFeatures call that finds the source absent, and renderSectionGeometry can later
 * replace the data. Every helper dereferences map.style with !!, so it throws if called before the
 * style has loaded.
 */
package com.galrotro.maps.mapbox

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import arrow.core.Tuple5
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.galrotro.maps.model.map.LegacyListingBucketMeta
import com.galrotro.maps.model.util.LegacySeatingChartType

@Suppress("StringLiteralDuplication", "MagicNumber")
object LegacySectionRowMapUtil {

    /**
     * Mapbox layer id strings.
     */
    @JvmField
    val BASE_ROW_MARKER_LAYERS = Array(8) { index -> "row-markers-$index" }

    /**
     * Eight numbered layers plus bundles and prime, for 10 ids.
     */
    val ROW_MARKER_LAYERS = BASE_ROW_MARKER_LAYERS + "row-markers-bundles" + "row-markers-prime"

    @JvmField
    val ROW_MARKER_LAYERS_CLICK = Array(BASE_ROW_MARKER_LAYERS.size + 1) { index -> "row-markers-$index" }.apply {
        this[this.lastIndex] = "selected-fill"
    } + "row-markers-bundles" + "row-markers-prime"

    @JvmField
    val BASE_SECTION_MARKER_LAYERS = Array(8) { index -> "section-markers-$index" }

    val SECTION_MARKER_LAYERS = BASE_SECTION_MARKER_LAYERS + "section-markers-bundles" + "section-markers-prime"

    @JvmField
    val SECTION_MARKER_LAYERS_CLICK = Array(BASE_SECTION_MARKER_LAYERS.size + 2) { index ->
        "section-markers-$index"
    }.also {
        it[it.lastIndex - 1] = "selected-fill"
        it[it.lastIndex] = "section-layer-invisible"
    } + "section-markers-bundles" + "section-markers-prime"

    @JvmStatic
    fun showSectionFeatures(
        tuple: Tuple5<
            Pair<MapboxMap, GeoJsonSource?>,
            FeatureCollection, Map<String, LegacyListingBucketMeta>, Boolean, LegacySeatingChartType
            >
    ) {
        val (map) = tuple.component1()
        val style = map.style!!
        // An existing sections source means the shapes were already loaded, so the whole call does
        // nothing.
        val checkSectionSource = style.getSource("sections") as GeoJsonSource?

        if (checkSectionSource == null) {
            style.addSource(GeoJsonSource("sections"))
            val shapeFeatures = ArrayList<Feature>()

            tuple.component3().values.apply {
                if (this.isEmpty()) return@apply
                this.mapNotNull {
                    // Metas for which the helper returns null are dropped.
                    LegacyListingGeojsonHelper.buildPolygonFeature(it)
                }.also {
                    shapeFeatures.addAll(it)
                }
            }

            renderSectionGeometry(map, shapeFeatures)
        }
    }

    @JvmStatic
    fun renderSectionGeometry(map: MapboxMap, shapeFeatures: List<Feature>?) {
        val style = map.style!!
        val sectionSource = style.getSourceAs<GeoJsonSource>("sections")

        sectionSource?.let {
            if (style.getLayer("section-layer-invisible") == null) {
                style.addLayer(createSectionLayer())
            }

            if (shapeFeatures != null) {
                // Features are deduplicated by their mk property, keeping the first. All features
                // lacking mk share the null key, so only one of them survives. A null list leaves
                // the source data unchanged.
                it.setGeoJson(
                    FeatureCollection.fromFeatures(
                        shapeFeatures
                            .filterNotNull()
                            .distinctBy { feature ->
                                feature.properties()?.get("mk")
                            }
                    )
                )
            }
        }
    }

    @JvmStatic
    private fun createSectionLayer(): FillLayer {
        return FillLayer("section-layer-invisible", "sections").apply {
            // Only features whose detail property is section are drawn, in black at opacity 0, so
            // the layer paints nothing while its id is listed in SECTION_MARKER_LAYERS_CLICK.
            setFilter(
                Expression.all(
                    Expression.eq(Expression.get("detail", Expression.properties()), "section")
                )
            )

            setProperties(
                PropertyFactory.fillColor("rgb(0, 0, 0)"),
                PropertyFactory.fillOpacity(0f)
            )
        }
    }

    @JvmStatic
    fun createSectionAnimation(map: MapboxMap, listener: Animator.AnimatorListener): ValueAnimator {
        // Runs from 0 to 1 over 512 ms with ease-in-out. Start hides every section marker layer,
        // and each frame sets their icon opacity to the current value. Cancel or end sets them to
        // 1 before forwarding to the caller's listener.
        return ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 512L
            interpolator = AccelerateDecelerateInterpolator()

            addUpdateListener { animateSectionLayersVisible(map, it) }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = listener.onAnimationRepeat(animation)
                // Animator.cancel also fires onAnimationEnd after this, so the caller's listener
                // receives both callbacks.
                override fun onAnimationCancel(animation: Animator) {
                    setAllSectionLayersVisible(map)
                    listener.onAnimationCancel(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    setAllSectionLayersVisible(map)
                    listener.onAnimationEnd(animation)
                }

                override fun onAnimationStart(animation: Animator) {
                    setAllSectionLayersInvisible(map)
                    listener.onAnimationStart(animation)
                }
            })
        }
    }

    private fun animateSectionLayersVisible(map: MapboxMap, animation: ValueAnimator) {
        // The return is non-local because forEach and run are inline. The first missing layer ends
        // the method and leaves earlier layers at this frame's opacity until the cancel handler
        // sets them all to 1.
        SECTION_MARKER_LAYERS.forEach { layerId ->
            map.style!!.getLayerAs<Layer>(layerId)?.apply {
                setProperties(PropertyFactory.iconOpacity(animation.animatedValue as Float))
            } ?: run {
                // Cancel the animation when a section layer is missing
                animation.cancel()
                return
            }
        }
    }

    @JvmStatic
    fun setAllSectionLayersVisible(map: MapboxMap) {
        // Missing layers come back as null and are skipped.
        SECTION_MARKER_LAYERS.map {
            map.style!!.getLayerAs<Layer>(it)
        }.forEach {
            it?.setProperties(
                PropertyFactory.iconOpacity(1f)
            )
        }
    }

    @JvmStatic
    fun setAllRowLayersVisible(map: MapboxMap) {
        ROW_MARKER_LAYERS.map {
            map.style!!.getLayerAs<Layer>(it)
        }
            .forEach {
                it?.setProperties(
                    PropertyFactory.iconOpacity(1f)
                )
            }
    }

    @JvmStatic
    fun setAllSectionLayersInvisible(map: MapboxMap) {
        SECTION_MARKER_LAYERS.map {
            map.style!!.getLayerAs<Layer>(it)
        }.forEach {
            it?.setProperties(
                PropertyFactory.iconOpacity(0f)
            )
        }
    }

    @JvmStatic
    fun setAllRowLayersInvisible(map: MapboxMap) {
        ROW_MARKER_LAYERS
            .map {
                map.style!!.getLayerAs<Layer>(it)
            }.forEach {
                it?.setProperties(
                    PropertyFactory.iconOpacity(0f)
                )
            }
    }
}
