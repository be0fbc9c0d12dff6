package com.vallavel.alliance.ui.util

/**
 * Places the list ads. The ad service that fills an ad slot is not part of this program, so no
 * slot is added: the list comes back as it is, with or without an ad code.
 */
object ListAdUtil {
    @JvmStatic
    fun appendAdsToListWithStartPosition(
        list: List<Any>,
        adCode: String?,
        trackingName: String,
        defaultBackgroundKey: String
    ): List<Any> = list
}
