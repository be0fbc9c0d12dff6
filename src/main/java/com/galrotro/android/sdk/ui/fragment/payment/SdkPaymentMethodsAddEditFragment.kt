/*
 * Runs the screen for adding, editing or entering a payment card with its billing address, as the
 * view side of PaymentMethodsAddEditPresenter. Fragment arguments hold the mode, an optional
 * existing payment method and a recoupment flag. onAfterCreateView uses them to set up the card
 * field, the buttons and first focus, and starts the billing-info load. Between onStart and onStop
 * the presenter is bound: it pulls the entered card through card(), and pushes loading states,
 * validation failures, API errors, analytics and results back through the view callbacks. API
 * errors are routed by an ApiErrorController to the card input, a section message, or the Listener
 * as fatal or non-fatal.
 */
package com.galrotro.android.sdk.ui.fragment.payment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import arrow.core.Either
import arrow.core.Option
import com.galrotro.android.contract.AddEditMode
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.payment.BillingDetails
import com.galrotro.android.payment.BillingEntryFieldType
import com.galrotro.android.payment.PaymentFieldType
import com.galrotro.android.payment.PaymentMethodsAnalytics
import com.galrotro.android.payment.model.Card
import com.galrotro.android.payment.mvp.PaymentMethodsAddEditPresenter
import com.galrotro.android.payment.utilities.CardConversionUtils
import com.galrotro.android.payment.utilities.CardUtil
import com.galrotro.android.payment.view.BillingAddressView
import com.galrotro.android.payment.view.PaymentMethodsAddEditUIView
import com.galrotro.android.sdk.ui.R
import com.galrotro.android.sdk.ui.dagger.subcomponent.payment.SdkPaymentMethodsAddEditFragmentComponent
import com.galrotro.android.sdk.ui.databinding.SgeSdkFragmentPaymentMethodsAddEditBinding
import com.galrotro.android.sdk.ui.utilities.analytics.payments.AnalyticsFieldChangedListenerPaymentMethods
import com.galrotro.android.ui.BaseGalroTroFragment
import com.galrotro.android.ui.SdkTheme
import com.galrotro.android.ui.error.ApiErrorController
import com.galrotro.android.ui.error.FatalErrorRedirectingReceiver
import com.galrotro.android.ui.error.TextInputLayoutErrorReceiver
import com.galrotro.android.ui.error.TextViewTextErrorReceiver
import com.galrotro.android.ui.utilities.KeyboardUtils
import com.galrotro.android.ui.widgets.GalroTroButton
import com.galrotro.android.view.paymentcard.ui.PaymentCardView
import com.galrotro.android.view.paymentcard.util.PaymentEntryField
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.api.model.response.BillingInfoResponse
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorCategory
import com.galrotro.domain.common.model.error.ApiErrorParameter
import com.galrotro.domain.common.model.error.CheckoutApiErrorMessageType
import com.galrotro.msv2.MultiStateViewV2
import javax.inject.Inject
import rx.Single

/**
 * Views are reached only through binding, so the presenter callbacks below assume the view has
 * been created.
 */
