package com.galrotro.domain.common.model.venue.commerce

/** A venue-commerce session of an event (the venue's domain and ordering slugs). */
data class Session(
    val id: String? = null,
    val eventId: String? = null,
    val domainSlug: String? = null,
    val ordernextSlug: String? = null,
)

/** The token that a venue-commerce session is opened with. */
data class UserAuthorization(val accessToken: String? = null)
