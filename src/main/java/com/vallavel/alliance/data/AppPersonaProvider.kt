package com.vallavel.alliance.data

import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Configuration
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.util.PreferenceUtil

/**
 * The persona the user picked (kept as a preference), else the configuration's first; and the app
 * release, whose components are the configuration's.
 */
object AppPersonaProvider {
    private const val PERSONA_KEY = "current_persona_id"

    @JvmStatic
    val currentPersona: Persona
        get() {
            val personas = CoreModule.configuration.personas
            val id = PreferenceUtil.getString(PERSONA_KEY)
            // A missing or unknown stored id falls back to the first persona. first() throws when
            // there are none.
            return personas.firstOrNull { it.id == id } ?: personas.first()
        }

    @JvmStatic
    fun getCurrentPersona(callback: (Persona) -> Unit) = callback(currentPersona)

    /** The loading options ask nothing more here: the persona is kept on the device. */
    @JvmStatic
    fun getCurrentPersona(vararg options: Boolean, callback: (Persona) -> Unit) = callback(currentPersona)

    @JvmStatic
    fun setCurrentPersona(persona: Persona) = PreferenceUtil.put(PERSONA_KEY, persona.id, true)

    @JvmStatic
    fun getAppStoreRelease(): AppStoreRelease = AppStoreRelease(CoreModule.configuration.components)

    @JvmStatic
    fun getAppStoreRelease(callback: (AppStoreRelease) -> Unit) = callback(getAppStoreRelease())

    @JvmStatic
    fun setAppStoreRelease(release: AppStoreRelease) {
        val configuration = CoreModule.configuration
        // Only the components are replaced; the auth provider, onboarding screens and personas are
        // kept.
        CoreModule.configuration = Configuration(configuration.authProvider, release.components,
            configuration.onboardingScreens, configuration.personas)
    }
}