public class SdkPaymentMethodsAddEditFragment :
    BaseGalroTroFragment<Parcelable, SdkPaymentMethodsAddEditFragmentComponent>(), PaymentMethodsAddEditUIView {

    /**
     * Assigned in onCreateCustomView; any method that touches binding before that throws because
     * the property is uninitialized.
     */
    private lateinit var binding: SgeSdkFragmentPaymentMethodsAddEditBinding

    /**
     * Read from the arguments bundle; falls back to Add when no mode was passed.
     */
    public val addEditMode: AddEditMode by BundleDelegate.ParcelableDelegate<AddEditMode>(ARG_ADD_EDIT_MODE, AddEditMode.Add)
    /**
     * Null for a new card; Edit mode needs it, since card() and the expiration setup use it with
     * non-null assertions.
     */
    private val initialPayment: PaymentMethod? by BundleDelegate.ParcelableDelegate(ARG_PAYMENT_METHOD)
    /**
     * Used for analytics only when initialPayment, or its own eligibility flag, gives no value.
     */
    private val recoupment: Boolean by BundleDelegate.BooleanDelegate(ARG_RECOUPMENT)

    @Inject
    public lateinit var analyticsCallback: PaymentMethodsAnalytics

    @Inject
    public lateinit var presenter: PaymentMethodsAddEditPresenter

    /**
     * Null until onAfterCreateView builds the controller; the safe calls below then do nothing.
     */
    private var checkoutErrorReceiver: ApiErrorController? = null
    /**
     * Every result is forwarded with a safe call, so with no listener set, outcomes are silently
     * dropped.
     */
    public var listener: Listener? = null

    /**
     * Created lazily by errorReceiver only while checkoutErrorReceiver is still null.
     */
    private var pendingErrorReceiver: PendingErrorReceiver? = null

    /**
     * Before the view is set up, callers get one PendingErrorReceiver that is reused across calls;
     * after setup they get the controller.
     */
    public val errorReceiver: ApiErrorReceiver
        get() = checkoutErrorReceiver ?: pendingErrorReceiver ?: PendingErrorReceiver().also {
            pendingErrorReceiver = it
        }

    override fun injectSelf(fragmentComponent: SdkPaymentMethodsAddEditFragmentComponent) {
        fragmentComponent.inject(this)
    }

    /**
     * Gets the component provider through the dagger utils from the themed context;
     * parentComponent is ignored.
     */
    override fun generateFragmentComponent(parentComponent: Any?): SdkPaymentMethodsAddEditFragmentComponent {
        return GalroTroDaggerUtils.getViewComponent<SdkPaymentMethodsAddEditFragmentComponentProvider>(requireContext())
            .provideSdkPaymentMethodsAddEditFragmentComponent()
    }

    /**
     * Each call wraps the base context in a new ContextThemeWrapper with the SDK theme, and
     * returns null when the fragment is detached.
     */
    public override fun getContext(): Context? {
        return super.getContext()?.let { ContextThemeWrapper(it, SdkTheme.requireTheme()) }
    }

    override fun onCreateCustomView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout? {
        // The inflater is cloned with the themed context so the inflated layout resolves the SDK
        // theme attributes.
        binding = SgeSdkFragmentPaymentMethodsAddEditBinding.inflate(inflater.cloneInContext(requireContext()), container, false)

        return binding.root
    }

    override fun onAfterCreateView(fragmentCreationState: FragmentCreationState, savedInstanceState: Bundle?) {
        super.onAfterCreateView(fragmentCreationState, savedInstanceState)

        // Built before any presenter call below, so errors raised while loading already reach the
        // card and section receivers.
        checkoutErrorReceiver = buildCheckoutErrorController()

        binding.billingAddress.setListener(billingAddressListener)

        // The mode must be set before loading so the presenter knows which flow save will run.
        presenter.setAddEditMode(addEditMode)

        val initialPayment = initialPayment
        if (initialPayment != null) {
            // Loads billing info prefilled from the existing method. The card view is filled with
            // its brand, last four digits and expiry, which must be non-null here.
            presenter.loadBillingInfo(initialPayment, null)
            binding.creditCard.setPaymentCardInfo(
                CardConversionUtils.convertToPaymentCardType(initialPayment.cardType),
                initialPayment.lastFourDigits,
                initialPayment.expirationMonth!!,
                initialPayment.expirationYear!!
            )
        } else {
            // With no existing method there is nothing to prefill, so billing info starts from
            // defaults.
            presenter.initBillingInfo(null)
        }

        // Add shows the set-as-default checkbox and enables the card field for typing.
        if (addEditMode == AddEditMode.Add) {
            binding.saveButton.setText(R.string.sg_add)
            binding.setAsDefault.visibility = View.VISIBLE
            binding.creditCard.isEnabled = true
            binding.creditCard.setBackgroundResource(R.drawable.sg_credit_card_edit_text_background)
            // Focus is posted so it runs after the view is attached and laid out.
            binding.creditCard.post { binding.creditCard.requestFocus() }


        } else if (addEditMode == AddEditMode.Edit) {
            // Edit disables the card field because card() reads card data from initialPayment
            // instead of the view; focus goes to the billing address.
            binding.saveButton.setText(R.string.sg_save)
            binding.setAsDefault.visibility = View.GONE
            binding.creditCard.isEnabled = false
            binding.creditCard.setBackgroundResource(R.drawable.sg_edit_text_disabled)
            binding.creditCard.post { binding.billingAddress.focusAppropriateView() }

        } else if (addEditMode == AddEditMode.EntryOnly) {
            // EntryOnly behaves like Add for the card but hides both the default checkbox and the
            // cancel button.
            binding.saveButton.setText(R.string.sg_save)
            binding.setAsDefault.visibility = View.GONE
            binding.cancelButton.visibility = View.GONE
            binding.creditCard.isEnabled = true
            binding.creditCard.setBackgroundResource(R.drawable.sg_credit_card_edit_text_background)
            binding.creditCard.post { binding.creditCard.requestFocus() }
        }

        binding.saveButton.setOnClickListener { onSavePaymentClicked(it) }
        binding.cancelButton.setOnClickListener { onCancelClicked() }

        // IME "next" on the card field moves focus to the billing address; returning true consumes
        // the action.
        binding.creditCard.setOnImeNextListener {
            binding.billingAddress.focusAppropriateView()
            return@setOnImeNextListener true
        }

        // Pre-inflates the loading and network-error states so later transitions do not inflate on
        // demand.
        binding.msv.warmUp(R.layout.msv2_state_loading)
        binding.msv.warmUp(R.layout.sg_msv_error_network, MultiStateViewV2.ViewListener { })

        setupFieldAnalytics()
    }

    /**
     * Reports a field to analytics only when its text actually changed between gaining and losing
     * focus.
     */
    private fun setupFieldAnalytics() {
        val listener = object : PaymentCardView.PaymentCardTextUpdateListener {
            // The before values hold the text at the first edit since the last focus change; the
            // after values hold the latest text.
            private var beforeNumber: String? = null
            private var afterNumber: String? = null
            private var beforeExpiration: String? = null
            private var afterExpiration: String? = null
            private var beforeVerification: String? = null
            private var afterVerification: String? = null

            // Only the first change is recorded. For example, typing "41" into an empty field
            // keeps before as "" while after becomes "41".
            override fun beforeCardNumberTextChanged(text: String) {
                if (beforeNumber == null) {
                    beforeNumber = text
                }
            }

            override fun beforeCardExpirationChanged(text: String) {
                if (beforeExpiration == null) {
                    beforeExpiration = text
                }
            }

            override fun beforeCardVerificationChanged(text: String) {
                if (beforeVerification == null) {
                    beforeVerification = text
                }
            }

            override fun beforeCardPostalCodeChanged(text: String) = Unit

            // Any edit to a card sub-field clears the card error shown by validation or the API.
            override fun afterCardNumberTextChanged(text: String) {
                resetCreditCardErrors()
                afterNumber = text
            }

            override fun afterCardExpirationChanged(text: String) {
                resetCreditCardErrors()
                afterExpiration = text
            }

            override fun afterCardVerificationChanged(text: String) {
                resetCreditCardErrors()
                afterVerification = text
            }

            override fun afterCardPostalCodeChanged(text: String) {
                resetCreditCardErrors()
            }

            // Fires on losing focus when before and after differ: "" and "41" sends a CARD_NUMBER
            // event, but typing "4" and deleting it leaves "" and "", so nothing is sent. Both
            // values reset on every focus change.
            override fun onCardNumberTextFocusChanged(hasFocus: Boolean) {
                if (!TextUtils.equals(beforeNumber, afterNumber)) {
                    if (!hasFocus) {
                        analyticsCallback.onFieldFocused(
                            fieldType = PaymentFieldType.CARD_NUMBER,
                            paymentMethodIsEligibleForRecoupment = initialPayment?.eligibleForRecoupment ?: recoupment,
                            paymentMethodToken = initialPayment?.token
                        )
                    }
                }

                beforeNumber = null
                afterNumber = null
            }

            // Expiration changes are reported as CARD_EXP_MONTH; there is no separate year event.
            override fun onCardExpirationFocusChanged(hasFocus: Boolean) {
                if (!TextUtils.equals(beforeExpiration, afterExpiration)) {
                    if (!hasFocus) {
                        analyticsCallback.onFieldFocused(
                            fieldType = PaymentFieldType.CARD_EXP_MONTH,
                            paymentMethodIsEligibleForRecoupment = initialPayment?.eligibleForRecoupment ?: recoupment,
                            paymentMethodToken = initialPayment?.token
                        )
                    }
                }

                beforeExpiration = null
                afterExpiration = null
            }

            override fun onCardVerificationFocusChanged(hasFocus: Boolean) {
                if (!TextUtils.equals(beforeVerification, afterVerification)) {
                    if (!hasFocus) {
                        analyticsCallback.onFieldFocused(
                            fieldType = PaymentFieldType.CARD_CVV,
                            paymentMethodIsEligibleForRecoupment = initialPayment?.eligibleForRecoupment ?: recoupment,
                            paymentMethodToken = initialPayment?.token
                        )
                    }
                }

                beforeVerification = null
                afterVerification = null
            }

            // Postal-code edits clear errors but are never reported to analytics.
            override fun onCardPostalCodeFocusChanged(hasFocus: Boolean) = Unit
        }

        // One object serves as both focus and text listener, so both callbacks share the before
        // and after state.
        binding.creditCard.setTextFocusChangedListener(listener)
        binding.creditCard.setTextChangedListener(listener)
    }

    /**
     * Routes API errors: card-parameter errors go to the card input, other PAYMENT errors go to
     * the section text, and the rest go to the Listener.
     */
    private fun buildCheckoutErrorController(): ApiErrorController {
        val controller = ApiErrorController(TAG, logger)

        // The billing address view is registered for PAYMENT category errors.
        binding.billingAddress.registerForErrors(ApiErrorCategory.PAYMENT)
        // All four card parameters (number, expiry month, expiry year, verification code) share
        // the same card input layout, so any of them shows under the card field.
        controller.setParameterizedReceiver(
            ApiErrorCategory.PAYMENT, ApiErrorParameter.PAYMENT_CARD_NUMBER,
            TextInputLayoutErrorReceiver(binding.creditCardWrap, binding.creditCard)
        )
        controller.setParameterizedReceiver(
            ApiErrorCategory.PAYMENT, ApiErrorParameter.PAYMENT_EXPIRATION_MONTH,
            TextInputLayoutErrorReceiver(binding.creditCardWrap, binding.creditCard)
        )
        controller.setParameterizedReceiver(
            ApiErrorCategory.PAYMENT, ApiErrorParameter.PAYMENT_EXPIRATION_YEAR,
            TextInputLayoutErrorReceiver(binding.creditCardWrap, binding.creditCard)
        )
        controller.setParameterizedReceiver(
            ApiErrorCategory.PAYMENT, ApiErrorParameter.PAYMENT_VERIFICATION_CODE,
            TextInputLayoutErrorReceiver(binding.creditCardWrap, binding.creditCard)
        )

        // PAYMENT errors without a matching parameter receiver are shown as verbose text in
        // sectionErrorView.
        controller.setCategoryGeneralReceiver(
            ApiErrorCategory.PAYMENT, TextViewTextErrorReceiver(
                CheckoutApiErrorMessageType.VERBOSE_MESSAGE, binding.sectionErrorView
            )
        )

        // Listener-forwarding receivers hold no UI of their own, so reset does nothing.
        val nonFatal = object : ApiErrorReceiver {
            override fun resetError() = Unit

            override fun showError(error: ApiError) {
                listener?.onNonFatalError(error)
            }
        }

        val fatal = object : ApiErrorReceiver {
            override fun resetError() = Unit

            override fun showError(error: ApiError) {
                listener?.onFatalError(error)
            }
        }

        // FatalErrorRedirectingReceiver picks between the non-fatal and fatal receivers for errors
        // that no category receiver handled.
        controller.setGeneralReceiver(
            FatalErrorRedirectingReceiver(
                nonFatal,
                fatal
            )
        )
        return controller
    }

    /**
     * Builds the card from the view and billing address, returning any failure as Left instead of
     * an error signal.
     */
    override fun card(): Single<Either<Throwable, Card>> {
        // Deferred so the views are read when the presenter subscribes, not when card() is called.
        return Single.defer {
            val cardResult: Either<Throwable, Card> =
                if (addEditMode == AddEditMode.Edit) {
                    // Edit mode rebuilds the card from the stored payment method, so
                    // initialPayment must be non-null here.
                    Either.Right(CardUtil.toCardWithVerificationCode(initialPayment!!))
                } else {
                    // in edit mode, the credit card is not enabled
                    try {
                        // Conversion can throw on incomplete card input; the throwable is wrapped
                        // as Left.
                        Either.Right(CardConversionUtils.toCard(binding.creditCard.paymentCard))
                    } catch (e: Throwable) {
                        Either.Left(e)
                    }
                }

            when (cardResult) {
                is Either.Right -> {
                    val card = cardResult.value

                    // Only a valid address is merged. For example, a card Right with an address
                    // Left gives the address failure, and a card Left skips the address entirely.
                    when (val address = binding.billingAddress.address()) {
                        is Either.Right -> {
                            val addressValue = address.value
                            // The card is mutated in place with the billing fields; zip is stored
                            // as postalCode.
                            card.firstName = addressValue.firstName
                            card.lastName = addressValue.lastName
                            card.postalCode = addressValue.zip
                            card.address1 = addressValue.address1
                            card.address2 = addressValue.address2
                            card.city = addressValue.city
                            card.state = addressValue.state
                            card.country = addressValue.country
                            Either.Right(card)
                        }
                        is Either.Left -> {
                            Either.Left(address.value)
                        }
                    }
                }

                is Either.Left -> {
                    cardResult
                }
            }.let { Single.just(it) }
        }
    }

    /**
     * Only card number, expiration and verification code get a message; other fields are ignored.
     */
    override fun onCreditCardEntryInvalid(field: PaymentEntryField) {
        when (field) {
            PaymentEntryField.CARD_NUMBER -> showCreditCardError(R.string.sge_error_invalid_card_number)
            PaymentEntryField.EXPIRATION_DATE -> showCreditCardError(R.string.sge_error_invalid_exp)
            PaymentEntryField.VERIFICATION_CODE -> showCreditCardError(R.string.sge_error_invalid_verification)
            else -> Unit
        }
    }

    override fun onCreditCardEntryMissing(field: PaymentEntryField) {
        when (field) {
            PaymentEntryField.CARD_NUMBER -> showCreditCardError(R.string.sge_error_require_card_number)
            PaymentEntryField.EXPIRATION_DATE -> showCreditCardError(R.string.sge_error_require_exp)
            PaymentEntryField.VERIFICATION_CODE -> showCreditCardError(R.string.sge_error_require_verification)
            else -> Unit
        }
    }

    /**
     * Shows the message on the card layout and moves focus there; the next card edit clears it.
     */
    private fun showCreditCardError(errorRes: Int) {
        binding.creditCardWrap.error = requireContext().getString(errorRes)
        binding.creditCard.requestFocus()
    }

    override fun onBillingEntryFailedRegex(type: BillingEntryFieldType, message: String) {
        binding.billingAddress.onFailedRegex(type, message)
    }

    /**
     * Billing validation results are delegated to the billing address view, which owns those
     * fields.
     */
    override fun onBillingEntryInvalid(type: BillingEntryFieldType) = binding.billingAddress.onEntryInvalid(type)

    override fun onBillingEntryMissing(type: BillingEntryFieldType) = binding.billingAddress.onEntryMissing(type)

    /**
     * Clears both the card errors and all billing address errors before a new validation pass.
     */
    override fun clearErrors() {
        resetCreditCardErrors()
        binding.billingAddress.clearErrors()
    }

    /**
     * Also resets the API error controller, so stale server errors disappear along with local
     * ones.
     */
    private fun resetCreditCardErrors() {
        checkoutErrorReceiver?.resetError()
        binding.creditCardWrap.error = null
    }

    override fun onLoadingBillingInfo() {
        binding.msv.transitionTo(R.layout.msv2_state_loading)
    }

    /**
     * The retry button reloads with the same prefill. The click listener is replaced on each
     * error, so only the latest prefill is used.
     */
    override fun onBillingInfoError(prefillFromPaymentMethod: PaymentMethod?) {
        val errorView = binding.msv.getOrInflateView<LinearLayout>(R.layout.sg_msv_error_network)
        errorView.findViewById<GalroTroButton>(R.id.tap_to_retry)
            .setOnClickListener { presenter.loadBillingInfo(prefillFromPaymentMethod, null) }
        binding.msv.transitionTo(R.layout.sg_msv_error_network)
    }

    /**
     * Returns the multi-state view to content before building the address form from the response.
     */
    override fun createUiWithBillingInfo(response: BillingInfoResponse, prefillInformation: Option<BillingDetails>) {
        binding.msv.resetToContent()
        binding.billingAddress.createUiFromResponse(response, prefillInformation)
    }

    /**
     * Passes the checkbox state, the original method (null when adding) and the last card number
     * seen by the card view.
     */
    private fun onSavePaymentClicked(view: View) {
        presenter.saveOrUpdatePayment(
            binding.setAsDefault.isChecked,
            initialPayment,
            binding.creditCard.peekLastCardNumber()
        )
    }

    override fun onCancelClicked() {
        listener?.onCancelClicked()
    }

    override fun onUnauthorized() {
        listener?.onUserUnauthorized()
    }

    /**
     * Server errors for add are routed through the controller to field or listener receivers.
     */
    override fun onAddPaymentMethodError(errors: List<ApiError>) {
        checkoutErrorReceiver?.showErrors(errors)
    }

    override fun onAddPaymentMethodNetworkError() {
        showError(getString(R.string.sge_error_payment_add_network_error))
    }

    override fun onAddPaymentMethodNonSpreedlyUnknownError() {
        showError(getString(R.string.sge_error_payment_add_unknown_error))
    }

    /**
     * Success analytics always use the Add mode with the eligibility and token supplied by the
     * presenter.
     */
    override fun trackPaymentMethodAdded(eligibleForRecoupment: Boolean, token: String?) {
        analyticsCallback.onUserPaymentEditSuccess(
            AddEditMode.Add,
            eligibleForRecoupment,
            token
        )
    }

    /**
     * Unlike the success path, error analytics use the recoupment argument and the initial
     * method's token.
     */
    override fun trackAddPaymentMethodError(code: Long, message: String?) {
        analyticsCallback.onUserPaymentEditError(
            AddEditMode.Add,
            code,
            message,
            recoupment,
            initialPayment?.token
        )
    }

    /**
     * Reports the new method first and then completion, so the host gets the data before it
     * finishes the flow.
     */
    override fun onPaymentMethodAdded(card: Card, paymentMethod: PaymentMethod) {
        listener?.onPaymentMethodAdded(card, paymentMethod)
        listener?.onCompleted()
    }

    /**
     * Only notifies; completion is signalled separately by the add or update path.
     */
    override fun onPaymentSetAsDefault(paymentMethod: PaymentMethod) {
        listener?.onPaymentMethodSetAsDefault(paymentMethod)
    }

    override fun onUpdatePaymentMethodError(errors: List<ApiError>) {
        checkoutErrorReceiver?.showErrors(errors)
    }

    override fun onUpdatePaymentMethodNetworkError() {
        showError(R.string.sge_error_payment_edit_network_error)
    }

    override fun onUpdatePaymentMethodNonSpreedlyUnknownError() {
        showError(R.string.sge_error_payment_edit_unknown_error)
    }

    /**
     * Same order as the add path: edited method first, then completion.
     */
    override fun onPaymentMethodUpdated(card: Card, paymentMethod: PaymentMethod) {
        listener?.onPaymentMethodEdited(card, paymentMethod)
        listener?.onCompleted()
    }

    override fun trackPaymentMethodUpdated(eligibleForRecoupment: Boolean, updatedPaymentMethodToken: String?) {
        analyticsCallback.onUserPaymentEditSuccess(
            AddEditMode.Edit,
            eligibleForRecoupment,
            updatedPaymentMethodToken
        )
    }

    /**
     * Tracked as Edit with the eligibility and token supplied by the presenter instead of the
     * fragment's arguments.
     */
    override fun trackUpdatePaymentMethodError(
        eligibleForRecoupment: Boolean,
        updatedPaymentMethodToken: String?,
        code: Long,
        message: String?
    ) {
        analyticsCallback.onUserPaymentEditError(
            AddEditMode.Edit,
            code,
            message,
            eligibleForRecoupment,
            updatedPaymentMethodToken
        )
    }

    override fun onRevaultPaymentMethodError(errors: List<ApiError>) {
        checkoutErrorReceiver?.showErrors(errors)
    }

    override fun onRevaultPaymentMethodNetworkError() {
        showError(R.string.sge_error_payment_edit_network_error)
    }

    override fun onRevaultPaymentMethodUnknownError() {
        showError(R.string.sge_error_payment_edit_unknown_error)
    }

    /**
     * Does not call onCompleted. wasDefault comes from the initial method and is false when there
     * is none.
     */
    override fun onPaymentMethodRevaulted(
        card: Card,
        oldToken: String?,
        paymentMethod: PaymentMethod
    ) {
        listener?.onPaymentMethodRevaulted(
            card,
            oldToken,
            paymentMethod,
            initialPayment?.isDefault ?: false
        )
    }

    override fun onVaultPaymentMethodError(errors: List<ApiError>) {
        checkoutErrorReceiver?.showErrors(errors)
    }

    override fun onVaultPaymentMethodNetworkError() {
        showError(R.string.sge_error_payment_vaulting_failure)
    }

    override fun onVaultPaymentMethodNonSpreedlyUnknownError() {
        showError(R.string.sge_error_payment_vaulting_failure)
    }

    /**
     * Also leaves completion to the host, since no onCompleted follows.
     */
    override fun onPaymentMethodVaulted(card: Card, paymentMethod: PaymentMethod) {
        listener?.onPaymentMethodVaulted(card, paymentMethod)
    }

    /**
     * Visibility changes are posted, so they run on the view's queue in call order even if called
     * off the main thread.
     */
    override fun setStateUpdating() {
        binding.loadingView.apply {
            post { visibility = View.VISIBLE }
        }
    }

    override fun setStateAdding() {
        binding.loadingView.apply {
            post { visibility = View.VISIBLE }
        }
    }

    override fun setStateContent() {
        binding.loadingView.apply {
            post { visibility = View.GONE }
        }
    }

    /**
     * Eligibility falls back to the recoupment argument when the initial method gives none.
     */
    override fun trackScreenView() {
        analyticsCallback.onScreenShown(
            mode = addEditMode,
            paymentMethodToken = initialPayment?.token,
            paymentMethodEligibleForRecoupment = initialPayment?.eligibleForRecoupment ?: recoupment
        )
    }

    /**
     * Binding in onStart and unbinding in onStop limit presenter callbacks to the visible
     * lifecycle.
     */
    public override fun onStart() {
        super.onStart()

        presenter.bind(this)
    }

    public override fun onPause() {
        super.onPause()

        // Hides the keyboard for the window's focused view only when the view's context is an
        // Activity; otherwise null is passed.
        val keyboardFocus = (view?.context as? Activity)?.window?.currentFocus
        KeyboardUtils.hideKeyboard(keyboardFocus)
    }

    /**
     * Unbinds before super.onStop so no presenter callback reaches a stopping fragment.
     */
    public override fun onStop() {
        presenter.unbind()

        super.onStop()
    }

    /**
     * Connects the billing address view to the presenter, analytics and focus handling.
     */
    private val billingAddressListener = object : BillingAddressView.Companion.Listener {
        // Choosing a country reloads billing info for that ISO code, which rebuilds the address
        // form.
        override fun onCountryClicked(isoCode: String) = presenter.loadBillingInfo(isoCode, null)

        // Each billing field reports focus analytics under its mapped PaymentFieldType with the
        // same eligibility and token rules as the card fields.
        override fun attachAnalyticsListener(nameText: EditText, action: BillingEntryFieldType) {
            AnalyticsFieldChangedListenerPaymentMethods.attachToField(
                nameText,
                analyticsCallback,
                fieldType = action.toPaymentFieldType(),
                paymentMethodIsEligibleForRecoupment = initialPayment?.eligibleForRecoupment ?: recoupment,
                paymentMethodToken = initialPayment?.token
            )
        }

        // Runs after the address form is built; Add and EntryOnly focus the card and open the
        // keyboard, while Edit focuses the address.
        override fun onUiCreated() {
            when (addEditMode) {
                AddEditMode.Add -> focusCreditCard()

                AddEditMode.Edit -> {
                    binding.billingAddress.focusAppropriateView()
                }

                AddEditMode.EntryOnly -> focusCreditCard()
            }
        }

        // Posting runs focus and keyboard after the card view has been laid out, because showing
        // the keyboard needs a focused, attached view.
        private fun focusCreditCard() {
            // focus once the card view has been laid out
            binding.creditCard.post {
                binding.creditCard.requestFocus()
                // open the keyboard for card entry
                KeyboardUtils.showKeyboard(binding.creditCard)
            }
        }

        // The when covers every subtype listed, so adding a BillingEntryFieldType subtype needs a
        // new branch here.
        private fun BillingEntryFieldType.toPaymentFieldType(): PaymentFieldType = when (this) {
            is BillingEntryFieldType.FirstName -> PaymentFieldType.BILL_FIRST
            is BillingEntryFieldType.LastName -> PaymentFieldType.BILL_LAST
            is BillingEntryFieldType.Country -> PaymentFieldType.BILL_COUNTRY
            is BillingEntryFieldType.Address1 -> PaymentFieldType.BILL_STREET_1
            is BillingEntryFieldType.Address2 -> PaymentFieldType.BILL_STREET_2
            is BillingEntryFieldType.City -> PaymentFieldType.BILL_CITY
            is BillingEntryFieldType.State -> PaymentFieldType.BILL_STATE
            is BillingEntryFieldType.Zip -> PaymentFieldType.BILL_ZIP
        }
    }

    /**
     * Implemented by whatever the dagger utils resolve from the fragment's context.
     */
    public interface SdkPaymentMethodsAddEditFragmentComponentProvider {
        public fun provideSdkPaymentMethodsAddEditFragmentComponent(): SdkPaymentMethodsAddEditFragmentComponent
    }

    public companion object {
        public const val TAG: String = "SdkPaymentMethodsAddEditFragment"
        private const val ARG_ADD_EDIT_MODE = "ADD_EDIT_MODE"
        private const val ARG_PAYMENT_METHOD = "PAYMENT_METHOD"
        private const val ARG_RECOUPMENT = "RECOUPMENT"

        /**
         * Builds the fragment with its arguments; pass a non-null paymentMethod for Edit mode.
         */
        @JvmStatic
        public operator fun invoke(
            addEditMode: AddEditMode,
            paymentMethod: PaymentMethod?,
            isRecoupment: Boolean
        ): SdkPaymentMethodsAddEditFragment = SdkPaymentMethodsAddEditFragment().apply {
            // Keys must match the ones the bundle delegates read; a null paymentMethod leaves
            // initialPayment null.
            arguments = bundleOf(
                ARG_ADD_EDIT_MODE to addEditMode,
                ARG_PAYMENT_METHOD to paymentMethod,
                ARG_RECOUPMENT to isRecoupment,
            )
        }

        /**
         * Keeps errors that arrive before the error controller exists.
         */
        public class PendingErrorReceiver : ApiErrorReceiver {

            /**
             * Errors are appended in arrival order; duplicates are kept.
             */
            private val errors = mutableListOf<ApiError>()

            /**
             * Resetting leaves the collected errors in place.
             */
            override fun resetError() {
                // no-op
            }

            override fun showError(error: ApiError) {
                errors.add(error)
            }
        }

        /**
         * Host-side callbacks; every call from the fragment is optional through a safe call.
         */
        public interface Listener {

            public val clickId: Single<Long>

            public fun onPaymentMethodAdded(card: Card, paymentMethod: PaymentMethod)

            public fun onPaymentMethodEdited(card: Card, paymentMethod: PaymentMethod)

            public fun onPaymentMethodRevaulted(
                card: Card,
                oldToken: String?,
                paymentMethod: PaymentMethod,
                wasDefault: Boolean
            )

            public fun onPaymentMethodSetAsDefault(paymentMethod: PaymentMethod)

            public fun onCancelClicked()

            /**
             * Called only after add and update; revault, vault and set-as-default do not trigger
             * it.
             */
            public fun onCompleted()

            public fun onUserUnauthorized()

            /**
             * Receives errors that no category receiver handled and that the redirecting receiver
             * treats as non-fatal.
             */
            public fun onNonFatalError(error: ApiError)

            public fun onFatalError(error: ApiError)

            public fun onPaymentMethodVaulted(card: Card, paymentMethod: PaymentMethod)
        }
    }
}
