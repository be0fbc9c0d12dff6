/*
 * Gson adapter that reads booleans leniently, accepting true booleans, numbers, strings and null,
 * and writes plain booleans or null.
 */
package com.galrotro.api.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal object BooleanTypeAdapter : TypeAdapter<Boolean>() {
    override fun write(out: JsonWriter, value: Boolean?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value)
        }
    }

    override fun read(`in`: JsonReader): Boolean? {
        return when (val peek = `in`.peek()) {
            JsonToken.BOOLEAN -> {
                `in`.nextBoolean()
            }
            JsonToken.NULL -> {
                `in`.nextNull()
                null
            }
            JsonToken.NUMBER -> {
                // Any non-zero integer counts as true, so 2 gives true and 0 gives false.
                `in`.nextInt() != 0
            }
            JsonToken.STRING -> {
                // Kotlin's toBoolean is true only for "true" in any case. So "1" or "yes" give
                // false.
                `in`.nextString().toBoolean()
            }
            else -> throw IllegalStateException("Expected BOOLEAN or NUMBER but was $peek")
        }
    }
}
