package com.vallavel.alliance.data

import com.vallavel.alliance.data.models.configuration.AppStoreRelease

/** The loaded configuration of the app release; the configuration loader sets it. */
object AppPersonaProvider {
    private var appStoreRelease = AppStoreRelease()

    @JvmStatic
    fun getAppStoreRelease(): AppStoreRelease = appStoreRelease

    @JvmStatic
    fun setAppStoreRelease(release: AppStoreRelease) {
        appStoreRelease = release
    }
}
