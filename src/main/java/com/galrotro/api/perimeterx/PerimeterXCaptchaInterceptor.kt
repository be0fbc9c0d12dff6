/*
 * Intercepts requests whose URL matches a ValidPathSegments path and adds the SDK's headers to
 * them. When the reply has status PX_RESPONSE_CODE and the interactor classifies its body as a
 * block, the block goes to the interactor and the calling thread waits until it resolves. On
 * success the request is retried with fresh headers. On failure the original reply is returned.
 */
package com.galrotro.api.perimeterx

import com.galrotro.api.ApiEnvironment
import com.galrotro.kotlin.extensions.release
import java.io.IOException
import java.util.concurrent.CountDownLatch
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class PerimeterXCaptchaInterceptor @JvmOverloads constructor(
    private val apiEnvironment: ApiEnvironment,
    private val pxInteractor: PerimeterXInteractor = PerimeterXInteractorImpl(),
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return if (request.isOauth(apiEnvironment)) {
            val preResponse = chain.proceed(request.addPxHeaders())
            val pxResponse = if (preResponse.code == PX_RESPONSE_CODE) {
                // peekBody copies the body without consuming it, so preResponse can still be
                // returned intact on the non-block and failure paths.
                preResponse.peekBody(Long.MAX_VALUE).string().let { body ->
                    pxInteractor.checkError(body = body)?.takeIf { it.isPxBlock() }
                }
            } else {
                null
            }
            if (pxResponse != null) {
                // On success the blocked reply is closed before the retry, and addPxHeaders runs
                // again so the retry carries the headers current at that moment.
                openCaptcha(
                    pxResponse = pxResponse,
                    successResponseBuilder = {
                        preResponse.close()
                        chain.proceed(request.addPxHeaders())
                    },
                    failureResponseBuilder = { preResponse },
                )
            } else {
                preResponse
            }
        } else {
            chain.proceed(request)
        }
    }

    private fun openCaptcha(
        pxResponse: PerimeterXInteractor.Response,
        successResponseBuilder: () -> Response,
        failureResponseBuilder: () -> Response,
    ): Response {
        var lateResponse: () -> Response? = { null }
        // Two counts, so the success path continues only after both onSuccess and the new-headers
        // callback; the failure path calls the release extension instead of a single countDown.
        val latch = CountDownLatch(2)
        pxInteractor.handleResponse(response = pxResponse, onResult = object : PerimeterXInteractor.OnResult {
            override fun onSuccess() {
                lateResponse = successResponseBuilder
                latch.countDown()
            }

            override fun onFailure() {
                lateResponse = failureResponseBuilder
                latch.release()
            }
        })
        pxInteractor.onNewHeaders { latch.countDown() }
        latch.await()

        val finalResponse = lateResponse()

        if (finalResponse != null) {
            return finalResponse
        }

        // Reached only if await returns while lateResponse still holds its initial lambda, which
        // returns null.
        throw IOException("Handling request after reCAPTCHA entry failed")
    }

    private fun Request.addPxHeaders(): Request {
        val newRequestBuilder = newBuilder()
        pxInteractor.getHeaders().asSequence().forEach { (key, value) ->
            newRequestBuilder.addHeader(key, value)
        }
        return newRequestBuilder.build()
    }

    companion object {

        const val PX_RESPONSE_CODE = 430
    }
}
