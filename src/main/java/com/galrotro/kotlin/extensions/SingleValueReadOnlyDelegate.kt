package com.galrotro.kotlin.extensions

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

open class SingleValueReadOnlyDelegate<Element>(private val element: Element) : ReadOnlyProperty<Any?, Element> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Element {
        // A non-null owner is passed to the Void? overload as null; getValueAny also ignores
        // the owner.
        return getValue(thisRef as? Void, property)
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
