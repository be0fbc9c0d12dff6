/*
 * Manages the section and row layers of a Mapbox map. It fills a "sections" GeoJSON source with
 * polygons built from listing bucket metadata, adds a transparent fill layer over them, and fades
 * section marker icons in with a ValueAnimator. The layer-id arrays are the shared state: each
 * show or hide helper looks up every id in the current style, sets icon opacity to 0 or 1, and
 * skips ids that have no layer. The style must already be loaded, because every method
 * dereferences it with !!.
 */
package com.galrotro.maps.mapbox.hybrid

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import arrow.core.Tuple5
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression.all
import com.mapbox.mapboxsdk.style.expressions.Expression.eq
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.properties
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOpacity
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.galrotro.maps.model.map.HybridListingBucketMeta
import com.galrotro.maps.model.util.hybrid.HybridSeatingChartType

object HybridSectionRowMapUtil {

  /**
   * Holds the eight numbered row marker layers; ROW_MARKER_LAYERS adds the bundle and prime layers
   * to them.
   */
  val BASE_ROW_MARKER_LAYERS: Array<String> = arrayOf(
    "row-markers-0",
    "row-markers-1",
    "row-markers-2",
    "row-markers-3",
    "row-markers-4",
    "row-markers-5",
    "row-markers-6",
    "row-markers-7"
  )
  val ROW_MARKER_LAYERS: Array<String> = BASE_ROW_MARKER_LAYERS + arrayOf(
    "row-markers-bundles",
    "row-markers-prime",
  )

  /**
   * Has the same ten ids as ROW_MARKER_LAYERS, with "selected-fill" inserted after the eight
   * numbered layers.
   */
  val ROW_MARKER_LAYERS_CLICK: Array<String> = arrayOf(
    "row-markers-0",
    "row-markers-1",
    "row-markers-2",
    "row-markers-3",
    "row-markers-4",
    "row-markers-5",
    "row-markers-6",
    "row-markers-7",
    "selected-fill"
  ) + arrayOf(
    "row-markers-bundles",
    "row-markers-prime",
  )

  val BASE_SECTION_MARKER_LAYERS: Array<String> = arrayOf(
    "section-markers-0",
    "section-markers-1",
    "section-markers-2",
    "section-markers-3",
    "section-markers-4",
    "section-markers-5",
    "section-markers-6",
    "section-markers-7"
  )
  val SECTION_MARKER_LAYERS: Array<String> = BASE_SECTION_MARKER_LAYERS + arrayOf(
    "section-markers-bundles",
    "section-markers-prime",
  )

  /**
   * Has the ten section marker ids plus "selected-fill" and "section-layer-invisible", which is
   * the transparent fill that createSectionLayer builds.
   */
  val SECTION_MARKER_LAYERS_CLICK: Array<String> = arrayOf(
    "section-markers-0",
    "section-markers-1",
    "section-markers-2",
    "section-markers-3",
    "section-markers-4",
    "section-markers-5",
    "section-markers-6",
    "section-markers-7",
    "selected-fill",
    "section-layer-invisible"
  ) + arrayOf(
    "section-markers-bundles",
    "section-markers-prime",
  )


  /**
   * Reads only the map (component1) and the bucket metadata (component3) of the tuple. The
   * geometry is set only once: if a "sections" source already exists, nothing changes.
   */
  fun showSectionFeatures(tuple: Tuple5<MapAndGeoJsonSource, FeatureCollection, Map<String, HybridListingBucketMeta>, Boolean, HybridSeatingChartType>) {
    val mapAndGeojson = tuple.component1().map
    val style = mapAndGeojson.style!!

    // set initial geometry now
    val existingGeometry = style.getSource("sections") as GeoJsonSource?
    if (existingGeometry == null) {
      // The source is added empty first because renderSectionGeometry finds it by id and does
      // nothing when it is absent.
      style.addSource(GeoJsonSource("sections"))
      // Buckets whose polygon cannot be built come back as null and are dropped.
      val shapeList = tuple.component3().values
        .mapNotNull { HybridListingGeojsonHelper.buildPolygonFeature(it) }

      renderSectionGeometry(mapAndGeojson, shapeList)
    }
  }

  private fun renderSectionGeometry(map: MapboxMap, shapeFeatures: List<Feature?>?) {
    val style = map.style!!

    style.getSourceAs<GeoJsonSource>("sections")?.let { source ->
      val geoJsonLayer = style.getLayer("section-layer-invisible")
      // The fill layer is added only once per style; later calls only replace the source data.
      if (geoJsonLayer == null) {
        val sectionGeojsonLayer: FillLayer = createSectionLayer()
        style.addLayer(sectionGeojsonLayer)
      }

      shapeFeatures?.filterNotNull()?.let {

        // keep only the first feature for each "mk" property value
        val seen = HashSet<Any?>()
        val shapeFeaturesFinal = ArrayList<Feature>()
        // For example, features with mk values A, B, A keep the first A and B. Features with no
        // "mk" or no properties share the null key, so only the first of them is kept.
        for (feature in it) {
          val key = feature.properties()?.get("mk")
          if (seen.add(key)) {
            shapeFeaturesFinal.add(feature)
          }
        }

        // Replaces all data in the source with the deduplicated list.
        source.setGeoJson(FeatureCollection.fromFeatures(shapeFeaturesFinal))
      }
    }
  }


