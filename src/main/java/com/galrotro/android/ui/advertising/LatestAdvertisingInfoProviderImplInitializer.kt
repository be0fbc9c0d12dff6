/*
 * Ties the cached advertising provider to app startup: invoking it with the application calls
 * initialize, so the cache starts filling.
 */
package com.galrotro.android.ui.advertising

import android.app.Application
import com.galrotro.android.contract.initializable.AppInitializable
import javax.inject.Inject

class LatestAdvertisingInfoProviderImplInitializer @Inject constructor(val latestAdvertisingInfoProviderImpl: LatestAdvertisingInfoProviderImpl) : AppInitializable {
    override operator fun invoke(application: Application) {
        latestAdvertisingInfoProviderImpl.initialize()
    }
}
