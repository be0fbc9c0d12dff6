package com.vallavel.alliance.data.models.configuration

import com.vallavel.alliance.data.util.ConversionUtil
import com.vallavel.alliance.sys.util.ReflectionUtil
import org.json.JSONObject

/** One persona (a team or audience) the user can pick; the app opens its initial deep link. */
class Persona(
    val id: String,
    val displayName: String,
    val initialDeepLink: String,
    val components: List<Component> = emptyList(),
    val menu: Menu = Menu(),
    val leagueCode: String? = null,
    val teamCode: String? = null
) {
    /** The codes as the content graph's queries take them: "" when the persona has none. */
    val leagueCodeNN: String get() = leagueCode ?: ""
    val teamCodeNN: String get() = teamCode ?: ""

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): Persona = Persona(
            id = json.getString("id"),
            displayName = json.optString("display_name"),
            initialDeepLink = json.optString("initial_deep_link"),
            components = json.optJSONArray("components")?.let { array ->
                (0 until array.length()).map { Component.fromJson(array.getJSONObject(it)) }
            } ?: emptyList(),
            leagueCode = json.optString("league_code").ifEmpty { null },
            teamCode = json.optString("team_code").ifEmpty { null }
        )

        /** A persona of the configuration graph, read field by field; null without an id. */
        @JvmStatic
        fun box(pItem: Any?): Persona? {
            val id = ReflectionUtil.valueOf(pItem, "id")?.toString() ?: return null
            fun text(name: String) = ReflectionUtil.valueOf(pItem, name)?.toString()
            return Persona(
                id = id,
                displayName = text("display_name") ?: "",
                initialDeepLink = text("initial_deep_link") ?: "",
                components = ConversionUtil.boxList(ReflectionUtil.valueOf(pItem, "components") as? List<*>)
                    .filterIsInstance<Component>(),
                menu = ConversionUtil.box(ReflectionUtil.valueOf(pItem, "menu")) as? Menu ?: Menu(),
                leagueCode = text("league_code"),
                teamCode = text("team_code")
            )
        }
    }
}
