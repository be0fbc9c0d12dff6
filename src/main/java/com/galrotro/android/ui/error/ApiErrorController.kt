package com.galrotro.android.ui.error

import com.galrotro.android.contract.Logger
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorParameter
import com.galrotro.domain.common.model.error.ErrorCode

/**
 * Shows each API error where it belongs on a screen: at the receiver of its error code, else at
 * the receiver of the parameter it names, else at the general receiver.
 */
class ApiErrorController(private val tag: String, private val logger: Logger) {
    private var generalReceiver: ApiErrorReceiver? = null
    private val parameterReceivers = mutableListOf<Triple<ErrorCode?, ApiErrorParameter, ApiErrorReceiver>>()
    private val codeReceivers = mutableMapOf<ErrorCode, ApiErrorReceiver>()

    fun setGeneralReceiver(receiver: ApiErrorReceiver) {
        generalReceiver = receiver
    }

    /** Errors naming [parameter] (with [code], or any code when it is null) go to [receiver]. */
    fun setParameterizedReceiver(code: ErrorCode?, parameter: ApiErrorParameter, receiver: ApiErrorReceiver) {
        parameterReceivers += Triple(code, parameter, receiver)
    }

    fun setCodeReceiver(receiver: ApiErrorReceiver, vararg codes: ErrorCode) {
        codes.forEach { codeReceivers[it] = receiver }
    }

    fun showErrors(errors: List<ApiError>) {
        errors.forEach { error ->
            val receiver = error.errorCode?.let(codeReceivers::get)
                ?: parameterReceivers.firstOrNull { (code, parameter) -> parameter == error.parameter && (code == null || code == error.errorCode) }?.third
                ?: generalReceiver
            if (receiver == null) logger.e(tag, "No receiver for $error", null) else receiver.showError(error)
        }
    }
}
