/*
 * Holds a banner state, zero by default, and an optional image URL.
 */
package com.vallavel.alliance.sdks.gameplayer.data.models

data class BannerData(
    val bannerState: Int = 0,
    val bannerImageUrl: String? = null
)
