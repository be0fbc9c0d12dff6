package com.vallavel.alliance.sys.redux.state

/** What the user actions carry; each field keeps the last value sent. */
data class UserState(
    val userId: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val accessTags: List<String> = emptyList(),
    val adId: String? = null,
    val cleengToken: String? = null,
    val fcmToken: String? = null,
    val favoriteTeam: String? = null,
    val firebaseAnalyticsId: String? = null,
    val firebaseTags: List<String> = emptyList(),
    val hivemindTags: List<String> = emptyList(),
    val installationId: String? = null,
    val pushId: String? = null,
    val subscriberId: String? = null,
    val subscriberPlanCodes: String? = null,
    val ticketingId: String? = null,
    val ticketingFirstName: String? = null,
    val ticketingLastName: String? = null,
    val ticketingEmail: String? = null,
    val ticketingUserToken: String? = null
)
