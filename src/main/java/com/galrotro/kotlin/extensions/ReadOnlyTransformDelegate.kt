/*
 * A property delegate that reads an upstream delegate and returns a transformed value. Both
 * getValue overloads and getValueAny end in the same private read, which ignores the owner. If the
 * upstream read throws, the exception is rethrown as IllegalStateException naming the property,
 * with the original kept as cause. Exceptions from the transform itself are not wrapped.
 */
package com.galrotro.kotlin.extensions

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

open class ReadOnlyTransformDelegate<O, D>(
    protected open val delegate: ReadOnlyProperty<Any?, O>,
    protected val transform: (O) -> D
) : ReadOnlyProperty<Any?, D> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): D {
        // The safe cast yields null for any owner, since no instance of Void exists, so a
        // non-null owner reaches the Void? overload as null.
        return getValue(thisRef as? Void, property)
    }

    open fun getValue(thisRef: Void?, property: KProperty<*>): D {
        return getValue(property)
    }

    fun getValueAny(thisRef: Any?, property: KProperty<*>): D {
        return getValue(property)
    }

    private fun getValue(property: KProperty<*>): D {
        // As a local delegated property, the upstream delegate is read with a null owner and this
        // local's property, not the outer one.
        val upstreamData: O by delegate
        // runCatching catches any Throwable, so errors are wrapped too.
        val upstreamResult = runCatching { upstreamData }

        val exception = upstreamResult.exceptionOrNull()
        if (exception != null) {
            throw IllegalStateException(
                "Exception occurred retrieving upstream delegate data for property: ${property.name}. " +
                    "Upstream message: ${exception.message}",
                exception
            )
        }

        return transform(upstreamResult.getOrThrow())
    }
}
