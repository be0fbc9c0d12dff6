/*
 * Adapts a Retrofit instance to ApiFactory by delegating each create call.
 */
package com.galrotro.api.contract

import retrofit2.Retrofit

class RetrofitApiFactory(val retrofit: Retrofit) : ApiFactory {

    override fun <T> create(clazz: Class<T>): T = retrofit.create(clazz)
}
