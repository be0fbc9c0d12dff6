package com.vallavel.alliance.data.models.configuration

import android.net.Uri
import com.vallavel.alliance.sys.extensions.fromJSONToMap
import com.vallavel.alliance.sys.util.ReflectionUtil
import org.json.JSONObject

/**
 * One configured screen or feature of the app, found by its lookup key. Its settings are the
 * "configuration" object of the configuration file; a value is read as the type asked for.
 */
class Component(
    val key: String? = null,
    val lookupKey: String? = null,
    val trackingName: String? = null,
    private val configuration: Map<String, Any?> = emptyMap()
) {
    /**
     * A JSON null counts as absent; numbers and booleans come back as their text, e.g. 3 as "3".
     */
    fun getStringConfigurationOrNull(name: String): String? =
        configuration[name]?.takeUnless { it == JSONObject.NULL }?.toString()

    fun getStringConfiguration(name: String): String = getStringConfigurationOrNull(name) ?: ""

    /** true for a JSON true or the text "true" (any case); false when absent. */
    fun getBooleanConfiguration(name: String): Boolean = getStringConfigurationOrNull(name).toBoolean()

    /**
     * Any present text is parsed, even an empty one; only an absent or null setting gives null.
     */
    fun getUriConfigurationOrNull(name: String): Uri? = getStringConfigurationOrNull(name)?.let(Uri::parse)

    override fun toString(): String = "Component(lookupKey=$lookupKey)"

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): Component {
            val config = json.optJSONObject("configuration")
            // Values stay as org.json gives them (nested JSONObject, JSONArray, JSONObject.NULL);
            // the getters turn them into text.
            val values = config?.keys()?.asSequence()?.associateWith { config.get(it) } ?: emptyMap()
            return Component(
                key = json.optString("key").ifEmpty { null },
                lookupKey = json.optString("lookup_key").ifEmpty { null },
                trackingName = json.optString("tracking_name").ifEmpty { null },
                configuration = values
            )
        }

        /**
         * A component of the configuration graph, read field by field; its configuration is the
         * graph's JSON text (or a map). Null without a lookup key.
         */
        @JvmStatic
        fun box(pItem: Any?): Component? {
            val lookupKey = ReflectionUtil.valueOf(pItem, "lookup_key")?.toString() ?: return null
            // A configuration of any other type, or none, leaves the component with no settings.
            val configuration = when (val value = ReflectionUtil.valueOf(pItem, "configuration")) {
                is Map<*, *> -> value.entries.associate { it.key.toString() to it.value }
                is String -> value.fromJSONToMap()
                else -> emptyMap()
            }
            return Component(
                key = ReflectionUtil.valueOf(pItem, "key")?.toString(),
                lookupKey = lookupKey,
                trackingName = ReflectionUtil.valueOf(pItem, "tracking_name")?.toString(),
                configuration = configuration
            )
        }
    }
}
