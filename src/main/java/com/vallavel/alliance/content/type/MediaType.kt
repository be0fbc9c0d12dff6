package com.vallavel.alliance.content.type

/** The kinds of media of the content API. */
enum class MediaType {
    article, audio, gallery, video
}
