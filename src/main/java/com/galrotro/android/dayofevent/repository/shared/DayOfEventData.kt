package com.galrotro.android.dayofevent.repository.shared

/**
 * One state of a day-of-event load (event tickets, widgets): still loading, the loaded response,
 * or the error that ended the load ([Error.cacheEmitted] when a stored copy was shown before it).
 */
sealed class DayOfEventData<out T : Any> {
    /**
     * A class so it can carry T; it has no equals, so two Loading instances are never equal.
     */
    class Loading<out T : Any> : DayOfEventData<T>()

    data class Content<out T : Any>(val response: T) : DayOfEventData<T>()

    /**
     * cacheEmitted defaults to false, meaning no stored copy was shown before the error.
     */
    data class Error<out T : Any>(val throwable: Throwable, val cacheEmitted: Boolean = false) : DayOfEventData<T>()

    /** The loaded response; null while loading or after an error. */
    operator fun invoke(): T? = (this as? Content<T>)?.response
}
