package com.vallavel.alliance.data.models.configuration

import org.json.JSONObject

/** One persona (a team or audience) the user can pick; the app opens its initial deep link. */
class Persona(
    val id: String,
    val displayName: String,
    val initialDeepLink: String,
    val components: List<Component> = emptyList(),
    val menu: Menu = Menu()
) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): Persona = Persona(
            id = json.getString("id"),
            displayName = json.optString("display_name"),
            initialDeepLink = json.optString("initial_deep_link"),
            components = json.optJSONArray("components")?.let { array ->
                (0 until array.length()).map { Component.fromJson(array.getJSONObject(it)) }
            } ?: emptyList()
        )
    }
}
