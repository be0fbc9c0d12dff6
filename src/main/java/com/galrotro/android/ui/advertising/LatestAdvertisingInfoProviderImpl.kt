/*
 * Caches the advertising info from the controller so that it can be read synchronously.
 * provideLatestAdvertisingInfo returns null until initialize has been called and the controller's
 * single has succeeded. A None result also leaves it null.
 */
package com.galrotro.android.ui.advertising

import com.galrotro.android.contract.AdvertisingInfoController
import com.galrotro.android.contract.LatestAdvertisingInfoProvider
import javax.inject.Inject

class LatestAdvertisingInfoProviderImpl @Inject constructor(private val advertisingInfoController: AdvertisingInfoController) : LatestAdvertisingInfoProvider {
    private var latestAdvertisingInfo: AdvertisingInfoController.AdvertisingInfo? = null

    override fun provideLatestAdvertisingInfo(): AdvertisingInfoController.AdvertisingInfo? {
        return latestAdvertisingInfo
    }

    fun initialize() {
        advertisingInfoController.singleAdvertisingInfo().subscribe { advertisingInfo ->
            this.latestAdvertisingInfo = advertisingInfo.orNull()
        }
    }
}
