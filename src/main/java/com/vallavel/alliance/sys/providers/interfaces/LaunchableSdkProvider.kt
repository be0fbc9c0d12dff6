package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.os.Bundle

/** An SDK provider with a screen of its own, registered with ProviderManager.addSdkProvider. */
interface LaunchableSdkProvider : VersionableProvider {
    /**
     * Opens the provider's screen; both the context and args may be null.
     */
    fun launch(context: Context?, args: Bundle?)
}
