/*
 * Gson adapter for ApiEnum types: it writes a value's apiValue and reads a string or number back
 * through the supplied lookup function.
 */
package com.galrotro.api.gson

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.galrotro.domain.common.model.ApiEnum

internal class ApiEnumTypeAdapter<T : ApiEnum<*>>(
    private val getEnumValue: (String) -> T?,
    private val nullValue: T? = null
) : TypeAdapter<T>() {
    override fun write(out: JsonWriter, value: T?) {
        out.value(value?.apiValue)
    }

    override fun read(reader: JsonReader): T? {
        return when (val peek = reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                // A JSON null yields nullValue, which is null unless the caller supplied a
                // default.
                nullValue
            }
            JsonToken.STRING -> {
                getEnumValue(reader.nextString())
            }
            JsonToken.NUMBER -> {
                // Numbers are read as Int and turned into text, so 3 is looked up as "3". A
                // non-integer such as 3.5 makes nextInt throw.
                getEnumValue(reader.nextInt().toString())
            }
            else -> throw JsonParseException("Failed to read ApiEnum value due to invalid type ($peek)")
        }
    }
}
