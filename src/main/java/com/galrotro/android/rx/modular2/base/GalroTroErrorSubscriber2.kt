/*
 * Sorts a stream's errors into two ordered handler chains that are filled through Builder. Each
 * error is logged first and then checked for an API error body. When a body is found, the API
 * chain runs before the general chain. Builder and the built consumer share one Handlers instance,
 * so handlers added after build() still take part.
 */
package com.galrotro.android.rx.modular2.base

import com.galrotro.android.contract.Logger
import com.galrotro.android.gson.ApiErrorDelegate
import com.galrotro.android.gson.GalroTroGsonUtils
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorsResponseApiError
import io.reactivex.functions.Consumer
import retrofit2.HttpException

/**
 * Takes the errors of a stream: the API's errors go to the `onApiErrors*` handlers, any other
 * error (or API errors that no handler consumed) to the `onError` handlers. Handlers run in the
 * order they were added; one added with `consumes = true` ends the handling.
 */
class GalroTroErrorSubscriber2<T : Throwable> private constructor(private val handlers: Handlers) : Consumer<T> {

    override fun accept(error: T) = handlers.handle(error)

    internal class Handlers(private val tag: String, private val logger: Logger) {
        // Each pair is (consumes, handler), and list order is call order.
        val apiErrorHandlers = mutableListOf<Pair<Boolean, (ApiErrorsResponseApiError, List<ApiError>) -> Unit>>()
        val errorHandlers = mutableListOf<Pair<Boolean, (Throwable) -> Unit>>()

        fun handle(error: Throwable) {
            // Every error is logged under the tag, including errors that a handler later consumes.
            logger.e(tag, "Error", error)
            // Only onApiErrors sets this. Unauthorized, other HTTP and unknown outcomes leave it
            // null, so those errors skip straight to the general chain.
            var apiErrors: Pair<ApiErrorsResponseApiError, List<ApiError>>? = null
            GalroTroGsonUtils.delegateException(error, ApiErrorsResponseApiError::class.java, object : ApiErrorDelegate<ApiErrorsResponseApiError, ApiError> {
                override fun onApiErrors(errorBody: ApiErrorsResponseApiError, errors: List<ApiError>) {
                    apiErrors = errorBody to errors
                }

                override fun onUnauthorized(httpError: HttpException, errors: List<ApiError>) = Unit
                override fun onHttpError(httpError: HttpException, errorBody: String, errorMessage: String) = Unit
                override fun onUnknownError(e: Throwable) = Unit
            })
            // Example: with API handlers [(false, a), (true, b), (false, c)], an API error runs a,
            // then b, then returns, so neither c nor any onError handler runs. If no API handler
            // consumes, the general chain runs as well.
            apiErrors?.let { (body, errors) ->
                for ((consumes, handler) in apiErrorHandlers) {
                    handler(body, errors)
                    if (consumes) return
                }
            }
            // Runs for every error that no API handler consumed. Here too, a consuming handler
            // stops every later one.
            for ((consumes, handler) in errorHandlers) {
                handler(error)
                if (consumes) return
            }
        }
    }

    class Builder<T : Throwable> internal constructor(tag: String, logger: Logger) {
        private val handlers = Handlers(tag, logger)

        /**
         * Drops the body and the error list, for handlers that only need to know that an API error
         * happened.
         */
        fun onApiErrors(consumes: Boolean, handler: () -> Unit) = onApiErrorsWithErrors(consumes) { _, _ -> handler() }

        fun onApiErrorsWithErrors(consumes: Boolean, handler: (ApiErrorsResponseApiError, List<ApiError>) -> Unit) = apply {
            handlers.apiErrorHandlers += consumes to handler
        }

        fun onError(consumes: Boolean, handler: (Throwable) -> Unit) = apply { handlers.errorHandlers += consumes to handler }

        /**
         * Hands over the builder's own Handlers object, so later additions through this builder
         * still reach the consumer.
         */
        fun build() = GalroTroErrorSubscriber2<T>(handlers)
    }

    companion object {
        @JvmStatic
        fun <T : Throwable> builder(tag: String, logger: Logger) = Builder<T>(tag, logger)
    }
}
