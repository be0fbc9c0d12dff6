/*
 * One error from the API body, parcelable, with getters that fall back from an empty short or
 * verbose text to the plain message.
 */
package com.galrotro.domain.common.model.error

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One error of the API's error body, with the parameter and category it is about when known.
 */
@Parcelize
data class ApiError(
    @SerializedName("code") override val code: Int = 0,
    @SerializedName("message") override val message: String? = null,
    @SerializedName("short_message") val shortMessage: String? = null,
    @SerializedName("verbose_message") val verboseMessage: String? = null,
    @SerializedName("error_code") val errorCode: ErrorCode? = null,
    @SerializedName("category") val category: ApiErrorCategory? = null,
    @SerializedName("parameter") val parameter: ApiErrorParameter? = null,
) : ApiErrorClass, Parcelable {
    /**
     * takeIf turns an empty shortMessage into null: short "" with message "Bad card" gives "Bad
     * card"; both null gives null.
     */
    val shortMessageOrMessageIfEmpty: String?
        get() = shortMessage?.takeIf { it.isNotEmpty() } ?: message

    val verboseMessageOrMessageIfEmpty: String?
        get() = verboseMessage?.takeIf { it.isNotEmpty() } ?: message
}
