package com.galrotro.android.ui.error

import android.widget.EditText
import com.galrotro.android.contract.Logger
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorCategory
import com.galrotro.domain.common.model.error.ApiErrorParameter
import com.galrotro.domain.common.model.error.ErrorCode
import com.google.android.material.textfield.TextInputLayout

/**
 * Shows each of the API's errors where it belongs on a screen. An error goes to the first of: an
 * interceptor of its category or parameter that takes it, the receiver of its code, the receiver
 * of its category and parameter (a null one matches any), else the general receiver. Showing new
 * errors first resets every receiver.
 */
class ApiErrorController(private val logTag: String, private val logger: Logger) : ApiErrorReceiver {
    /**
     * A null category or parameter matches any value.
     */
    private class ParameterizedReceiver(val category: ApiErrorCategory?, val parameter: ApiErrorParameter?, val receiver: ApiErrorReceiver)

    private class Interceptor(val category: ApiErrorCategory?, val parameter: ApiErrorParameter?, val intercept: (ApiError) -> Boolean)

    private var generalReceiver: ApiErrorReceiver? = null
    /**
     * One receiver per code; a later setCodeReceiver for the same code replaces it.
     */
    private val codeReceivers = mutableMapOf<ErrorCode, ApiErrorReceiver>()
    private val parameterizedReceivers = mutableListOf<ParameterizedReceiver>()
    private val interceptors = mutableListOf<Interceptor>()

    fun setGeneralReceiver(receiver: ApiErrorReceiver) {
        generalReceiver = receiver
    }

    fun setParameterizedReceiver(category: ApiErrorCategory?, parameter: ApiErrorParameter?, receiver: ApiErrorReceiver) {
        // Registrations add up rather than replace; show picks among them.
        parameterizedReceivers += ParameterizedReceiver(category, parameter, receiver)
    }

    /** [wrap] shows the message of [category]'s errors of [parameter], and [input] takes the focus. */
    fun setParameterizedReceiver(category: ApiErrorCategory?, parameter: ApiErrorParameter?, wrap: TextInputLayout, input: EditText) =
        setParameterizedReceiver(category, parameter, object : ApiErrorReceiver {
            override fun showError(apiError: ApiError) {
                wrap.error = apiError.verboseMessageOrMessageIfEmpty
                input.requestFocus()
            }

            override fun resetError() {
                wrap.error = null
            }
        })

    /** The receiver of [category]'s errors that no receiver of their parameter takes. */
    fun setCategoryGeneralReceiver(category: ApiErrorCategory, receiver: ApiErrorReceiver) = setParameterizedReceiver(category, null, receiver)

    fun setCodeReceiver(receiver: ApiErrorReceiver, vararg codes: ErrorCode) {
        codes.forEach { codeReceivers[it] = receiver }
    }

    /** [intercept] sees the errors of [category] or [parameter] first; true means it handled one. */
    fun registerErrorInterceptor(category: ApiErrorCategory?, parameter: ApiErrorParameter?, intercept: (ApiError) -> Boolean) {
        interceptors += Interceptor(category, parameter, intercept)
    }

    fun showErrors(errors: List<ApiError>) {
        // Resets first, so an empty list just clears what is shown.
        resetError()
        errors.forEach { show(it) }
    }

    override fun showError(apiError: ApiError) = showErrors(listOf(apiError))

    /** Clears what every receiver shows. */
    override fun resetError() =
        (listOfNotNull(generalReceiver) + codeReceivers.values + parameterizedReceivers.map { it.receiver }).distinct().forEach { it.resetError() }

    private fun show(error: ApiError) {
        // Stops at the first interceptor that returns true, and later ones are not asked; an
        // interceptor matches on its category or its parameter alone.
        if (interceptors.any { (it.category == error.category || it.parameter == error.parameter) && it.intercept(error) }) return
        // A code receiver wins over any parameterized one. Among parameterized receivers, those
        // with a parameter are tried before category-only ones (false sorts first), and ties keep
        // registration order.
        val receiver = error.errorCode?.let { codeReceivers[it] }
            ?: parameterizedReceivers.sortedBy { it.parameter == null }.firstOrNull {
                (it.category == null || it.category == error.category) && (it.parameter == null || it.parameter == error.parameter)
            }?.receiver
            ?: generalReceiver
        // An error that nothing takes is only logged, under its code or else its message.
        if (receiver == null) logger.w(logTag, "No receiver for ${error.errorCode ?: error.message}") else receiver.showError(error)
    }
}
