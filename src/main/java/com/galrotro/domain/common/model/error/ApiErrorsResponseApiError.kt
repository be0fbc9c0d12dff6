/*
 * Wraps the error body's list so callers reach it through ApiErrorProvider; a missing "errors" key
 * leaves it null.
 */
package com.galrotro.domain.common.model.error

import com.google.gson.annotations.SerializedName

/**
 * The API's error body: {"errors": [ApiError, ...]}.
 */
data class ApiErrorsResponseApiError(
    @SerializedName("errors") val errors: List<ApiError>? = null,
) : ApiErrorProvider<ApiError> {
    override fun getApiErrors(): List<ApiError>? = errors
}
