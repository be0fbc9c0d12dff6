/*
 * Holds the parameters of a live-games request: a required team code plus device, OS, network,
 * location, advertising and force/override flags. Any argument left out takes its default when the
 * object is built, reading `Build`, `UserProvider.user.deviceId` (used for both `deviceId` and
 * `advertisingId`) and a string resource for `appScheme`.
 */
package com.vallavel.alliance.sdks.gameplayer.data

import android.os.Build
import com.vallavel.alliance.sdks.gameplayer.R
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.user.UserProvider

/**
 * Default expressions run on every construction that omits them, so `UserProvider.user` and
 * `ResourceProvider` are read at that moment; passing explicit values skips those reads.
 */
data class LiveGamesRequest(
    val teamCode: String,
    val formFactor: String? = "MOBILE_PHONE",
    val displayHeight: String? = "0",
    val displayWidth: String? = "0",
    val displayYdpi: String? = "1.0",
    val displayXdpi: String? = "1.0",
    val manufacturer: String = Build.MANUFACTURER,
    val osName: String = "android",
    val osVersion: String = Build.VERSION.RELEASE,
    val vendor: String = "google",
    val model: String = Build.MODEL,
    val brand: String = Build.BRAND,
    val version: String = "11",
    val networkType: String? = "wifi",
    val latitude: String? = "0.000",
    val longitude: String? = "0.000",
    val deviceId: String? = UserProvider.user.deviceId,
    val advertisingId: String? = UserProvider.user.deviceId,
    val advertisingIdType: String? = "idfa",
    val isLimitAdTrackingEnabled: Boolean? = false,
    val forceLive: Boolean = false,
    val forcePre: Boolean = false,
    val forceYahoo: Boolean = false,
    val appScheme: String? = ResourceProvider.getString(R.string.ALLIANCE_INTERNAL_URL_SCHEME),
    val preGameUrl: String? = null,
    val yahooLink: String? = null,
    val liveGamePlayerUrlOverride: String? = null,
    val debug: Boolean = false,
)
