package com.galrotro.android.rx.modular2.base

import com.galrotro.android.contract.Logger
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorsResponseApiError
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An observer built from handlers: the end to `onCompleted`, and an error sorted as
 * [GalroTroErrorSubscriber2] sorts it; items are not read.
 */
class GalroTroSubscriber2<T : Any> private constructor(
    private val completed: () -> Unit,
    private val errors: GalroTroErrorSubscriber2.Handlers,
) : Observer<T> {

    override fun onSubscribe(d: Disposable) = Unit

    override fun onNext(t: T) = Unit

    override fun onError(e: Throwable) = errors.handle(e)

    override fun onComplete() = completed()

    class Builder<T : Any> internal constructor(tag: String, logger: Logger) {
        private var completed: () -> Unit = {}
        private val errors = GalroTroErrorSubscriber2.Handlers(tag, logger)

        fun onCompleted(handler: () -> Unit) = apply { completed = handler }

        fun onApiErrors(consumes: Boolean, handler: () -> Unit) = onApiErrorsWithErrors(consumes) { _, _ -> handler() }

        fun onApiErrorsWithErrors(consumes: Boolean, handler: (ApiErrorsResponseApiError, List<ApiError>) -> Unit) = apply {
            errors.apiErrorHandlers += consumes to handler
        }

        fun onError(consumes: Boolean, handler: (Throwable) -> Unit) = apply { errors.errorHandlers += consumes to handler }

        fun build() = GalroTroSubscriber2<T>(completed, errors)
    }

    companion object {
        @JvmStatic
        fun <T : Any> builder(tag: String, logger: Logger) = Builder<T>(tag, logger)
    }
}
