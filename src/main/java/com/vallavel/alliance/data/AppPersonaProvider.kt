package com.vallavel.alliance.data

import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.util.PreferenceUtil

/** The persona the user picked (kept as a preference), else the configuration's first. */
object AppPersonaProvider {
    private const val PERSONA_KEY = "current_persona_id"

    @JvmStatic
    val currentPersona: Persona
        get() {
            val personas = CoreModule.configuration.personas
            val id = PreferenceUtil.getString(PERSONA_KEY)
            return personas.firstOrNull { it.id == id } ?: personas.first()
        }

    @JvmStatic
    fun getCurrentPersona(callback: (Persona) -> Unit) = callback(currentPersona)

    @JvmStatic
    fun setCurrentPersona(persona: Persona) = PreferenceUtil.put(PERSONA_KEY, persona.id, true)
}
