package com.cynetor.vnwebsdk.models

import kotlinx.serialization.Serializable

/**
 * The signed-in user, sent to the venue's site inside the bearer token. [uid] is the host's id
 * for the user; no id means nobody is signed in.
 */
@Serializable
data class User(
    val uid: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val loginProvider: String? = null,
    val birthday: String? = null,
) {
    /**
     * An empty string stands for no uid, so a uid of "" looks the same as nobody signed in.
     */
    val id: String get() = uid ?: ""
}
