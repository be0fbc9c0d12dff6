package com.galrotro.android.buzzfeed.api

import io.reactivex.Single

/**
 * Fetches one page of the feed at [url].
 */
fun interface BuzzfeedApiWrapper<Response, Input> {
    /**
     * A fun interface, so a lambda taking the input and the url can serve as one.
     */
    fun getResponse(input: Input, url: String): Single<Response>
}
