package com.galrotro.android.gson

import com.galrotro.android.gson.adapter.UtcIso8601DateTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date

/**
 * The Gson that reads and writes the API's JSON: UTC ISO-8601 dates, nulls left out.
 */
object GalroTroGson {
    @JvmStatic
    val standardGson: Gson by lazy {
        // Built on first use and then shared; serializeNulls is not called, so null fields are
        // left out.
        GsonBuilder()
            .registerTypeAdapter(Date::class.java, UtcIso8601DateTypeAdapter())
            .create()
    }

    /**
     * Same instance as [standardGson], for callers that ask for it by function.
     */
    @JvmName("standardGsonInstance")
    fun getStandardGson(): Gson = standardGson
}
