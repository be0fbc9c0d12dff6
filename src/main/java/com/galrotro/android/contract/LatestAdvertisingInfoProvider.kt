package com.galrotro.android.contract

/**
 * The advertising info found so far, without waiting: null until it is known.
 */
interface LatestAdvertisingInfoProvider {
    /**
     * Never blocks. Callers must handle null until the first lookup has finished.
     */
    fun provideLatestAdvertisingInfo(): AdvertisingInfoController.AdvertisingInfo?
}
