package com.galrotro.kotlin.extensions

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

open class SingleValueReadOnlyDelegate<Element>(private val element: Element) : ReadOnlyProperty<Any?, Element> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Element {
        // Casting a non-null owner to Void? throws ClassCastException; use getValueAny for
        // non-null owners.
        return getValue(thisRef as Void?, property)
    }

    open fun getValue(thisRef: Void?, property: KProperty<*>): Element {
        return element
    }

    /**
     * Returns the fixed value whatever the owner, with no cast.
     */
    fun getValueAny(thisRef: Any?, property: KProperty<*>): Element {
        return element
    }
}
