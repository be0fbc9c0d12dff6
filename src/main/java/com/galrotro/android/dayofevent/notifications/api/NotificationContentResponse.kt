/*
 * Gson-deserialized notification content, holding body text, a link and an optional thumbnail,
 * made Parcelable so Android can pass it between components.
 */
package com.galrotro.android.dayofevent.notifications.api

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class NotificationContentResponse(
    @SerializedName("text")
    val text: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("thumbnail")
    val thumbnail: String?
) : Parcelable
