package com.vallavel.alliance.sys.extensions

import org.json.JSONArray
import org.json.JSONObject

/** A JSON object as a map (nested objects as maps, arrays as lists, JSON null as null); empty when the text is no object. */
fun String.fromJSONToMap(): Map<String, Any?> =
    try {
        // Any parse error, including an array or text that is not JSON, gives an empty map instead
        // of throwing.
        JSONObject(this).toMap()
    } catch (e: Exception) {
        emptyMap()
    }

/** As fromJSONToMap, without the null values. */
fun fromJSONToMapNotNull(json: String): Map<String, Any> =
    json.fromJSONToMap().filterValues { it != null }.mapValues { it.value!! }

private fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith { toValue(get(it)) }

private fun toValue(value: Any?): Any? = when (value) {
    // JSON null becomes Kotlin null, which is why the map's values are nullable.
    JSONObject.NULL -> null
    is JSONObject -> value.toMap()
    is JSONArray -> (0 until value.length()).map { toValue(value.get(it)) }
    else -> value
}
