package com.galrotro.data.mapper.error

import com.galrotro.domain.common.model.error.ApiErrorsResponseApiError
import com.google.gson.Gson
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Turns a failed call of the API into what a screen may show: the API's own message of its first
 * error where the answer carries one, else the failure's message.
 */
class GalroTroRestrictedApiFailureMapper @Inject constructor() {

    class Failure(val message: String)

    fun mapFromThrowable(throwable: Throwable): Failure {
        /**
         * An error body can be read only once. A body that is not the errors JSON gives no message
         * instead of throwing.
         */
        val apiMessage = (throwable as? HttpException)?.response()?.errorBody()?.string()?.let { body ->
            runCatching { Gson().fromJson(body, ApiErrorsResponseApiError::class.java) }.getOrNull()
        }?.errors?.firstNotNullOfOrNull { it.verboseMessageOrMessageIfEmpty }
        /**
         * Falls back to the class name, so the message is never null.
         */
        return Failure(apiMessage ?: throwable.message ?: throwable.javaClass.simpleName)
    }
}
