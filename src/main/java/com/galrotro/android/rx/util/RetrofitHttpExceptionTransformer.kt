package com.galrotro.android.rx.util

import retrofit2.HttpException
import retrofit2.Response
import rx.Single

/**
 * Unwraps a Retrofit response: its body when the call succeeded, else an [HttpException].
 */
class RetrofitHttpExceptionTransformer<T> : Single.Transformer<Response<T>, T> {
    /**
     * A non-2xx response fails the Single with an HttpException, which keeps the response for its
     * error body.
     */
    override fun call(source: Single<Response<T>>): Single<T> = source.map { response ->
        if (response.isSuccessful) response.body() else throw HttpException(response)
    }
}
