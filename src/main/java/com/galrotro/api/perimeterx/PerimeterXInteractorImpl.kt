/*
 * Forwards each interactor call to PXManager and keeps the PXResponse from the latest checkError
 * in a field for handleResponse.
 */
package com.galrotro.api.perimeterx

import com.perimeterx.msdk.ActionResultCallback
import com.perimeterx.msdk.PXManager
import com.perimeterx.msdk.PXResponse
import java.io.IOException

internal class PerimeterXInteractorImpl : PerimeterXInteractor {

    /**
     * Overwritten by every checkError call. handleResponse reads this field and ignores its
     * response argument, so checkError must run first or the lateinit access throws.
     */
    private lateinit var actualResponse: PXResponse

    override fun getHeaders(): Map<String, String> = PXManager.httpHeaders()

    override fun checkError(body: String): PerimeterXInteractor.Response? {
        val pxResponse: PXResponse = PXManager.checkError(body)
        actualResponse = pxResponse
        return object : PerimeterXInteractor.Response {

            /**
             * Any enforcement type other than NOT_PX_BLOCK counts as a block.
             */
            override fun isPxBlock() = pxResponse.enforcement() !=
                PXResponse.EnforcementType.NOT_PX_BLOCK
        }
    }

    override fun handleResponse(response: PerimeterXInteractor.Response, onResult: PerimeterXInteractor.OnResult) {
        PXManager.handleResponse(
            actualResponse,
            object : ActionResultCallback {

                override fun onSuccess() {
                    onResult.onSuccess()
                }

                // The SDK's exception is dropped, so callers learn only that handling failed.
                override fun onFailure(exception: IOException) {
                    onResult.onFailure()
                }
            },
        )
    }

    override fun onNewHeaders(func: () -> Unit) {
        PXManager.getInstance().setNewHeadersCallback { func() }
    }
}
