/*
 * Reads and writes Date fields as UTC timestamp strings through ApiDateMapper. JSON null, empty
 * strings and unparseable text all come back as null.
 */
package com.galrotro.android.gson.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.galrotro.android.gson.ApiDateMapper
import java.text.ParseException
import java.util.Date

class UtcIso8601DateTypeAdapter : TypeAdapter<Date?>() {

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.value(ApiDateMapper.toApiString(value))
    }

    @Suppress("TooGenericExceptionCaught")
    override fun read(`in`: JsonReader): Date? {
        // peek does not consume the token, so nextNull must consume it before returning.
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }

        val dateString = `in`.nextString()
        if (dateString == null || dateString.isEmpty()) {
            return null
        }

        // A parse failure yields null for this field instead of failing the whole document.
        return try {
            ApiDateMapper.toDate(dateString)
        } catch (ignored: ParseException) {
            null
        } catch (ignored: NumberFormatException) {
            null
        }
    }
}
