package com.galrotro.android.contract

/**
 * Reads the device's advertising info; blocking, and it may throw when none can be had.
 */
fun interface AdvertisingInfoProvider {
    /**
     * Blocking, so it must be called off the main thread.
     */
    fun getAdvertisingInfo(): AdvertisingInfoController.AdvertisingInfo
}
