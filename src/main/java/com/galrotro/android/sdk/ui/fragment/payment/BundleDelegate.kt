/*
 * Property delegates that let a Fragment read a value from its arguments Bundle by key. getValue
 * uses the subclass's extractor on the arguments and falls back to the default when either the
 * arguments or the extracted value are null. The subclasses only choose the Bundle getter for
 * String, Parcelable or Boolean values.
 */
package com.galrotro.android.sdk.ui.fragment.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

sealed class BundleDelegate<T>(
    private val key: String,
    private val defaultValue: T?,
    private val extract: Bundle.(String) -> T?,
) : ReadOnlyProperty<Fragment, T> {

    // The property's type says whether it may be null: only one without a default may be.
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // For example, StringDelegate("id") on a fragment with no arguments returns null, its
        // default.
        val arguments = thisRef.arguments ?: return defaultValue as T
        return (arguments.extract(key) ?: defaultValue) as T
    }

    class StringDelegate(
        key: String,
        defaultValue: String? = null,
    ) : BundleDelegate<String>(
        key = key,
        defaultValue = defaultValue,
        extract = Bundle::getString,
    )

    class ParcelableDelegate<T : Parcelable>(
        key: String,
        defaultValue: T? = null,
    ) : BundleDelegate<T>(
        key = key,
        defaultValue = defaultValue,
        extract = Bundle::getParcelable,
    )

    class BooleanDelegate(
        key: String,
        defaultValue: Boolean = false,
    ) : BundleDelegate<Boolean>(
        key = key,
        defaultValue = defaultValue,
        extract = { getBoolean(it, defaultValue) },
    )
}
