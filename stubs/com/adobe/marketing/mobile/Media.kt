// Stand-in for Adobe Media Analytics (not served): media and ad objects as maps, and a tracker that records its calls.
package com.adobe.marketing.mobile

object Media {
    enum class MediaType { Audio, Video }

    enum class Event { AdBreakStart, AdBreakComplete, AdStart, AdComplete, AdSkip, ChapterStart, ChapterComplete }

    @JvmStatic
    fun registerExtension() {
        registeredExtensions.add("Media")
    }

    @JvmStatic
    fun createTracker(): MediaTracker = MediaTracker()

    /**
     * A null name or id becomes an empty string here, whereas Adobe's version returns an empty map
     * for invalid input.
     */
    @JvmStatic
    fun createMediaObject(name: String?, id: String?, length: Double, streamType: String, mediaType: MediaType): HashMap<String, Any> =
        hashMapOf("media.name" to (name ?: ""), "media.id" to (id ?: ""), "media.length" to length,
            "media.streamType" to streamType, "media.type" to mediaType.name)

    @JvmStatic
    fun createAdObject(name: String?, id: String?, position: Long, length: Double): HashMap<String, Any> =
        hashMapOf("ad.name" to (name ?: ""), "ad.id" to (id ?: ""), "ad.position" to position, "ad.length" to length)
}

/** Records each call as (name, values), in order. */
class MediaTracker internal constructor() {
    val calls = mutableListOf<Pair<String, Any?>>()

    fun trackSessionStart(mediaInfo: Map<String, Any>, contextData: Map<String, String>) { calls.add("sessionStart" to mediaInfo + contextData) }

    fun trackPlay() { calls.add("play" to null) }

    fun trackPause() { calls.add("pause" to null) }

    fun trackComplete() { calls.add("complete" to null) }

    fun trackSessionEnd() { calls.add("sessionEnd" to null) }

    /**
     * Context data is dropped here, whereas Adobe's tracker sends it with the event.
     */
    fun trackEvent(event: Media.Event, info: Map<String, Any>?, contextData: Map<String, String>?) { calls.add(event.name to info) }

    fun updateCurrentPlayhead(time: Double) { calls.add("playhead" to time) }
}
