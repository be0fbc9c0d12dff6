/*
 * Collects the identity, tax and address details needed to set up a payout method and, once they
 * pass local checks, hands them to the parent fragment as a PayoutMethodRequestBuilder. Arguments
 * from newInstance set the analytics context, an optional payout method used to prefill the form,
 * and whether navigating up closes the flow or goes back. On first creation the form is filled
 * from that payout method or, without one, from the signed-in user. The Continue button runs every
 * field validator, and only when all of them pass does populate build the request for
 * Bridge.onContinueClick. Server errors that arrive while no view exists are held in queuedError
 * and shown once the view is rebuilt.
 */
package com.galrotro.android.payoutmethods

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.mutableStateOf
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.galrotro.android.contract.AuthController
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.android.payoutmethods.databinding.SgPayoutMethodInfoViewBinding
import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import com.galrotro.android.rx.util.toNullableV1
import com.galrotro.android.sdk.payout.PayoutMethodRequestBuilder
import com.galrotro.android.ui.BaseGalroTroFragment
import com.galrotro.android.ui.SdkTheme
import com.galrotro.android.ui.error.ApiErrorController
import com.galrotro.android.ui.utilities.DrawableUtil
import com.galrotro.android.ui.utilities.InputUtils.getAndValidate
import com.galrotro.android.ui.utilities.InputUtils.getAndValidateNotEmpty
import com.galrotro.android.ui.utilities.InputUtils.getSanitizedInputValue
import com.galrotro.android.ui.utilities.InputUtils.validateSSNInput
import com.galrotro.android.ui.utilities.InputUtils.validateStripeToSInput
import com.galrotro.android.ui.utilities.InvalidInputException
import com.galrotro.android.ui.utilities.KeyboardUtils
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import com.galrotro.android.utilities.DateHelper
import com.galrotro.api.model.sales.PayoutMethod
import com.galrotro.domain.common.constraint.ProtectedString
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorCategory
import com.galrotro.domain.common.model.error.ApiErrorParameter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.galrotro.android.dagger.GalroTroDaggerUtils
import javax.inject.Inject

/**
 * Must be hosted as a child of a fragment that implements Bridge, which onAttach enforces. As an
 * ApiErrorReceiver it can be given server errors at any point in its life, with or without a view.
 */
internal class PayoutMethodInfoEntryFragment : BaseGalroTroFragment<Parcelable?, PayoutMethodInfoEntryFragment.Injector>(), ApiErrorReceiver {

