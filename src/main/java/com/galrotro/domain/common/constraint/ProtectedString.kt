package com.galrotro.domain.common.constraint

import android.os.Parcelable
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlinx.parcelize.Parcelize

/**
 * A sensitive value (an account number, an ssn): sent to the API as the plain string, but never
 * shown by toString, so it stays out of logs.
 */
@Parcelize
@JsonAdapter(ProtectedString.Adapter::class)
class ProtectedString(val value: String) : Parcelable {
    override fun toString(): String = "ProtectedString(*****)"

    /**
     * Equality and hash go by the value, so two wrappers of one string match although toString
     * hides both.
     */
    override fun equals(other: Any?): Boolean = other is ProtectedString && other.value == value

    override fun hashCode(): Int = value.hashCode()

    class Adapter : TypeAdapter<ProtectedString>() {
        override fun write(out: JsonWriter, value: ProtectedString?) {
            // The JSON carries the raw value; only toString masks it.
            if (value == null) out.nullValue() else out.value(value.value)
        }

        override fun read(reader: JsonReader): ProtectedString = ProtectedString(reader.nextString())
    }
}
