/*
 * Data holder for one audio item and its analytics fields; only isLive and deepLink are mutable,
 * and labels and deepLink default to null.
 */
package com.vallavel.alliance.components.audioplayer.helpers

data class AudioDetails(val id: String?, val title: String?, val audioUrl: String?, val imageUrl: String?,
                        var isLive: Boolean, val analyticsId: String?, val analyticsTitle: String?,
                        val analyticsLabel1: String? = null, val analyticsLabel2: String? = null, val trackName: String?, var deepLink: String? = null)
