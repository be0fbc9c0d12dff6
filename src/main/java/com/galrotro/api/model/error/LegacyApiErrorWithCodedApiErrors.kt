package com.galrotro.api.model.error

import com.galrotro.domain.common.model.error.ApiErrorProvider
import com.galrotro.domain.common.model.error.CodedApiError
import com.google.gson.annotations.SerializedName

/**
 * The older error body, whose errors carry a named error code.
 */
class LegacyApiErrorWithCodedApiErrors(
    @JvmField @SerializedName("errors") val errors: List<CodedApiError> = emptyList(),
) : ApiErrorProvider<CodedApiError> {
    /**
     * A body without an errors key gives an empty list, because every parameter has a default.
     */
    override fun getApiErrors(): List<CodedApiError> = errors
}
