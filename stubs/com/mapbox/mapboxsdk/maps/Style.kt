// Stand-in of Mapbox's Maps SDK v9 (not served): a map style, its sources and its layers in order.
package com.mapbox.mapboxsdk.maps

import com.google.gson.JsonObject
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.sources.Source

/**
 * The style loaded from [uri]: a style JSON's `geojson` sources (with their inline data) and its
 * background, fill, line and symbol layers (id, source, filter, minzoom, maxzoom, visibility).
 * Other source and layer types are not kept, as nothing is drawn.
 */
class Style internal constructor(val uri: String, private val map: MapboxMap) {
    private val sources = LinkedHashMap<String, Source>()
    private val layerList = mutableListOf<Layer>()

    /** The layers, bottom first. */
    val layers: List<Layer> get() = layerList.toList()

    fun getSource(id: String): Source? = sources[id]

    @Suppress("UNCHECKED_CAST")
    fun <T : Source> getSourceAs(id: String): T? = sources[id] as T?

    fun addSource(source: Source) {
        // A duplicate id throws IllegalStateException here, where the SDK throws its
        // CannotAddSourceException.
        check(source.id !in sources) { "Source ${source.id} already exists" }
        sources[source.id] = source
        source.style = this
        changed()
    }

    fun getLayer(id: String): Layer? = layerList.firstOrNull { it.id == id }

    private val images = mutableMapOf<String, android.graphics.Bitmap>()

    fun getImage(name: String): android.graphics.Bitmap? = images[name]

    fun addImage(name: String, bitmap: android.graphics.Bitmap) {
        images[name] = bitmap
        changed()
    }

    fun removeLayer(id: String): Boolean = layerList.removeAll { it.id == id }.also { if (it) changed() }

    fun addLayerBelow(layer: Layer, below: String) =
        addLayerAt(layer, layerList.indexOfFirst { it.id == below }.coerceAtLeast(0))

    @Suppress("UNCHECKED_CAST")
    fun <T : Layer> getLayerAs(id: String): T? = getLayer(id) as T?

    fun addLayer(layer: Layer) = addLayerAt(layer, layerList.size)

    fun addLayerAbove(layer: Layer, above: String) =
        addLayerAt(layer, layerList.indexOfFirst { it.id == above }.also { check(it >= 0) { "No layer $above" } } + 1)

    fun addLayerAt(layer: Layer, index: Int) {
        // A duplicate id throws IllegalStateException here, where the SDK throws its
        // CannotAddLayerException.
        check(getLayer(layer.id) == null) { "Layer ${layer.id} already exists" }
        layerList.add(index.coerceIn(0, layerList.size), layer)
        layer.style = this
        changed()
    }

    internal fun changed() = map.view.scheduleFrame()

    internal fun load(json: JsonObject) {
        json.getAsJsonObject("sources")?.entrySet()?.forEach { (id, source) ->
            val spec = source.asJsonObject
            if (spec.get("type")?.asString == "geojson") {
                addSource(GeoJsonSource(id).apply {
                    spec.get("data")?.takeIf { it.isJsonObject }?.let { setGeoJson(FeatureCollection.fromJson(it.toString())) }
                })
            }
        }
        json.getAsJsonArray("layers")?.map { it.asJsonObject }?.forEach { spec ->
            val id = spec.get("id").asString
            val source = spec.get("source")?.asString.orEmpty()
            val layer = when (spec.get("type")?.asString) {
                "background" -> BackgroundLayer(id)
                "fill" -> FillLayer(id, source)
                "line" -> LineLayer(id, source)
                "symbol" -> SymbolLayer(id, source)
                else -> return@forEach
            }
            spec.get("filter")?.let { layer.setFilter(Expression.fromJson(it)) }
            spec.get("minzoom")?.let { layer.minZoom = it.asFloat }
            spec.get("maxzoom")?.let { layer.maxZoom = it.asFloat }
            spec.getAsJsonObject("layout")?.get("visibility")?.let { layer.setProperties(PropertyFactory.visibility(it.asString)) }
            addLayer(layer)
        }
    }

    class Builder {
        internal var uri: String = ""
            private set

        fun fromUri(uri: String): Builder = apply { this.uri = uri }
    }

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
