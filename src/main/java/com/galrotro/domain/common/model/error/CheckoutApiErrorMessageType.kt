package com.galrotro.domain.common.model.error

/** Which of an API error's messages a place on screen shows. */
enum class CheckoutApiErrorMessageType {
    VERBOSE_MESSAGE;

    /**
     * This when is exhaustive, so a new constant will not compile until it is mapped here.
     */
    fun of(error: ApiError): String? = when (this) {
        VERBOSE_MESSAGE -> error.verboseMessageOrMessageIfEmpty
    }
}