    companion object {
        const val TAG: String = "PayoutMethodInfoEntryFragment"

        /**
         * Tag used to show the date picker in childFragmentManager; onAfterCreateView finds a
         * picker restored after recreation by this tag and attaches callback to it again.
         */
        const val FRAG_TAG_DATE_PICKER: String = "Datepickerdialog"
        const val PAYOUT_METHODS_ANALYTICS_CONTEXT: String = "PAYOUT_METHODS_ANALYTICS_CONTEXT"
        const val INITIAL_PAYOUT_METHOD: String = "INITIAL_PAYOUT_METHOD"
        const val CLOSE_ON_NAVIGATE_UP: String = "CLOSE_ON_NAVIGATE_UP"

        /**
         * All three values go into arguments so they survive recreation, and the getters below
         * read them back. With closeOnNavigateUp true, the default, the toolbar shows a close icon
         * and calls Bridge.onCloseNavigation; otherwise it shows a back arrow and calls
         * onBackNavigation.
         */
        fun newInstance(
            payoutMethodsAnalyticsContext: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext,
            initialPayoutMethod: PayoutMethod?,
            closeOnNavigateUp: Boolean = true
        ): PayoutMethodInfoEntryFragment {
            return PayoutMethodInfoEntryFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PAYOUT_METHODS_ANALYTICS_CONTEXT, payoutMethodsAnalyticsContext)
                    putParcelable(INITIAL_PAYOUT_METHOD, initialPayoutMethod)
                    putBoolean(CLOSE_ON_NAVIGATE_UP, closeOnNavigateUp)
                }
            }
        }
    }

    @Inject
    internal lateinit var rxSched: RxSchedulerFactory

    @Inject
    internal lateinit var authController: AuthController

    @Inject
    internal lateinit var analytics: PayoutMethodUiAnalytics

    private lateinit var bridge: Bridge

    private lateinit var binding: SgPayoutMethodInfoViewBinding

    /**
     * Non-null only between onAfterCreateView and onDestroyView; showError uses null here as the
     * sign to queue the error instead.
     */
    private var errorController: ApiErrorController? = null
    /**
     * Holds only the latest error received while there was no view; a newer one replaces it.
     */
    private var queuedError: ApiError? = null

    /**
     * Outlives the view: the Stripe terms widget writes every change here through onCacheUpdated
     * and is seeded from this value when the view is rebuilt. populate sends it in the request.
     */
    private var acceptsStripeToS: Boolean = false
    /**
     * Compose state read by the Stripe terms widget; validateUserInput sets it to show or hide
     * that widget's error.
     */
    private var stripeToSShowError = mutableStateOf(false)

    /**
     * Returns null when the field holds no sanitized value; otherwise parsing the displayed text
     * is left to DateHelper.getBirthDate.
     */
    private fun getDateOfBirthFromText(): Date? {
        return getSanitizedInputValue(binding.dateOfBirth)?.let { dateOfBirthString ->
            DateHelper.getBirthDate(requireContext(), dateOfBirthString)
        }
    }

    private fun getAnalyticsContext(): PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext {
        // The cast is to a non-null type, so this throws if the value is missing; newInstance
        // always puts it.
        return arguments?.getSerializable(PAYOUT_METHODS_ANALYTICS_CONTEXT) as PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext
    }

    private fun getInitialPayoutMethod(): PayoutMethod? {
        return arguments?.getParcelable(INITIAL_PAYOUT_METHOD)
    }

    private fun getCloseOnNavigateUp(): Boolean {
        // Falls back to true both when the key is absent and when there are no arguments at all.
        return arguments?.getBoolean(CLOSE_ON_NAVIGATE_UP, true) ?: true
    }

    override fun generateFragmentComponent(activityComponent: Any?): Injector =
        GalroTroDaggerUtils.getViewComponent<PayoutMethodsComponent.ComponentProvider>(requireContext()).providePayoutMethodsComponent().infoInjector

    override fun injectSelf(injector: Injector) {
        injector.inject(this)
    }

    /**
     * Logs the screen only while the fragment is marked visible to the user; setUserVisibleHint
     * calls this again when it becomes visible while resumed.
     */
    override fun trackScreenView() {
        if (userVisibleHint) {
            analytics.onPayoutInfoShow(context = getAnalyticsContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws IllegalStateException if the host is not a Bridge, since continue and navigation
        // events have nowhere else to go.
        check(parentFragment is Bridge) { "${parentFragment} must implement Bridge" }
        bridge = parentFragment as Bridge
    }

    /**
     * Each call wraps the base context in a new ContextThemeWrapper with SdkTheme, so every
     * requireContext here resolves attributes such as sgColorIconPrimary against that theme.
     */
    override fun getContext(): Context? = super.getContext()?.let { ContextThemeWrapper(it, SdkTheme.requireTheme()) }

    override fun onCreateCustomView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        // Cloning the inflater into the themed context makes the layout inflate with SdkTheme
        // rather than the host's theme.
        binding = SgPayoutMethodInfoViewBinding.inflate(inflater.cloneInContext(requireContext()))

        // The extra field wiring runs during inflation, so the Stripe terms widget is set up
        // before onAfterCreateView applies listeners and prefill.
        return binding.enable1099RequiredFields().root
    }

    override fun onAfterCreateView(fragmentCreationState: FragmentCreationState, savedInstanceState: Bundle?) {
        super.onAfterCreateView(fragmentCreationState, savedInstanceState)

        // The same getCloseOnNavigateUp flag picks both this callback and the icon set below, so
        // the icon always matches the action.
        setUpNavigationToolbar(
            binding.appBarLayout.toolbar,
            R.string.sg_payouts_title,
            {
                if (getCloseOnNavigateUp()) {
                    bridge.onCloseNavigation()
                } else {
                    bridge.onBackNavigation()
                }
            },
            null,
            null,
        )

        binding.appBarLayout.toolbar.navigationIcon = DrawableUtil.wrapAndTintDrawable(
            requireContext(),
            if (getCloseOnNavigateUp()) {
                R.drawable.sg_ic_close_24dp
            } else {
                R.drawable.sg_ic_arrow_back_white_24dp
            },
            requireContext().getThemeColorCompat(R.attr.sgColorIconPrimary),
        )

        binding.dateOfBirthWrap.setOnClickListener { onDateOfBirthClicked() }
        // On failure only a debug log is written here; each invalid field already shows its own
        // error from its validator.
        binding.continueButton.setOnClickListener {
            validateUserInput(
                success = { onLocalValidationSuccess() },
                failure = { logger.d(TAG, "User provided invalid input") }
            )
        }

        binding.address.showCountry()
        // Marking the country required here matches validateUserInput, which also checks the
        // country with required = true.
        binding.address.setCountryRequired(true)

        with(binding.dateOfBirth) {
            // With no key listener and no long-click the field cannot be typed into or pasted, so
            // its text comes only from the picker callback or prefill.
            keyListener = null
            isLongClickable = false
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (view === binding.dateOfBirth && hasFocus) {
                    showDateOfBirthPopup()
                }
            }
            setOnClickListener { showDateOfBirthPopup() }
        }

        // The controller has to exist before the queued error below is shown, or showError would
        // simply queue it again.
        initErrorController()
        setupAnalyticsListeners()

        // Prefill happens only on first creation, so a recreated view keeps its restored field
        // state. A given payout method wins; the signed-in user is looked up only when there is
        // none.
        if (fragmentCreationState == FragmentCreationState.INITIAL) {
            getInitialPayoutMethod()?.let { payoutMethod ->
                setGivenData(payoutMethod)
            } ?: inferData()
        }

        // Shows the last error that arrived while there was no view, then clears it so it is not
        // shown twice.
        queuedError?.let { mostRecentError ->
            showError(mostRecentError)
            queuedError = null
        }

        (childFragmentManager.findFragmentByTag(FRAG_TAG_DATE_PICKER) as? MaterialDatePicker<Long>)?.let { picker ->
            picker.addOnPositiveButtonClickListener { callback(it) }
        }
    }

    /**
     * Returns the same binding so the call chains into .root during inflation.
     */
    private fun SgPayoutMethodInfoViewBinding.enable1099RequiredFields(): SgPayoutMethodInfoViewBinding {
        // Moves keyboard focus from the date of birth straight to the SSN field.
        dateOfBirth.nextFocusDownId = ssn.id

        ssnWrap.addExplanation(
            R.string.sg_need_this_for_tax_purposes,
            R.attr.sgTypefaceTerms,
            R.attr.sgColorTextTertiary,
        )

        // The widget gets the cached value and the shared error state; its changes come back only
        // through onCacheUpdated.
        stripeTos.setUp(
            acceptsStripeToS = acceptsStripeToS,
            showError = stripeToSShowError,
            onCacheUpdated = { acceptsStripeToS = it },
        )

        return this
    }

    private fun initErrorController() {
        // IDENTITY errors are registered on the address view itself, and each address parameter
        // below is routed to that one view.
        binding.address.registerForCheckoutErrors(ApiErrorCategory.IDENTITY)
        errorController = ApiErrorController(
            logTag = "PayoutMethods",
            logger = logger,
        ).apply {
            setParameterizedReceiver(ApiErrorCategory.IDENTITY, ApiErrorParameter.ADDRESS1, binding.address)
            setParameterizedReceiver(ApiErrorCategory.IDENTITY, ApiErrorParameter.ADDRESS2, binding.address)
            setParameterizedReceiver(ApiErrorCategory.IDENTITY, ApiErrorParameter.CITY, binding.address)
            setParameterizedReceiver(ApiErrorCategory.IDENTITY, ApiErrorParameter.STATE, binding.address)
            setParameterizedReceiver(ApiErrorCategory.IDENTITY, ApiErrorParameter.POSTAL_CODE, binding.address)
            setParameterizedReceiver(ApiErrorCategory.IDENTITY, ApiErrorParameter.COUNTRY, binding.address)

            // Unlike the address parameters, each personal field is mapped to both its wrapper and
            // its input.
            setParameterizedReceiver(ApiErrorCategory.IDENTITY, ApiErrorParameter.DATE_OF_BIRTH, binding.dateOfBirthWrap, binding.dateOfBirth)
            setParameterizedReceiver(ApiErrorCategory.IDENTITY, ApiErrorParameter.FIRST_NAME, binding.firstNameWrap, binding.firstName)
            setParameterizedReceiver(ApiErrorCategory.IDENTITY, ApiErrorParameter.LAST_NAME, binding.lastNameWrap, binding.lastName)
            setParameterizedReceiver(ApiErrorCategory.IDENTITY, ApiErrorParameter.EMAIL, binding.emailWrap, binding.email)

            setGeneralReceiver(
                receiver = object : ApiErrorReceiver {
                    override fun showError(apiError: ApiError?) {
                        // setTextOrGoneIfEmpty hides the view when the message is empty; focus
                        // then moves to the error view.
                        binding.error.setTextOrGoneIfEmpty(apiError?.verboseMessageOrMessageIfEmpty)
                        binding.error.requestFocus()
                    }

                    override fun resetError() {
                        binding.error.isVisible = false
                    }
                }
            )
        }
    }

    private fun setupAnalyticsListeners() {
        // Each field reports focus changes to analytics under the fieldName given, which may
        // differ from the view's name, as with zip for the postal code.
        binding.firstName.onFocusChangeListener = analytics.getPublicSalesFocusListener(getAnalyticsContext(), fieldName = "firstName")
        binding.lastName.onFocusChangeListener = analytics.getPublicSalesFocusListener(getAnalyticsContext(), fieldName = "lastName")
        binding.email.onFocusChangeListener = analytics.getPublicSalesFocusListener(getAnalyticsContext(), fieldName = "email")
        binding.dateOfBirth.onFocusChangeListener = analytics.getPublicSalesFocusListener(getAnalyticsContext(), fieldName = "localizedDateOfBirthString")

        binding.address.binding.address1.onFocusChangeListener = analytics.getPublicSalesFocusListener(getAnalyticsContext(), fieldName = "streetAddress1")
        binding.address.binding.address2.onFocusChangeListener = analytics.getPublicSalesFocusListener(getAnalyticsContext(), fieldName = "address2")
        binding.address.binding.city.onFocusChangeListener = analytics.getPublicSalesFocusListener(getAnalyticsContext(), fieldName = "city")
        binding.address.binding.state.onFocusChangeListener = analytics.getPublicSalesFocusListener(getAnalyticsContext(), fieldName = "state")
        binding.address.binding.postalCode.onFocusChangeListener = analytics.getPublicSalesFocusListener(getAnalyticsContext(), fieldName = "zip")
        binding.address.binding.country.onFocusChangeListener = analytics.getPublicSalesFocusListener(getAnalyticsContext(), fieldName = "country")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // With the controller gone, later showError calls queue the error instead of reaching
        // views that no longer exist.
        errorController = null
    }

    override fun showError(error: ApiError?) {
        // Null errors are ignored; with a live controller the error is shown at once, otherwise it
        // is queued.
        error ?: return
        errorController?.showError(error) ?: run {
            queuedError = error
        }
    }

    override fun resetError() {
        errorController?.resetError()
        // Clearing the queue too keeps an old error from reappearing when the view is rebuilt.
        queuedError = null
    }

    /**
     * Runs only after every validator passed: the builder is filled from the current fields, the
     * keyboard is hidden, and the builder goes to the parent.
     */
    private fun onLocalValidationSuccess() {
        val requestBuilder = PayoutMethodRequestBuilder()
        populate(requestBuilder)

        KeyboardUtils.hideFromCurrentFocus(this)

        bridge.onContinueClick(requestBuilder)
    }

    private fun onDateOfBirthClicked() {
        showDateOfBirthPopup()
    }

    private fun showDateOfBirthPopup() {
        // DateValidatorPointBackward.now() disables dates after now in the picker; the maximum
        // birth date is checked later in callback.
        val dobBuilder = MaterialDatePicker.Builder.datePicker()
            .setTitleText(R.string.sg_select_date_of_birth)
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointBackward.now())
                    .build(),
            )

        // try setting selection
        DateHelper.getBirthDate(requireContext(), binding.dateOfBirth.text.toString())?.let { dob ->
            dobBuilder.setSelection(dob.time.plus(offset))
        }

        val dateOfBirthPicker = dobBuilder.build()

        // Each new picker gets callback here; a picker restored by the fragment manager after
        // recreation gets it again in onAfterCreateView.
        dateOfBirthPicker.addOnPositiveButtonClickListener(callback)
        dateOfBirthPicker.show(childFragmentManager, FRAG_TAG_DATE_PICKER)
    }

    /**
     * Takes the picker's selection in milliseconds and subtracts offset to get a local Date. The
     * date is accepted only if DateHelper.getTomorrowStart(getMaxDateOfBirth()) is after it;
     * otherwise the field is cleared and a range error is shown on its wrapper. It reads offset
     * only when invoked, so offset being declared after it does no harm.
     */
    val callback: (Long) -> Unit = {
        val selectedDate = Date(it - offset)
        if (DateHelper.getTomorrowStart(DateHelper.getMaxDateOfBirth()).after(selectedDate)) {
            binding.dateOfBirthWrap.error = null
            binding.dateOfBirth.setText(DateHelper.getDateOfBirth(requireContext(), selectedDate))
        } else {
            binding.dateOfBirthWrap.error = requireContext().getString(R.string.sg_error_dob_range_invalid)
            binding.dateOfBirth.text = null
        }
    }

    /**
     * The default time zone's raw UTC offset in milliseconds. It is added when preselecting a date
     * and subtracted in callback: at UTC−5 it is −18,000,000, so local midnight, 05:00 UTC,
     * becomes 00:00 UTC for the picker, and a picked 00:00 UTC value maps back to local midnight.
     */
    val offset: Int = Calendar.getInstance().timeZone.rawOffset

    private fun validateUserInput(
        success: () -> Any,
        failure: () -> Unit,
    ) {
        // Every validator runs even after one fails, so all invalid fields show their errors in
        // one pass; success runs only if none threw InvalidInputException.
        var isSuccessful = true
        val address = binding.address.binding
        // Each lambda must return a non-null value to fit the () -> Any receiver of isValid, which
        // is why the getAndValidate results fall back to an empty string.
        listOf(
            // Tax details
            {
                // Also drives the terms widget's error state, clearing it on success and setting
                // it on error.
                validateStripeToSInput(
                    acceptsStripeToS = acceptsStripeToS,
                    onSuccess = { stripeToSShowError.value = false },
                    onError = { stripeToSShowError.value = true },
                )
            },
            // Address
            { getAndValidateNotEmpty(address.postalCodeWrap, address.postalCode) },
            { getAndValidate(address.countryWrap, address.country, required = true) ?: "" },
            { getAndValidateNotEmpty(address.stateWrap, address.state) },
            { getAndValidateNotEmpty(address.cityWrap, address.city) },
            { getAndValidate(address.address2Wrap, address.address2, required = false) ?: "" },
            { getAndValidateNotEmpty(address.address1Wrap, address.address1) },
            {
                // The SSN has its own check, with separate messages for a missing value and an
                // invalid one.
                validateSSNInput(
                    inputWrapper = binding.ssnWrap,
                    inputLayout = binding.ssn,
                    missingError = getString(R.string.sg_error_ssn_required),
                    invalidError = getString(R.string.sge_error_invalid_field_verbose),
                )
            },
            { getAndValidateNotEmpty(binding.dateOfBirthWrap, binding.dateOfBirth) },
            { getAndValidateNotEmpty(binding.emailWrap, binding.email) },
            { getAndValidateNotEmpty(binding.lastNameWrap, binding.lastName) },
            { getAndValidateNotEmpty(binding.firstNameWrap, binding.firstName) }
        ).forEach { validator ->
            if (validator.isValid() == false) {
                isSuccessful = false
            }
        }

        if (isSuccessful) {
            success()
        } else {
            failure()
        }
    }

    /**
     * Runs this validation, and returns true if no exception is thrown, false if [InvalidInputException] is thrown
     */
    private fun (() -> Any).isValid(): Boolean {
        // Exceptions other than InvalidInputException are not caught and propagate out of
        // validateUserInput.
        return try {
            this()
            true
        } catch (exception: InvalidInputException) {
            false
        }
    }

    private fun inferData() {
        // Fetches the signed-in user on the api scheduler and applies the result on main; failures
        // go to the empty error handler and change nothing.
        authController.authUser().toNullableV1()
            .subscribeOn(rxSched.api())
            .observeOn(rxSched.main())
            .subscribe(
                {
                    // Only fill empty fields.
                    if (binding.firstName.text.isNullOrEmpty()) {
                        it?.let {
                            binding.firstName.setText(it.firstName)
                            binding.lastName.setText(it.lastName)
                            binding.email.setText(it.email)
                        }

                        // Runs whenever the first name was empty, even with a null user;
                        // Locale.US.country is the two-letter code "US".
                        binding.address.binding.country.setText(Locale.US.country)
                    }
                }
            ) {}
    }

    /**
     * Refills the form from a builder, such as one the parent kept; the SSN and the Stripe terms
     * choice are left as they are, and a null date of birth empties that field.
     */
    fun setUpdatedFields(requestBuilder: PayoutMethodRequestBuilder) {
        binding.firstName.setText(requestBuilder.firstName)
        binding.lastName.setText(requestBuilder.lastName)
        binding.email.setText(requestBuilder.email)

        binding.dateOfBirth.setText(requestBuilder.dateOfBirth?.let { DateHelper.getDateOfBirth(requireContext(), it) })
        binding.address.setAddress(
            address1 = requestBuilder.address1,
            address2 = requestBuilder.address2,
            city = requestBuilder.city,
            state = requestBuilder.state,
            postalCode = requestBuilder.postalCode,
            country = requestBuilder.country,
        )
    }

    /**
     * Prefills from an existing payout method; a null address leaves the address fields untouched,
     * while a null date of birth empties that field.
     */
    private fun setGivenData(method: PayoutMethod) {
        binding.firstName.setText(method.firstName)
        binding.lastName.setText(method.lastName)
        binding.email.setText(method.email)

        binding.dateOfBirth.setText(method.dateOfBirth?.let { DateHelper.getDateOfBirth(requireContext(), it) })

        method.address?.let { address ->
            binding.address.setAddress(
                address1 = address.address1,
                address2 = address.address2,
                city = address.city,
                state = address.state,
                postalCode = address.postalCode,
                country = address.country,
            )
        }
    }

    /**
     * Personal fields are read without validating again; the SSN goes in as a ProtectedString, and
     * the terms flag is the cached field, qualified because the builder has a member with the same
     * name.
     */
    private fun populate(builder: PayoutMethodRequestBuilder) {
        // Personal details
        builder.apply {
            firstName(getSanitizedInputValue(binding.firstName))
            lastName(getSanitizedInputValue(binding.lastName))
            email(getSanitizedInputValue(binding.email))
            dateOfBirth(getDateOfBirthFromText())
            socialSecurityNumber(ProtectedString(binding.ssn.editableText.toString()))
            acceptsStripeToS(this@PayoutMethodInfoEntryFragment.acceptsStripeToS)
        }

        // Address
        try {
            builder.apply {
                // If reading the address throws InvalidInputException, it does so before any
                // address setter runs, and the builder keeps only the personal details above.
                val address = binding.address.address
                address1(address.address1)
                address2(address.address2)
                city(address.city)
                state(address.state)
                postalCode(address.postalCode)
                country(address.country)
            }
        } catch (exception: InvalidInputException) {
            // Inputs should be validated earlier by this point
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Requiring isResumed stops a visibility change that comes before resume from logging the
        // screen.
        if (isVisibleToUser && isResumed()) {
            trackScreenView()
        }
    }

    interface Injector {
        fun inject(fragment: PayoutMethodInfoEntryFragment)
    }

    /**
     * Implemented by the parent fragment, as checked in onAttach; it receives the filled builder
     * and both kinds of navigation.
     */
    interface Bridge {
        fun onContinueClick(validatedFields: PayoutMethodRequestBuilder)
        fun onBackNavigation()
        fun onCloseNavigation()
    }
}
