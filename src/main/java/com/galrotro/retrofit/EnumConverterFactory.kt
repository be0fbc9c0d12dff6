/*
 * Lets Retrofit turn enum values into plain strings for parameters that use string conversion,
 * such as query, path and header values.
 */
package com.galrotro.retrofit

import com.google.gson.annotations.SerializedName
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Translates enums according to `@SerializedName` data, falling back to
 * the constant's name.
 */
class EnumConverterFactory : Converter.Factory() {
    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, String>? {
        // Returning null for non-enum types lets Retrofit try the next factory.
        return if (getRawType(type).isEnum) {
            converter
        } else null
    }

    private val converter = Converter<Enum<*>, String> { value ->
        val clazz: Class<*> = value.javaClass

        // If the field lookup on value.javaClass throws, the result becomes null and the
        // constant's name is used.
        clazz.runCatching {
            getDeclaredField(value.name)
        }.getOrNull()
            ?.getAnnotation(SerializedName::class.java)
            ?.value
            ?: value.name
    }
}
