/*
 * Adapts a Retrofit Call to an RxJava 1 Single. fromCall runs a clone of the call synchronously on
 * subscription and emits the raw Response. fromCallCompat applies RetrofitHttpExceptionTransformer
 * to that Response stream.
 */
package com.galrotro.android.rx

import com.galrotro.android.rx.util.RetrofitHttpExceptionTransformer
import retrofit2.Call
import retrofit2.Response
import rx.Single
import rx.SingleEmitter

@Deprecated("Prefer RxJava 2+ and use the Retrofit Call Adapter to map directly to Single")
class CallMapper private constructor() {

    /**
     * Any attempt to instantiate the class fails here, so it is used only through its companion
     * functions.
     */
    init {
        throw AssertionError("No instances")
    }

    companion object {

        @JvmStatic
        fun <T> fromCall(call: Call<T>): Single<Response<T>> {
            return Single.fromEmitter { singleEmitter: SingleEmitter<Response<T>> ->
                val clonedCall = call.clone()
                singleEmitter.setCancellation { clonedCall.cancel() }

                try {
                    clonedCall.execute()
                } catch (e: Exception) {
                    singleEmitter.onError(e)
                    null
                }?.let { validResponse ->
                    singleEmitter.onSuccess(validResponse)
                }
            }
        }

        @JvmStatic
        fun <T> fromCallCompat(call: Call<T>): Single<T> {
            return CallMapper.fromCall(call).compose(RetrofitHttpExceptionTransformer())
        }
    }
}
