package com.galrotro.api.contract

/**
 * This interface abstracts [retrofit2.Retrofit.create]. It allows us to swap out our HTTP library implementation
 * (ie Retrofit) without interfering with the rest of the codebase. It also forces us to configure all our services
 * in one spot -- this is important because it ensures all of our API methods follow the same ruleset, have access to
 * the same CallAdapters, etc.
 */
interface ApiFactory {

    /**
     * Returns an implementation of the service interface clazz, configured with the shared
     * adapters and converters.
     */
    fun <T> create(clazz: Class<T>): T
}
