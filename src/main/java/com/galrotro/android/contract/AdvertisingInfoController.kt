package com.galrotro.android.contract

import arrow.core.Option
import io.reactivex.Single

/**
 * The device's advertising info, looked up once and handed to whoever asks.
 */
interface AdvertisingInfoController {
    data class AdvertisingInfo(val id: String)

    fun singleAdvertisingId(): Single<String>

    /**
     * An empty Option stands for no advertising info available.
     */
    fun singleAdvertisingInfo(): Single<Option<AdvertisingInfo>>
}