  private fun createSectionLayer(): FillLayer {
    return FillLayer("section-layer-invisible", "sections").also {
      // Limits the fill to features whose "detail" property equals "section".
      it.setFilter(
        all(
          eq(
            get("detail", properties()),
            "section"
          )
        )
      )

      // With zero opacity, the polygons draw nothing while the layer stays in the style under its
      // id.
      it.setProperties(
        fillColor("rgb(0, 0, 0)"),
        fillOpacity(0f),
        iconOpacity(0f)
      )
    }
  }

  /**
   * Returns the animator without starting it. Values run from 0 to 1 over 512 ms, and each frame
   * applies the value as icon opacity to the section marker layers. The layers are looked up once,
   * here, so a layer added after this call is not animated.
   */
  fun createSectionAnimation(map: MapboxMap, listener: Animator.AnimatorListener): ValueAnimator {
    val animator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
      duration = 512
      interpolator = AccelerateDecelerateInterpolator()
    }

    val transitionLayerIds = SECTION_MARKER_LAYERS
    val sectionMarkerLayers = transitionLayerIds.map { map.style!!.getLayerAs<Layer>(it) }

    animator.addUpdateListener { animateSectionLayersVisible(sectionMarkerLayers, it) }
    // Wraps the caller's listener. Start hides all section layers before delegating, and end and
    // cancel restore full opacity, so the icons are not left partly faded.
    animator.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {
        setAllSectionLayersInvisible(map)
        listener.onAnimationStart(animation)
      }

      override fun onAnimationEnd(animation: Animator) {
        setAllSectionLayersVisible(map)
        listener.onAnimationEnd(animation)
      }

      override fun onAnimationCancel(animation: Animator) {
        setAllSectionLayersVisible(map)
        listener.onAnimationCancel(animation)
      }

      override fun onAnimationRepeat(animation: Animator) {
        listener.onAnimationRepeat(animation)
      }
    })

    return animator
  }

  private fun animateSectionLayersVisible(
    sectionMarkerLayers: List<Layer?>,
    animation: ValueAnimator
  ) {
    // The cast holds because the animator was built with ofFloat.
    val opacity = animation.animatedValue as Float
    val anyNull = sectionMarkerLayers.any { it == null }
    // If any layer was missing when the animator was built, the first frame cancels the animation.
    // Through onAnimationCancel, this sets the layers that were found to opacity 1.
    if (anyNull) {
      animation.cancel()
    } else {
      sectionMarkerLayers.filterNotNull().forEach { layer ->
        layer.setProperties(iconOpacity(opacity))
      }
    }
  }

  /**
   * Looks up the layers again on each call, against the current style; missing layers are skipped
   * by the safe call.
   */
  fun setAllSectionLayersVisible(map: MapboxMap) {
    val transitionLayerIds = SECTION_MARKER_LAYERS
    val sectionMarkerLayers = transitionLayerIds.map { map.style!!.getLayerAs<Layer>(it) }
    sectionMarkerLayers.forEach { layer ->
      layer?.setProperties(
        iconOpacity(1.0f)
      )
    }
  }

  /**
   * Covers all ten row layers, including bundles and prime, and excludes "selected-fill".
   */
  fun setAllRowLayersVisible(map: MapboxMap) {
    val markerLayerIds: Array<String> = ROW_MARKER_LAYERS
    val markerLayers: List<Layer?> = markerLayerIds.map { map.style!!.getLayerAs<Layer>(it) }
    markerLayers.forEach { layer ->
      layer?.setProperties(
        iconOpacity(1.0f)
      )
    }
  }

  /**
   * Called from onAnimationStart so that the fade starts from fully hidden icons.
   */
  fun setAllSectionLayersInvisible(map: MapboxMap) {
    val markerLayerIds: Array<String> = SECTION_MARKER_LAYERS
    val markerLayers: List<Layer?> = markerLayerIds.map { map.style!!.getLayerAs<Layer>(it) }
    markerLayers.forEach { layer ->
      layer?.setProperties(
        iconOpacity(0.0f)
      )
    }
  }

  /**
   * Mirrors setAllRowLayersVisible with opacity 0.
   */
  fun setAllRowLayersInvisible(map: MapboxMap) {
    val markerLayerIds: Array<String> = ROW_MARKER_LAYERS
    val markerLayers: List<Layer?> = markerLayerIds.map { map.style!!.getLayerAs<Layer>(it) }
    markerLayers.forEach { layer ->
      layer?.setProperties(
        iconOpacity(0.0f)
      )
    }
  }
}
