package com.galrotro.domain.common.model.error

import com.google.gson.annotations.SerializedName

/**
 * An error of the legacy error body, read for its named [errorCode].
 */
data class CodedApiError(
    @SerializedName("code") override val code: Int = 0,
    @SerializedName("message") override val message: String? = null,
    @SerializedName("error_code") val errorCode: ErrorCode? = null,
) : ApiErrorClass
