/*
 * Puts the PerimeterX SDK behind an interface, so the captcha interceptor's default
 * PerimeterXInteractorImpl can be swapped through its constructor.
 */
package com.galrotro.api.perimeterx

// Wrapper for the Perimeter X SDK
internal interface PerimeterXInteractor {

    fun getHeaders(): Map<String, String>

    fun checkError(body: String): Response?

    fun handleResponse(response: Response, onResult: OnResult)

    fun onNewHeaders(func: () -> Unit)

    interface Response {

        fun isPxBlock(): Boolean
    }

    interface OnResult {

        fun onSuccess()

        fun onFailure()
    }
}
