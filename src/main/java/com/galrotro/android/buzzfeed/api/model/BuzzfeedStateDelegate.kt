package com.galrotro.android.buzzfeed.api.model

/**
 * The feed's own state values, and when a list may load its next page by itself.
 */
interface BuzzfeedStateDelegate<Response, State> {
    fun getNone(): State

    fun getLoading(): State

    fun getComplete(): State

    fun getNoMoreNext(): State

    fun getErrorReloading(throwable: Throwable): State

    fun getErrorLoadingMore(throwable: Throwable): State

    /**
     * Asked with the pages loaded so far; true lets the list fetch its next page without a
     * loadMore call.
     */
    fun shouldAutoLoadMore(responses: List<Response>, state: State): Boolean
}
