/*
 * Base RxJava 2 Single observer that sends a failed API call's throwable to
 * GalroTroGsonUtils.delegateException. It passes errorClass as the error body type and passes
 * itself as the ApiErrorDelegate. A success calls complete() and a failure calls error(). Either
 * way onEnd() runs afterwards, so subclasses can put shared cleanup there.
 */
package com.galrotro.android.rx

import com.galrotro.android.contract.Logger
import com.galrotro.android.gson.ApiErrorDelegate
import com.galrotro.android.gson.GalroTroGsonUtils
import com.galrotro.domain.common.model.error.ApiErrorClass
import com.galrotro.domain.common.model.error.ApiErrorProvider
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

@Deprecated("Prefer using the GalroTroSubscriber modular infrastructure")
abstract class ApiSingleObserver<T : Any, ErrorBodyEB : ApiErrorProvider<out ErrorTypeE>, ErrorTypeE : ApiErrorClass>(
        private val errorClass: Class<out ErrorBodyEB>,
        val logger : Logger
) : SingleObserver<T>, ApiErrorDelegate<ErrorBodyEB, ErrorTypeE> {

    companion object {
        val TAG = "ApiSingleObserver"
    }

    override fun onSubscribe(d: Disposable) {
        // optionally override
    }

    override fun onSuccess(t: T) {
        complete()
        onEnd()
    }

    override fun onError(e: Throwable) {
        error(e)
        onEnd()
    }

    /**
     * Only a RuntimeException thrown during delegation is caught and logged with the original
     * error's message. Any other Throwable propagates out of this method.
     */
    fun error(e: Throwable) {
        try {
            GalroTroGsonUtils.delegateException(e, errorClass, this)
        } catch (e1: RuntimeException) {
            logger.e(TAG, "Exception delegating exception ${e.message}", e1)
        }
    }

    abstract fun complete()
    abstract fun onEnd()
}
