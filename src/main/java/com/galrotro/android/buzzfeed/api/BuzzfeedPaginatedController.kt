package com.galrotro.android.buzzfeed.api

/**
 * What a screen asks of a paged feed, each list addressed by its id.
 */
interface BuzzfeedPaginatedController<Input : Any> {
    fun reload(listId: String)

    fun reload(listId: String, input: Input)

    fun clear(listId: String)

    fun clear(listId: String, input: Input)

    /**
     * Loads the next page of the list; [overrideError] loads even after a failed page.
     */
    fun loadMore(listId: String, overrideError: Boolean = false)

    /**
     * Loads the next page of the innermost vertical list that has one.
     */
    fun loadMoreVertically(overrideError: Boolean = false)
}
