package com.vallavel.alliance.data.models.content

/** A media item (audio or video) of the content graph. */
class Media {
    var analyticsLabel1: String? = null
    var analyticsLabel2: String? = null
}
