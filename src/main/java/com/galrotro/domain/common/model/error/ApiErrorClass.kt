package com.galrotro.domain.common.model.error

/**
 * One error of an API error body: a numeric code and its message.
 */
interface ApiErrorClass {
    /**
     * Both shown implementations default this to 0 when the body has no code.
     */
    val code: Int
    val message: String?
}
