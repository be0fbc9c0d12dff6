/*
 * Builds the billing address form from the API's billing info, rebuilding its inputs on each
 * response and keeping them keyed by field type in the order added, then reads them back into
 * BillingDetails. A listener hears country taps, receives each new input for analytics, and learns
 * when the form is built. setListener must come before createUiFromResponse for these calls to
 * reach it. address() checks only that required fields are filled; pattern and other errors arrive
 * through the show-error methods.
 */
package com.galrotro.android.payment.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import arrow.core.Either
import arrow.core.Option
import com.galrotro.android.payment.BillingDetails
import com.galrotro.android.payment.BillingEntryFieldType
import com.galrotro.android.sdk.ui.R
import com.galrotro.api.model.response.BillingInfoResponse
import com.galrotro.domain.common.model.error.ApiErrorCategory
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The billing address form, built from a [BillingInfoResponse]: name, country (a tap moves to the
 * next country, which reloads the form), street, city, state (for a country with states) and zip.
 */
class BillingAddressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** A required field is empty, or fails its pattern. */
    class BillingEntryException(val type: BillingEntryFieldType, val missing: Boolean) : IllegalArgumentException(type.javaClass.simpleName)

    private var listener: Companion.Listener? = null
    /**
     * The last response; non-null means a form already exists whose typed values may carry over.
     */
    private var response: BillingInfoResponse? = null
    /**
     * Insertion-ordered, so address() reports the topmost empty field and focusAppropriateView
     * picks the topmost empty one.
     */
    private val fields = linkedMapOf<BillingEntryFieldType, TextInputLayout>()
    private var countryButton: Button? = null

    /** The category of the API's errors that the form's fields show. */
    var errorCategory: ApiErrorCategory? = null
        private set

    init {
        orientation = VERTICAL
    }

    fun setListener(listener: Companion.Listener) {
        this.listener = listener
    }

    fun registerForErrors(category: ApiErrorCategory) {
        errorCategory = category
    }

    fun createUiFromResponse(response: BillingInfoResponse, prefill: Option<BillingDetails>) {
        // Read before the rebuild clears the fields; address() fails on any empty required field,
        // so typed text carries over only when all required fields were filled.
        val typed = if (this.response != null) address().getOrNull() else null
        // Priority: the caller's prefill, then the response's saved details, then what was typed.
        val details = prefill.getOrNull() ?: response.billingDetails ?: typed
        this.response = response
        removeAllViews()
        fields.clear()
        addField(BillingEntryFieldType.FirstName, R.string.sg_billing_first_name, details?.firstName)
        addField(BillingEntryFieldType.LastName, R.string.sg_billing_last_name, details?.lastName)
        // Null when the selected code is not in the list; the button then shows the raw code.
        val country = response.countries.firstOrNull { it.code == response.country }
        countryButton = Button(context).apply {
            id = R.id.billing_country
            text = country?.name ?: response.country
            setOnClickListener {
                val countries = response.countries
                // Wraps after the last country, e.g. with three countries at index 2, (2+1)%3 = 0;
                // if the current one was not found, indexOf gives -1 and the first country is
                // chosen.
                val next = countries[(countries.indexOf(country) + 1) % countries.size]
                listener?.onCountryClicked(next.code)
            }
        }
        addView(countryButton)
        addField(BillingEntryFieldType.Address1, R.string.sg_billing_address1, details?.address1)
        addField(BillingEntryFieldType.Address2, R.string.sg_billing_address2, details?.address2)
        addField(BillingEntryFieldType.City, R.string.sg_billing_city, details?.city)
        // Only countries with states get this field; otherwise address() neither requires nor
        // sends a state.
        if (response.states.isNotEmpty()) addField(BillingEntryFieldType.State, R.string.sg_billing_state, details?.state)
        addField(BillingEntryFieldType.Zip, R.string.sg_billing_zip, details?.zip)
        listener?.onUiCreated()
    }

    private fun addField(type: BillingEntryFieldType, hint: Int, value: String?) {
        val layout = TextInputLayout(context).apply { this.hint = context.getString(hint) }
        val text = TextInputEditText(layout.context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            isSingleLine = true
            setText(value)
        }
        layout.addView(text)
        addView(layout)
        fields[type] = layout
        // The listener sees each input when it is created; a listener set later misses the current
        // inputs.
        listener?.attachAnalyticsListener(text, type)
    }

    /**
     * Blank or whitespace-only text counts as missing (null).
     */
    private fun value(type: BillingEntryFieldType): String? = fields[type]?.editText?.text?.toString()?.trim()?.ifEmpty { null }

    /** What the form holds; the first required field left empty (all but the second street line) is the error. */
    fun address(): Either<Throwable, BillingDetails> {
        // Only fields on the form count, so State is required only when shown; Address2 is always
        // optional.
        fields.keys.firstOrNull { it != BillingEntryFieldType.Address2 && value(it) == null }?.let {
            return Either.Left(BillingEntryException(it, true))
        }
        // country comes from the response, not a field, and is null before any response.
        return Either.Right(
            BillingDetails(
                value(BillingEntryFieldType.FirstName), value(BillingEntryFieldType.LastName),
                value(BillingEntryFieldType.Address1), value(BillingEntryFieldType.Address2), value(BillingEntryFieldType.City),
                value(BillingEntryFieldType.State), value(BillingEntryFieldType.Zip), response?.country,
            )
        )
    }

    /**
     * Focuses the first empty field, else the first field; does nothing before the form is built.
     */
    fun focusAppropriateView() {
        (fields.values.firstOrNull { it.editText?.text.isNullOrEmpty() } ?: fields.values.firstOrNull())?.editText?.requestFocus()
    }

    fun onFailedRegex(type: BillingEntryFieldType, message: String) = showError(type, message)

    fun onEntryInvalid(type: BillingEntryFieldType) = showError(type, context.getString(R.string.sg_billing_error_invalid))

    fun onEntryMissing(type: BillingEntryFieldType) = showError(type, context.getString(R.string.sg_billing_error_required))

    /**
     * A type not on the form, such as State for a country without states, is ignored.
     */
    private fun showError(type: BillingEntryFieldType, message: String) {
        fields[type]?.apply {
            error = message
            editText?.requestFocus()
        }
    }

    fun clearErrors() = fields.values.forEach { it.error = null }

    companion object {
        interface Listener {
            fun onCountryClicked(isoCode: String)

            fun attachAnalyticsListener(nameText: EditText, action: BillingEntryFieldType)

            fun onUiCreated()
        }
    }
}
