package com.galrotro.api.model.request

/**
 * Where a request is: not asked for, asked for, on the wire, done, failed, or done with nothing
 * more to fetch.
 */
enum class RequestState {
    NONE,
    PENDING,
    IN_FLIGHT,
    COMPLETE,
    ERROR,
    /**
     * Kept apart from COMPLETE so that a finished list can say nothing is left to fetch.
     */
    NO_MORE_DATA,
}
