/*
 * Models a chat participant as either an unknown user or a known one whose contact fields may be
 * null.
 */
package com.galrotro.android.support.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ChatUser {
    object UnidentifiedChatUser : ChatUser()

    @Parcelize
    data class IdentifiedChatUser(
        val id: Int,
        val name: String?,
        val email: String?,
        val phone: String?
    ) : ChatUser(), Parcelable
}
