/*
 * Pairs optional API errors with an optional throwable from access-code validation.
 */
package com.galrotro.maps

import arrow.core.Option
import com.galrotro.domain.common.model.error.ApiError

data class AccessCodeError(
    val apiErrors: Option<List<ApiError>>,
    val httpErrors: Option<Throwable>
)
