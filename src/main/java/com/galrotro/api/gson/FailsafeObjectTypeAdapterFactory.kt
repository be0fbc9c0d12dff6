package com.galrotro.api.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * This class ensures that a field expected to be an object doesn't fail if something else (such as
 * an empty array) is returned; such a value is skipped and read as null.
 *
 * Only types whose raw type equals [clazz] are handled.
 */
internal class FailsafeObjectTypeAdapterFactory<T>(val clazz: Class<T>) : TypeAdapterFactory {
    /**
     * Returning null passes every other type on to the next factory.
     */
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        return if (rawType == clazz) {
            return FailsafeObjectTypeAdapter(gson, this, type)
        } else {
            null
        }
    }

    private class FailsafeObjectTypeAdapter<T : Any?>(
        val gson: Gson,
        val factory: TypeAdapterFactory,
        val typeToken: TypeToken<T>
    ) : TypeAdapter<T>() {
        override fun write(out: JsonWriter, value: T?) {
            // The delegate is the adapter Gson would have picked without this factory, so this one
            // is not found again.
            gson.getDelegateAdapter(factory, typeToken).write(out, value)
        }

        override fun read(`in`: JsonReader): T? {
            return if (`in`.peek() == JsonToken.BEGIN_OBJECT) {
                gson.getDelegateAdapter(factory, typeToken)
                    .read(`in`)
            } else {
                // The unexpected value has to be consumed in full, or the next field would be read
                // from inside it.
                `in`.skipValue()
                null
            }
        }
    }

    companion object {
        inline fun <reified T : Any> create(): FailsafeObjectTypeAdapterFactory<T> {
            return FailsafeObjectTypeAdapterFactory(T::class.java)
        }
    }
}
