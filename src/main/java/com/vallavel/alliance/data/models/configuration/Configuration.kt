/*
 * Builds the configuration either from a JSON object or from a configuration graph object read by
 * field name. load reads the raw resource whole as text and passes it to fromJson. fromJson turns
 * components and personas through their own fromJson; box turns them through
 * ConversionUtil.boxList and keeps only the resulting Component and Persona objects. Both paths
 * read an absent list as empty and an absent auth provider as empty text.
 */
package com.vallavel.alliance.data.models.configuration

import android.content.Context
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.util.ConversionUtil
import com.vallavel.alliance.sys.util.ReflectionUtil
import org.json.JSONObject

/**
 * The app's configuration as shipped in res/raw/configuration.json: the app parameters, the
 * release components, the onboarding screens in order (their lookup keys) and the personas, the
 * first of them being the default.
 */
class Configuration(
    val authProvider: String,
    val components: List<Component>,
    val onboardingScreens: List<String>,
    val personas: List<Persona>
) {
    companion object {
        @JvmStatic
        fun load(context: Context): Configuration =
            fromJson(JSONObject(context.resources.openRawResource(R.raw.configuration).bufferedReader().use { it.readText() }))

        @JvmStatic
        fun fromJson(json: JSONObject): Configuration {
            // optJSONArray returns null when the key is absent or not an array. The length then
            // counts as 0, so the non-null assertions in the maps below are never reached on null.
            val components = json.optJSONArray("components")
            val screens = json.optJSONArray("onboarding_screens")
            val personas = json.optJSONArray("personas")
            // Array order is kept, so the first persona in the file stays first.
            return Configuration(
                authProvider = json.optJSONObject("app_parameters")?.optString("auth_provider") ?: "",
                components = (0 until (components?.length() ?: 0)).map { Component.fromJson(components!!.getJSONObject(it)) },
                onboardingScreens = (0 until (screens?.length() ?: 0)).map { screens!!.getString(it) },
                personas = (0 until (personas?.length() ?: 0)).map { Persona.fromJson(personas!!.getJSONObject(it)) }
            )
        }

        /** The configuration graph's configuration, read field by field. */
        @JvmStatic
        fun box(pItem: Any?): Configuration? {
            // A null graph object gives a null configuration, not an empty one.
            pItem ?: return null
            // A field that is absent or not a list gives null: onboarding screens then fall back
            // to an empty list, and components and personas depend on what boxList returns for
            // null.
            fun list(name: String) = ReflectionUtil.valueOf(pItem, name) as? List<*>
            // filterIsInstance keeps only the Component and Persona objects that boxList produced
            // and drops anything else in its result.
            return Configuration(
                authProvider = ReflectionUtil.valueOf(ReflectionUtil.valueOf(pItem, "app_parameters"), "auth_provider")
                    ?.toString() ?: "",
                components = ConversionUtil.boxList(list("components")).filterIsInstance<Component>(),
                onboardingScreens = list("onboarding_screens")?.mapNotNull { it?.toString() } ?: emptyList(),
                personas = ConversionUtil.boxList(list("personas")).filterIsInstance<Persona>()
            )
        }
    }
}
