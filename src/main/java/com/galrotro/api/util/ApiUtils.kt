package com.galrotro.api.util

import com.galrotro.domain.common.model.error.ApiError

/**
 * Never returns null: an error with neither message gives an empty string.
 */
object ApiUtils {
    /** The text to show the user for [apiError]: its verbose message, else its message. */
    @JvmStatic
    fun getDisplayMessage(apiError: ApiError): String = apiError.verboseMessageOrMessageIfEmpty.orEmpty()
}
