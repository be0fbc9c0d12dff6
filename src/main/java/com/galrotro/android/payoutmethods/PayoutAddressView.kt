/*
 * Collects and shows a payout address in six text fields, each inside a wrapper that holds its
 * hint and error. Construction inflates the layout into the view itself, then looks the fields up
 * through Binding. The address getter reads the fields on every access, and setAddress writes
 * them. An API error reaches a field only after a category is registered, and only when the error
 * names one of the six fields, which then takes focus; resetError clears every wrapper.
 */
package com.galrotro.android.payoutmethods

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.android.ui.utilities.InputUtils
import com.galrotro.android.ui.widgets.GalroTroEditText
import com.galrotro.android.ui.widgets.GalroTroTextInputLayout
import com.galrotro.api.model.sales.PayoutMethodAddress
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorCategory
import com.galrotro.domain.common.model.error.ApiErrorParameter

/**
 * A payout method's address: street, apartment, city, state, ZIP code and, once shown, the
 * country. It shows the API's errors of its category on the field they name.
 */
class PayoutAddressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ApiErrorReceiver {

    /**
     * Finds each field and its wrapper by id under root, so it has to be built after the layout is
     * inflated into that root.
     */
    class Binding(root: View) {
        val address1: GalroTroEditText = root.findViewById(R.id.address1)
        val address1Wrap: GalroTroTextInputLayout = root.findViewById(R.id.address1_wrap)
        val address2: GalroTroEditText = root.findViewById(R.id.address2)
        val address2Wrap: GalroTroTextInputLayout = root.findViewById(R.id.address2_wrap)
        val city: GalroTroEditText = root.findViewById(R.id.city)
        val cityWrap: GalroTroTextInputLayout = root.findViewById(R.id.city_wrap)
        val state: GalroTroEditText = root.findViewById(R.id.state)
        val stateWrap: GalroTroTextInputLayout = root.findViewById(R.id.state_wrap)
        val postalCode: GalroTroEditText = root.findViewById(R.id.postal_code)
        val postalCodeWrap: GalroTroTextInputLayout = root.findViewById(R.id.postal_code_wrap)
        val country: GalroTroEditText = root.findViewById(R.id.country)
        val countryWrap: GalroTroTextInputLayout = root.findViewById(R.id.country_wrap)
    }

    val binding: Binding

    /**
     * Null until registerForCheckoutErrors is called; showError compares each error's category
     * with this value.
     */
    private var errorCategory: ApiErrorCategory? = null

    init {
        orientation = VERTICAL
        // Attaching to this view makes the layout's views its children, which Binding then
        // searches.
        LayoutInflater.from(context).inflate(R.layout.sg_payout_address_view, this, true)
        binding = Binding(this)
    }

    /** The address as typed, each part null when left empty. */
    val address: PayoutMethodAddress
        get() = with(binding) {
            // Values are sanitized on each read, so the result reflects the fields' text at the
            // moment of the call.
            PayoutMethodAddress(
                InputUtils.getSanitizedInputValue(address1), InputUtils.getSanitizedInputValue(address2),
                InputUtils.getSanitizedInputValue(city), InputUtils.getSanitizedInputValue(state),
                InputUtils.getSanitizedInputValue(postalCode), InputUtils.getSanitizedInputValue(country),
            )
        }

    fun showCountry() {
        binding.countryWrap.isVisible = true
    }

    /**
     * Only the hint text changes here; the field's visibility is left to showCountry.
     */
    fun setCountryRequired(required: Boolean) {
        binding.countryWrap.hint = context.getString(if (required) R.string.sg_hint_country else R.string.sg_hint_country_optional)
    }

    /** The API's errors of [category] are shown here. */
    fun registerForCheckoutErrors(category: ApiErrorCategory) {
        errorCategory = category
    }

    /**
     * The arguments go to the fields in the same order the address getter reads them back.
     */
    fun setAddress(address1: String?, address2: String?, city: String?, state: String?, postalCode: String?, country: String?) {
        binding.address1.setText(address1)
        binding.address2.setText(address2)
        binding.city.setText(city)
        binding.state.setText(state)
        binding.postalCode.setText(postalCode)
        binding.country.setText(country)
    }

    override fun showError(apiError: ApiError?) {
        // Errors of any other category return here, so only errors of the registered category
        // reach a field.
        if (apiError == null || apiError.category != errorCategory) return
        // An error naming any other parameter returns without changing a field. For example, a
        // POSTAL_CODE error of the registered category puts its message on the ZIP code wrapper
        // and focuses it.
        val wrap = when (apiError.parameter) {
            ApiErrorParameter.ADDRESS1 -> binding.address1Wrap
            ApiErrorParameter.ADDRESS2 -> binding.address2Wrap
            ApiErrorParameter.CITY -> binding.cityWrap
            ApiErrorParameter.STATE -> binding.stateWrap
            ApiErrorParameter.POSTAL_CODE -> binding.postalCodeWrap
            ApiErrorParameter.COUNTRY -> binding.countryWrap
            else -> return
        }
        wrap.error = apiError.verboseMessageOrMessageIfEmpty
        // Focus moves to the wrapper that now shows the error.
        wrap.requestFocus()
    }

    override fun resetError() {
        // All six wrappers are cleared, the country's too, whether or not it is shown.
        with(binding) { listOf(address1Wrap, address2Wrap, cityWrap, stateWrap, postalCodeWrap, countryWrap) }.forEach { it.error = null }
    }
}
