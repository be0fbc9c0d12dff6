package com.vallavel.alliance

import android.util.Base64
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ComponentProvider
import java.security.KeyPairGenerator

/**
 * Gives the shipped "venue_next_config" component an "encoded_key" made at run time (Base64 of a
 * new EC private key's PEM), as no key is kept in the repo.
 */
object VenueKey {
    fun give() {
        val shipped = ComponentProvider.releaseComponent("venue_next_config")!!
        val key = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair().private.encoded
        val pem = "-----BEGIN PRIVATE KEY-----\n${Base64.encodeToString(key, Base64.DEFAULT)}-----END PRIVATE KEY-----"
        val settings = listOf("organization_key", "initialize_key", "login_provider")
            .associateWith { shipped.getStringConfigurationOrNull(it) } +
            ("encoded_key" to Base64.encodeToString(pem.toByteArray(), Base64.NO_WRAP))
        val venue = Component(lookupKey = "venue_next_config", configuration = settings)
        AppPersonaProvider.setAppStoreRelease(AppStoreRelease(listOf(venue) + CoreModule.configuration.components))
    }
}
