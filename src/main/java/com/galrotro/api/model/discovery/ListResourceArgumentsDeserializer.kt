package com.galrotro.api.model.discovery

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.galrotro.java.util.Maps
import java.lang.reflect.Type

/**
 * Gson adapter for [ListResourceArguments]: every argument is read as a list of strings, and written
 * back as a single string when it has one value or as an array otherwise.
 */
class ListResourceArgumentsDeserializer : JsonSerializer<ListResourceArguments>, JsonDeserializer<ListResourceArguments> {
    /**
     * Flattens each field of the JSON object into a list of strings; array fields contribute one
     * string per element.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type,
                             context: JsonDeserializationContext): ListResourceArguments {
        val listResourceArguments = ListResourceArguments()
        for ((key, jsonElement) in json.asJsonObject.entrySet()) {
            val listValue: MutableList<String>? =
                listResourceArguments.arguments?.let { Maps.getWithDefault(it, key, ArrayList()) }
            // Array elements are added one at a time, so a nested array or a JSON null inside the
            // array adds nothing.
            if (jsonElement.isJsonArray) {
                for (o in jsonElement.asJsonArray) {
                    if (listValue != null) {
                        addValueAsStringToList(o, listValue)
                    }
                }
            } else if (listValue != null) {
                addValueAsStringToList(jsonElement, listValue)
            }
        }
        return listResourceArguments
    }

    override fun serialize(src: ListResourceArguments,
                           typeOfSrc: Type,
                           context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()
        // Null arguments serialize as an empty object.
        for ((key, values) in src.arguments ?: HashMap<String, List<String>>()) {
            // A single value is written as a bare string, and deserialize reads it back as a
            // one-element list; an empty list is written as an empty array.
            if (values.size == 1) {
                jsonObject.addProperty(key, values[0])
                continue
            }
            val jsonArray = JsonArray()
            for (value in values) {
                jsonArray.add(value)
            }
            jsonObject.add(key, jsonArray)
        }
        return jsonObject
    }

    /**
     * Elements that are neither objects nor primitives, such as arrays and JSON null, are skipped
     * silently.
     */
    private fun addValueAsStringToList(jsonElement: JsonElement, listValue: MutableList<String>) {
        if (jsonElement.isJsonObject) {
            listValue.add(jsonElement.asJsonObject.toString())
        } else if (jsonElement.isJsonPrimitive) {
            listValue.add(jsonElement.asJsonPrimitive.asString)
        }
    }
}
