package com.galrotro.android.ui.error

import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.domain.common.model.error.ApiError

/**
 * Hands each error on to [nonFatal], or to [fatal] when the screen cannot go on: one with no code
 * or a server error (5xx).
 */
class FatalErrorRedirectingReceiver(private val nonFatal: ApiErrorReceiver, private val fatal: ApiErrorReceiver) : ApiErrorReceiver {
    override fun showError(apiError: ApiError?) {
        // A null error and code 0 count as fatal, like 5xx: a 404 goes to nonFatal, a 503 to
        // fatal.
        if (apiError == null || apiError.code == 0 || apiError.code >= 500) fatal.showError(apiError) else nonFatal.showError(apiError)
    }

    override fun resetError() {
        // Resets both, since either may be showing an error.
        nonFatal.resetError()
        fatal.resetError()
    }
}
