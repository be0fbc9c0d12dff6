package com.galrotro.api.gson

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads a [BaseType] as the subtype that its type field names: the field's value is matched to an
 * [EnumType] entry (by its @SerializedName, else its name), and each entry to a registered
 * subtype. An unknown or missing value reads as the default subtype, or fails without one.
 */
class PolymorphicTypeAdapterFactory<BaseType : Any, EnumType : Enum<EnumType>> private constructor(
    private val baseType: Class<BaseType>,
    private val enumType: Class<EnumType>,
    private val typeFieldNames: List<String>,
) : TypeAdapterFactory {

    private val subtypes = mutableMapOf<EnumType, Class<out BaseType>>()
    private var defaultSubtype: Class<out BaseType>? = null

    fun registerSubtype(subtype: Class<out BaseType>, value: EnumType) = apply { subtypes[value] = subtype }

    fun registerDefaultSubtype(subtype: Class<out BaseType>) = apply { defaultSubtype = subtype }

    private fun apiName(value: EnumType): String =
        enumType.getField(value.name).getAnnotation(SerializedName::class.java)?.value ?: value.name

    private fun subtypeOf(json: JsonObject): Class<out BaseType> {
        val typeValue = typeFieldNames.firstNotNullOfOrNull { name -> json.get(name)?.takeIf { it.isJsonPrimitive }?.asString }
        val entry = enumType.enumConstants.firstOrNull { apiName(it) == typeValue }
        return entry?.let { subtypes[it] } ?: defaultSubtype
            ?: throw JsonParseException("No ${baseType.simpleName} subtype for type '$typeValue'")
    }

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != baseType) return null
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<BaseType>() {
            override fun write(out: JsonWriter, value: BaseType?) {
                if (value == null) {
                    out.nullValue()
                    return
                }
                val adapter = gson.getDelegateAdapter(this@PolymorphicTypeAdapterFactory, TypeToken.get(value.javaClass)) as TypeAdapter<BaseType>
                elementAdapter.write(out, adapter.toJsonTree(value))
            }

            override fun read(reader: JsonReader): BaseType? {
                val json = JsonParser.parseReader(reader)
                if (json.isJsonNull) return null
                val subtype = subtypeOf(json.asJsonObject)
                return gson.getDelegateAdapter(this@PolymorphicTypeAdapterFactory, TypeToken.get(subtype)).fromJsonTree(json)
            }
        }.nullSafe() as TypeAdapter<T>
    }

    companion object {
        private const val DEFAULT_TYPE_FIELD = "type"

        @JvmStatic
        fun <BaseType : Any, EnumType : Enum<EnumType>> of(
            baseType: Class<BaseType>,
            enumType: Class<EnumType>,
            vararg typeFieldNames: String,
        ) = PolymorphicTypeAdapterFactory(baseType, enumType, typeFieldNames.toList().ifEmpty { listOf(DEFAULT_TYPE_FIELD) })
    }
}
