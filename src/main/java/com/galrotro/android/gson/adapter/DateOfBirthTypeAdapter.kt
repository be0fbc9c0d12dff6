/*
 * Converts dates of birth between Date and the API's string form, both ways through
 * ApiDateOfBirthMapper.
 */
package com.galrotro.android.gson.adapter

import com.galrotro.android.gson.ApiDateOfBirthMapper
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.ParseException
import java.util.Date

/**
 * Reads and writes a date of birth as yyyy-MM-dd; an empty or unreadable one reads as null.
 */
class DateOfBirthTypeAdapter : TypeAdapter<Date?>() {
    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) out.nullValue() else out.value(ApiDateOfBirthMapper.toApiString(value))
    }

    override fun read(reader: JsonReader): Date? {
        // A JSON null has to be consumed with nextNull before returning, or the reader would stay
        // on that token and break reading of the enclosing object.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // nextString also accepts a JSON number and returns its text, which then goes to the
        // mapper.
        val text = reader.nextString()
        return try {
            if (text.isEmpty()) null else ApiDateOfBirthMapper.toDate(text)
        } catch (_: ParseException) {
            null
        }
    }
}
