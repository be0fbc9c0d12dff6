package com.galrotro.venue.commerce.domain.presentation.mvi

import io.reactivex.Observable

/** Hands a message to the presentation's store. */
fun interface MessageDispatcher<M> {
    /**
     * Dispatching is a plain call, for example dispatcher(message).
     */
    operator fun invoke(message: M)
}

/** The presentation's props, as they change. */
interface PropsObservableFactory<P> {
    /**
     * The props change as the store handles messages.
     */
    val props: Observable<P>
}
