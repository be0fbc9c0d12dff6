package com.galrotro.domain.common.failure.domain

/**
 * Failures of no particular domain.
 */
object UnknownDomain {
    /** Something failed; [cause] says what, when known. */
    data class Failure(val cause: Throwable? = null)
}
