package com.galrotro.android.utilities

import android.os.Bundle
import android.os.Parcelable

object Bundles {
    /** The string under [key]; its absence is an error of the caller. */
    @JvmStatic
    fun requireString(bundle: Bundle, key: String): String = requireNotNull(bundle.getString(key)) { "Missing string extra $key" }

    /** The parcelable under [key]; its absence is an error of the caller. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun <T : Parcelable> requireParcelable(bundle: Bundle, key: String): T =
        requireNotNull(bundle.getParcelable<T>(key)) { "Missing parcelable extra $key" }
}
