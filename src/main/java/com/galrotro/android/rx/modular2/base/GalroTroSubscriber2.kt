package com.galrotro.android.rx.modular2.base

import com.galrotro.android.contract.Logger
import io.reactivex.observers.DisposableObserver

/**
 * An observer built from callbacks: start, each value, the error (logged under [tag]; a call that
 * asks for the system error alert logs it as an error, else as a warning), and the analytics of
 * each value and error.
 */
class GalroTroSubscriber2<T : Any> private constructor(private val builder: Builder<T>) : DisposableObserver<T>() {

    override fun onStart() = builder.onStart()

    override fun onNext(value: T) {
        builder.onAnalyticsSuccess(value)
        builder.onNext(value)
    }

    override fun onError(error: Throwable) {
        if (builder.showSystemErrorAlert) {
            builder.logger.e(builder.tag, error.message, error)
        } else {
            builder.logger.w(builder.tag, error.message)
        }
        builder.onAnalyticsError(error, builder.tag)
        builder.onError(error)
    }

    override fun onComplete() = Unit

    class Builder<T : Any>(internal val tag: String, internal val logger: Logger) {
        internal var onStart: () -> Unit = {}
        internal var onNext: (T) -> Unit = {}
        internal var onError: (Throwable) -> Unit = {}
        internal var showSystemErrorAlert = false
        internal var onAnalyticsSuccess: (T) -> Unit = {}
        internal var onAnalyticsError: (Throwable, String) -> Unit = { _, _ -> }

        fun onStart(block: () -> Unit) = apply { onStart = block }

        fun onNext(block: (T) -> Unit) = apply { onNext = block }

        fun onError(showSystemErrorAlert: Boolean = false, block: (Throwable) -> Unit) = apply {
            this.showSystemErrorAlert = showSystemErrorAlert
            onError = block
        }

        fun onAnalyticsSuccess(block: (T) -> Unit) = apply { onAnalyticsSuccess = block }

        fun onAnalyticsError(block: (Throwable, String) -> Unit) = apply { onAnalyticsError = block }

        fun build() = GalroTroSubscriber2(this)
    }

    companion object {
        fun <T : Any> builder(tag: String, logger: Logger) = Builder<T>(tag, logger)
    }
}
