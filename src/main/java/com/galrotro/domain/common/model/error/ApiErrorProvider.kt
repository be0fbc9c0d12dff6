package com.galrotro.domain.common.model.error

/**
 * An API error body that holds a list of errors of type [E].
 */
interface ApiErrorProvider<E> {
    /**
     * May be null rather than empty when the body carries no list.
     */
    fun getApiErrors(): List<E>?
}
