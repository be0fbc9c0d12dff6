// Stand-in of Mapbox's Maps SDK v9 (not served): style layers keep their source, filter, zoom range and properties.
package com.mapbox.mapboxsdk.style.layers

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression

/** A layer of the style; only [sourceId]'s features that pass [filter] are on it (the stand-in draws none). */
abstract class Layer internal constructor(val id: String, internal val sourceId: String?) {
    internal var style: Style? = null
    internal val properties = mutableMapOf<String, Any?>()
    internal var filter: Expression? = null
        private set

    var minZoom: Float = 0f
    var maxZoom: Float = 24f

    internal val visible: Boolean get() = properties["visibility"] != Property.NONE

    fun setProperties(vararg values: PropertyValue<*>) {
        values.forEach { properties[it.name] = it.value }
        style?.changed()
    }

    fun setFilter(filter: Expression) {
        this.filter = filter
        style?.changed()
    }
}

class BackgroundLayer(id: String) : Layer(id, null)

class FillLayer(id: String, sourceId: String) : Layer(id, sourceId) {
    fun withFilter(filter: Expression): FillLayer = apply { setFilter(filter) }
    fun withProperties(vararg values: PropertyValue<*>): FillLayer = apply { setProperties(*values) }
}

class LineLayer(id: String, sourceId: String) : Layer(id, sourceId) {
    fun withFilter(filter: Expression): LineLayer = apply { setFilter(filter) }
    fun withProperties(vararg values: PropertyValue<*>): LineLayer = apply { setProperties(*values) }
}

class CircleLayer(id: String, sourceId: String) : Layer(id, sourceId)

class SymbolLayer(id: String, sourceId: String) : Layer(id, sourceId) {
    fun withFilter(filter: Expression): SymbolLayer = apply { setFilter(filter) }
    fun withProperties(vararg values: PropertyValue<*>): SymbolLayer = apply { setProperties(*values) }
}

class PropertyValue<T> internal constructor(val name: String, val value: T)

object Property {
    const val NONE = "none"
    const val VISIBLE = "visible"
    const val LINE_JOIN_ROUND = "round"
    const val LINE_CAP_ROUND = "round"
}

object PropertyFactory {
    /**
     * Int colors stay Int here, while the SDK's int color overloads store an rgba(...) string
     * instead.
     */
    @JvmStatic fun backgroundColor(color: Int) = PropertyValue("background-color", color)
    @JvmStatic fun iconImage(image: String) = PropertyValue("icon-image", image)
    @JvmStatic fun iconAllowOverlap(allow: Boolean) = PropertyValue("icon-allow-overlap", allow)
    @JvmStatic fun iconOpacity(opacity: Float) = PropertyValue("icon-opacity", opacity)
    @JvmStatic fun fillColor(color: Int) = PropertyValue("fill-color", color)
    @JvmStatic fun fillColor(color: String) = PropertyValue("fill-color", color)
    @JvmStatic fun fillOpacity(opacity: Float) = PropertyValue("fill-opacity", opacity)
    @JvmStatic fun fillAntialias(antialias: Boolean) = PropertyValue("fill-antialias", antialias)
    @JvmStatic fun lineColor(color: Int) = PropertyValue("line-color", color)
    @JvmStatic fun lineColor(color: String) = PropertyValue("line-color", color)
    @JvmStatic fun lineOpacity(opacity: Float) = PropertyValue("line-opacity", opacity)
    @JvmStatic fun lineWidth(width: Expression) = PropertyValue("line-width", width)
    @JvmStatic fun lineWidth(width: Float) = PropertyValue("line-width", width)
    @JvmStatic fun lineJoin(join: String) = PropertyValue("line-join", join)
    @JvmStatic fun lineCap(cap: String) = PropertyValue("line-cap", cap)
    @JvmStatic fun lineDasharray(dashes: Array<Float>) = PropertyValue("line-dasharray", dashes)
    @JvmStatic fun visibility(visibility: String) = PropertyValue("visibility", visibility)
}
