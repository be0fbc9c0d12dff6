/*
 * A DisposableObserver whose behaviour is entirely the lambdas stored in its Builder. The observer
 * keeps the builder and reads its current lambdas at each event, so setters called after build()
 * still take effect. Errors go first to the analytics callback and then through the same Handlers
 * chains that GalroTroErrorSubscriber2 uses.
 */
package com.galrotro.android.rx.modular2.base

import com.galrotro.android.contract.Logger
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorsResponseApiError
import io.reactivex.observers.DisposableObserver

/**
 * An observer built from callbacks: start, each value, the end to `onCompleted`, the analytics of each value and
 * error, and an error sorted as [GalroTroErrorSubscriber2] sorts it (an `onError` handler added with
 * `showSystemErrorAlert` ends the handling).
 */
class GalroTroSubscriber2<T : Any> private constructor(private val builder: Builder<T>) : DisposableObserver<T>() {

    override fun onStart() = builder.onStart()

    override fun onNext(value: T) {
        // Analytics sees each value before the onNext callback does.
        builder.onAnalyticsSuccess(value)
        builder.onNext(value)
    }

    override fun onError(error: Throwable) {
        // Analytics runs before the handler chains, so it sees every error, including errors that
        // a handler consumes.
        builder.onAnalyticsError(error, builder.tag)
        builder.errors.handle(error)
    }

    override fun onComplete() = builder.completed()

    class Builder<T : Any> internal constructor(internal val tag: String, logger: Logger) {
        internal var onStart: () -> Unit = {}
        internal var onNext: (T) -> Unit = {}
        internal var completed: () -> Unit = {}
        // Logs each error under the tag before the chains run, and holds the API and general
        // chains in their order of addition.
        internal val errors = GalroTroErrorSubscriber2.Handlers(tag, logger)
        internal var onAnalyticsSuccess: (T) -> Unit = {}
        internal var onAnalyticsError: (Throwable, String) -> Unit = { _, _ -> }

        // Each of these setters replaces the earlier lambda; only the error handlers accumulate.
        fun onStart(block: () -> Unit) = apply { onStart = block }

        fun onNext(block: (T) -> Unit) = apply { onNext = block }

        fun onCompleted(handler: () -> Unit) = apply { completed = handler }

        fun onApiErrors(consumes: Boolean, handler: () -> Unit) = onApiErrorsWithErrors(consumes) { _, _ -> handler() }

        fun onApiErrorsWithErrors(consumes: Boolean, handler: (ApiErrorsResponseApiError, List<ApiError>) -> Unit) = apply {
            errors.apiErrorHandlers += consumes to handler
        }

        fun onError(showSystemErrorAlert: Boolean = false, block: (Throwable) -> Unit) = apply {
            // The flag is stored as the consumes flag: true stops the later onError handlers. The
            // default, false, lets every handler run.
            errors.errorHandlers += showSystemErrorAlert to block
        }

        fun onAnalyticsSuccess(block: (T) -> Unit) = apply { onAnalyticsSuccess = block }

        fun onAnalyticsError(block: (Throwable, String) -> Unit) = apply { onAnalyticsError = block }

        fun build() = GalroTroSubscriber2(this)
    }

    companion object {
        @JvmStatic
        fun <T : Any> builder(tag: String, logger: Logger) = Builder<T>(tag, logger)
    }
}
