package com.galrotro.navigation.utils

/**
 * Runs work that needs a context of type [C] (e.g. the resumed activity) as soon as one is there;
 * the work may answer a failure of type [F].
 */
interface ContextPoolLifecycleAwareScheduler<C, F> {
    /**
     * Work is called with a context once one is there. A non-null result reports a failure.
     */
    fun post(work: (C) -> F?)
}
