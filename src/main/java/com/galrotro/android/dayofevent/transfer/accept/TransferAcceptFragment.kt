/*
 * Runs the screen where a user accepts an incoming ticket transfer: it shows the price, sender,
 * ticket group, acknowledgements and a payment-method picker, then sends the acceptance to the
 * API. The payment presenter pushes card lists through a view delegate into a payment epoxy
 * controller, while acknowledgement toggles and the chosen card are kept in the Parcelable State.
 * Pressing the pay button runs acceptTransfer, which checks for a card and for required
 * acknowledgements, then subscribes through rxBinder under stateAccept so that onResume can rebind
 * a result that arrives later. API errors go through ApiErrorController to the payment,
 * acknowledgement, fatal or general receivers. A verification-code error opens a verify screen,
 * and its result recaches the card and runs acceptTransfer again.
 */
package com.galrotro.android.dayofevent.transfer.accept

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import com.galrotro.android.common.ResourcesHelper
import com.galrotro.android.contract.AuthLogoutController
import com.galrotro.android.contract.CoreGalroTroApi
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.android.dayofevent.repository.DayOfEventUpdateNotifier
import com.galrotro.android.dayofevent.transfer.accept.databinding.SgTransferAcceptFragmentBinding
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.design.typography.Typestyles
import com.galrotro.android.payment.util.SdkCardUtils
import com.galrotro.android.payment.utilities.SpreedlyUtils
import com.galrotro.android.payment.vault.PaymentCardVault
import com.galrotro.android.payment.vault.PaymentVaultException
import com.galrotro.android.rx.AnalyticsApiSubscriber
import com.galrotro.android.rx.LoggerSubscriber
import com.galrotro.android.rx.binder.RxBinder
import com.galrotro.android.rx.binder.RxBinderUtils
import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import com.galrotro.android.sdk.network.LongTimeout
import com.galrotro.android.ui.BaseGalroTroFragment
import com.galrotro.android.ui.SdkTheme
import com.galrotro.android.ui.activities.launchLink
import com.galrotro.android.ui.dialogs.GalroTroAlertDialogBuilder
import com.galrotro.android.ui.error.ApiErrorController
import com.galrotro.android.ui.utilities.animate
import com.galrotro.android.utilities.Bundles
import com.galrotro.android.utilities.Intents
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.api.util.ApiUtils
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorCategory
import com.galrotro.domain.common.model.error.ApiErrorParameter
import com.galrotro.domain.common.model.error.ApiErrorsResponseApiError
import com.galrotro.domain.common.model.error.ErrorCode
import com.galrotro.domain.common.model.transfers.Transfer
import com.galrotro.spreedly.model.SpreedlyTransactionResponse
import java.io.IOException
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import okhttp3.internal.toImmutableList
import retrofit2.HttpException
import rx.Observable

class TransferAcceptFragment : BaseGalroTroFragment<TransferAcceptFragment.State, TransferAcceptFragmentComponent>() {

    companion object {
        /**
         * This is the argument key for the transfer, and createInitialState reads it back with the
         * same key.
         */
        private const val EXTRA_TRANSFER = "EXTRA_TRANSFER"

        @JvmStatic
        fun newInstance(
            transfer: MyTicketsBuzzfeedContentTransferIncoming
        ) = TransferAcceptFragment().apply {
            // The transfer travels in the arguments bundle, and createInitialState requires it, so
            // a fragment built without newInstance fails when its state is first created.
            arguments = Bundle().also {
                it.putParcelable(EXTRA_TRANSFER, transfer)
            }
        }

        /**
         * TAG is used as the tag for ApiErrorController, for the verify-card subscriber and for
         * the log calls.
         */
        const val TAG = "TransferAcceptFragment"
    }

    override fun generateFragmentComponent(activityComponent: Any?): TransferAcceptFragmentComponent {
        // The activity component must implement TransferAcceptFragmentComponentProvider, otherwise
        // this cast throws ClassCastException.
        return (activityComponent as TransferAcceptFragmentComponentProvider)
            .transferAcceptFragmentComponentBuilder()
            .build()
    }

    override fun injectSelf(fragmentComponent: TransferAcceptFragmentComponent) {
        fragmentComponent.inject(this)
    }

    @Inject lateinit var rxBinder: RxBinder
    @Inject lateinit var resourcesHelper: ResourcesHelper
    @Inject @LongTimeout lateinit var coreGalroTroApi: CoreGalroTroApi
    @Inject lateinit var authController: AuthLogoutController
    @Inject lateinit var navigator: DayOfEventNavigator
    @Inject lateinit var cardVault: PaymentCardVault
    @Inject lateinit var paymentMethodsPresenter: TransferAcceptPaymentMethodsPresenter
    @Inject lateinit var dayOfEventUpdateNotifier: DayOfEventUpdateNotifier
    @Inject lateinit var analytics: TransferAcceptAnalytics
    @Inject lateinit var rxSchedulerFactory: RxSchedulerFactory

    /**
     * binding is assigned in onCreateCustomView. The listeners, observers and error receivers
     * below all read it, so they must only run after the view exists, or they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SgTransferAcceptFragmentBinding
    /**
     * apiErrorController is created in configureErrorController, which onViewCreated calls, so
     * error routing works only from then on.
     */
    private lateinit var apiErrorController: ApiErrorController

    override fun trackScreenView() {
        analytics.onScreenView()
    }

    override fun createInitialState(): State {
        // Bundles.requireParcelable demands the EXTRA_TRANSFER argument that newInstance stores.
        val transfer = Bundles.requireParcelable<MyTicketsBuzzfeedContentTransferIncoming>(requireArguments(), EXTRA_TRANSFER)
        return State(transfer)
    }

    @Parcelize
    data class State(
        var transfer: MyTicketsBuzzfeedContentTransferIncoming,
        var paymentMethod: PaymentMethod? = null,
        val changedAcknowledgements: MutableMap<String, Boolean> = mutableMapOf(),
        var stateAccept: RxBinder.StateCallbackIdHolder = RxBinder.StateCallbackIdHolder(),
        var paymentErrors: MutableList<ApiError> = mutableListOf(),
        var acknowledgementsError: String? = null,
        var showUnacknowledgedRequiredAcknowledgementsError: Boolean = false,
    ) : Parcelable

    override fun getContext(): Context? {
        // Every call wraps the base context in the SDK theme, so requireContext here, which goes
        // through getContext, also returns a themed context.
        return super.getContext()?.let {
            ContextThemeWrapper(it, SdkTheme.requireTheme())
        }
    }

    override fun onCreateCustomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout {
        // The inflater is cloned with the themed context so that the layout inflates under the SDK
        // theme. attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = SgTransferAcceptFragmentBinding.inflate(
            /* inflater = */ inflater.cloneInContext(requireContext()),
            /* parent = */ container,
            /* attachToParent = */ false,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerPaymentMethods.layoutManager = LinearLayoutManager(requireContext())
        // Both adapters come from epoxy controllers built at field initialisation, so they already
        // exist before the view does.
        binding.recyclerPaymentMethods.adapter = paymentMethodsEpoxyController.adapter
        binding.acknowledgements.layoutManager = LinearLayoutManager(requireContext())
        binding.acknowledgements.adapter = acknowledgementsEpoxyController.adapter
        // This renders the acknowledgements from state right away, so toggles restored with State
        // show up again without waiting for any event.
        updateAcknowledgementsViewModel()

        setUpNavigationToolbar(
            binding.layoutAppBar.toolbar,
            R.string.sg_transfer_accept_tickets,
            { onNavigationClick() },
            null,
            null,
        )
        // This replaces the toolbar's navigation icon with a close icon, and tapping it calls
        // onNavigationClick, which goes back.
        binding.layoutAppBar.toolbar.setNavigationIcon(R.drawable.sg_ic_close_24dp)

        // With no payment block, both price texts end up null and the pay button's formatted total
        // is null too.
        val purchase = fragmentState.transfer.data.payment
        val pricePerTicket = purchase?.pricePerTicket?.displayValue()
        val priceTotal = purchase?.total?.displayValue()
        binding.textPricePerTicket.text = pricePerTicket
        binding.textPriceTotal.text = priceTotal

        val sender = fragmentState.transfer.data.sender?.name
        // When the sender name is null or empty, the button uses the template without a name.
        // Otherwise it fills both the sender and the total, for example the sender's name with a
        // total such as "$50.00".
        val payButtonText = if (sender.isNullOrEmpty()) {
            getString(R.string.sg_transfer_accept_pay_without_name, priceTotal)
        } else {
            getString(R.string.sg_transfer_accept_pay_with_name, sender, priceTotal)
        }

        binding.progressSendButton.text = payButtonText
        // The overlay is focusable and clickable only while the button shows progress.
        binding.progressSendButton.registerInProgressListener(this) {
            binding.viewOverlay.isFocusable = it
            binding.viewOverlay.isClickable = it
        }

        binding.viewTicketGroupHeader.setData(fragmentState.transfer)

        // This must run before any API call or presenter error, because acceptObserver and the
        // payment delegate both report through apiErrorController.
        configureErrorController()

        binding.layoutPaymentHeader.setOnClickListener { onClickPaymentLayout() }
        binding.buttonAddPaymentMethod.setOnClickListener { onClickAddPayment() }
        binding.progressSendButton.setOnClickListener { acceptTransfer() }
    }

    private fun updateAcknowledgementsViewModel() {
        // The view model is rebuilt from state on every call, so each change to acknowledgements
        // or their errors goes through this method to be redrawn.
        acknowledgementsEpoxyController.setData(
            TransferAcceptAcknowledgementsEpoxyController.ViewModel(
                acknowledgements = state.transfer.data.acknowledgements ?: listOf(),
                changedValues = state.changedAcknowledgements,
                showUnacknowledgedRequiredAcknowledgementsError = state.showUnacknowledgedRequiredAcknowledgementsError,
                acknowledgementsError = state.acknowledgementsError
            )
        )
    }

    private fun configureErrorController() {
        apiErrorController = ApiErrorController(TAG, logger)
        // The general receiver takes any error that no more specific receiver below handles, and
        // shows it through the fragment's showError.
        apiErrorController.setGeneralReceiver(object : ApiErrorReceiver {
            override fun showError(apiError: ApiError) {
                this@TransferAcceptFragment.showError(apiError)
            }

            override fun resetError() {}
        })
        // Payment errors reach paymentErrorReceiver by the PAYMENT category, by the
        // PAYMENT_METHOD_TOKEN parameter, or by the two error codes below.
        apiErrorController.setParameterizedReceiver(ApiErrorCategory.PAYMENT, null, paymentErrorReceiver)
        apiErrorController.setParameterizedReceiver(null, ApiErrorParameter.PAYMENT_METHOD_TOKEN, paymentErrorReceiver)
        apiErrorController.setCodeReceiver(
            paymentErrorReceiver,
            ErrorCode.TRANSFERS_PAYMENT_METHOD_DOESNT_EXIST_ERROR, // we sent an invalid payment method
            ErrorCode.TRANSFERS_PAYMENT_METHOD_REQUIRED_ERROR // error indicating missing payment
        )
        // These codes mean the transfer can no longer be accepted as shown, so fatalReceiver shows
        // a dialog and then leaves the screen.
        apiErrorController.setCodeReceiver(
            fatalReceiver,
            ErrorCode.TRANSFER_ACCEPT_TICKET_IDS_REQUIRED,
            ErrorCode.TRANSFER_ACCEPT_BAD_TICKET_IDS,
            ErrorCode.TRANSFER_ACCEPT_BAD_TICKET_ID,
            ErrorCode.TRANSFER_ACCEPT_TICKETS_STALE,
            ErrorCode.TRANSFER_ACCEPT_TICKETS_NOT_AVAILABLE,
            ErrorCode.TRANSFER_ACCEPT_TRANSFER_NO_LONGER_OPEN,
            ErrorCode.TRANSFER_ACCEPT_TRANSFER_RECIPIENT_MISMATCH,
            ErrorCode.TRANSFERS_TRANSFER_HAS_ALREADY_BEEN_ACCEPTED_ERROR,
            ErrorCode.TRANSFERS_TRANSFER_HAS_ALREADY_BEEN_DECLINED_ERROR,
            ErrorCode.TRANSFERS_TRANSFER_HAS_ALREADY_BEEN_CANCELED_ERROR
        )
        // Errors in the ACKNOWLEDGEMENTS category show inline under the acknowledgement list
        // instead of in a dialog.
        apiErrorController.setParameterizedReceiver(ApiErrorCategory.ACKNOWLEDGEMENTS, null, acknowledgementsErrorReceiver)

        apiErrorController.registerErrorInterceptor(ApiErrorCategory.PAYMENT, ApiErrorParameter.PAYMENT_VERIFICATION_CODE) { apiError ->
            val isCardRecacheError = apiError.errorCode === ErrorCode.CVV_RECACHE_REQUIRED
                    || (apiError.category === ApiErrorCategory.PAYMENT
                    && apiError.parameter === ApiErrorParameter.PAYMENT_VERIFICATION_CODE)

            if (isCardRecacheError) {
                // The card has to be verified again, so ask the user for its verification code
                val lastFour = fragmentState.paymentMethod!!.lastFourDigits
                // For CVV_RECACHE_REQUIRED the message is null, so the verify screen gets no
                // message. For a PAYMENT verification-code error, the API's own message is passed
                // on.
                val message = if (apiError.errorCode == ErrorCode.CVV_RECACHE_REQUIRED) null else apiError.message
                navigator.navigate(
                    screen = DayOfEventScreen.TransferAccept.VerifyCard(
                        tag = DayOfEventNavigator.Tag.TransferAccept,
                        cardType = fragmentState.paymentMethod!!.cardType!!,
                        lastFourDigits = lastFour,
                        message = message,
                    )
                )
                // The interceptor returns true only after opening the verify screen, and returns
                // false for every other error.
                return@registerErrorInterceptor true
            }

            return@registerErrorInterceptor false
        }
    }

    override fun onResume() {
        super.onResume()

        // This rebinds the request stored under stateAccept, so a result that arrives while the
        // fragment is paused, or while it is being recreated with its saved State, is still
        // delivered to a new acceptObserver.
        RxBinderUtils.rebind(rxBinder, this, fragmentState.stateAccept)
            .observeOn(rxSchedulerFactory.main())
            .subscribe(acceptObserver)
    }

    override fun onStart() {
        super.onStart()
        // The presenter is bound only between onStart and onStop, so the delegate receives view
        // states only while the fragment is started.
        paymentMethodsPresenter.bind(paymentMethodsUiViewDelegate)
    }

    override fun onStop() {
        paymentMethodsPresenter.unbind()
        super.onStop()
    }

    /**
     * These lists mirror the presenter's latest data. Each update clears and refills them, and
     * then syncData pushes them to the epoxy controller.
     */
    private val paymentMethods = mutableListOf<PaymentMethod>()
    private val loadingTokens = mutableListOf<String>()

    private val paymentMethodsListener = object : TransferAcceptPaymentMethodsEpoxyController.Listener {
        // Choosing a card updates the payment row and the highlight, then closes the list.
        override fun onClick(paymentMethod: PaymentMethod) {
            setPaymentMethod(paymentMethod)
            collapsePaymentMethods()
        }

        override fun onClickMakeDefault(paymentMethod: PaymentMethod) {
            paymentMethodsPresenter.setDefault(paymentMethod)
        }

        override fun onClickEdit(paymentMethod: PaymentMethod) {
        }

        override fun onClickDelete(paymentMethod: PaymentMethod) {
            paymentMethodsPresenter.delete(paymentMethod)
        }
    }

    // A fresh subscriber each time, since a finished subscriber can't be subscribed again
    private val acceptObserver
        get() = object : AnalyticsApiSubscriber<Transfer, ApiErrorsResponseApiError>(
            ApiErrorsResponseApiError::class.java,
            logger,
        ) {
            // On success, the screen refreshes day-of-event data, records the accepted transfer in
            // analytics and then closes itself.
            override fun onNext(transfer: Transfer) {
                dayOfEventUpdateNotifier.update()
                analytics.onAcceptSuccess(transfer = fragmentState.transfer)
                onNavigationClick()
            }

            // This stops the button's progress so that the user can press it again after any
            // failure.
            override fun onAnyError(throwable: Throwable?) {
                binding.progressSendButton.stopProgress()
            }

            override fun onApiErrors(errorBody: ApiErrorsResponseApiError, apiErrors: List<ApiError>) {
                apiErrorController.showErrors(apiErrors)
            }

            override fun onUnauthorized(ex: HttpException, apiErrors: List<ApiError>?) {
                // handleUnauthorized logs the user out and then closes the screen.
                handleUnauthorized()
            }

            override fun onHttpError(ex: HttpException, message: String, url: String) {
                showError(R.string.sg_error_network_issue)
            }

            override fun onUnknownError(e: Throwable) {
                showError(R.string.sg_error_network_issue)
            }

            override fun recordAnalyticsError(code: Int, message: String?) {
                // Each failure is recorded in analytics together with the transfer that was being
                // accepted.
                analytics.onAcceptError(transfer = fragmentState.transfer, code = code, message = message)
            }
        }
    /**
     * The controller is built when the field is initialised, so onViewCreated can attach its
     * adapter before any data arrives.
     */
    private val paymentMethodsEpoxyController = TransferAcceptPaymentMethodsEpoxyController(paymentMethodsListener)

    private val acknowledgementsListener = object : TransferAcceptAcknowledgementsEpoxyController.Listener {
        override fun onAcknowledgementChange(ack: Acknowledgement.Explicit, newValue: Boolean) {
            // The override is stored by id, and then the matching Explicit entry, found by
            // equality with the tapped item, is replaced with a copy holding the new value.
            // Because of this, the list that acceptTransfer sends already carries the user's
            // choices.
            state.changedAcknowledgements[ack.id] = newValue

            val transferData = state.transfer.data
            val acknowledgements = state.transfer.data.acknowledgements!!.toMutableList()
            acknowledgements[acknowledgements.indexOf(ack)] = ack.copy(isAcknowledged = newValue)
            state.transfer.data = transferData.copy(acknowledgements = acknowledgements)
            updateAcknowledgementsViewModel()
        }

        override fun launchLink(url: String) {
            // If no app can open the link, showError is called instead.
            requireActivity().launchLink(url, onCannotHandleIntent = this@TransferAcceptFragment::showError)
        }
    }
    private val acknowledgementsEpoxyController = TransferAcceptAcknowledgementsEpoxyController(acknowledgementsListener).apply {
        // The interceptor sees the models on each build. post defers the visibility change until
        // after the current pass, and the list is hidden when there are no models.
        addInterceptor {
            binding.root.post {
                binding.acknowledgements.isVisible = it.isNotEmpty()
            }
        }
    }

    private val paymentMethodsUiViewDelegate = object : TransferAcceptPaymentMethodsUiView {
        override fun setState(viewState: TransferAcceptPaymentMethodsUiView.State) {
            // The presenter's view state receives the currently selected token and three
            // callbacks: one for the list contents, one for a selection change and one for errors.
            viewState.setState(
                selectedPaymentMethodToken = fragmentState.paymentMethod?.token,
                onPaymentMethodsChanged = { paymentMethods, loadingTokens ->
                    binding.layoutPaymentHeader.setShowExpansionIndicator(paymentMethods.isNotEmpty())
                    if (paymentMethods.isEmpty()) {
                        collapsePaymentMethods()
                    }
                    this@TransferAcceptFragment.paymentMethods.clear()
                    this@TransferAcceptFragment.paymentMethods.addAll(paymentMethods)
                    this@TransferAcceptFragment.loadingTokens.clear()
                    this@TransferAcceptFragment.loadingTokens.addAll(loadingTokens)
                    syncData()
                },
                onSelectedPaymentMethodChanged = { setPaymentMethod(it) },
                onError = { apiError ->
                    if (apiError == null) {
                        resetPaymentError()
                    } else {
                        if (apiError.apiError != null) {
                            this@TransferAcceptFragment.apiErrorController.showError(apiError.apiError)
                        } else {
                            showPaymentError(
                                message = getString(apiError.textResource!!)
                            )
                        }
                    }
                },
            )
        }

        override fun resolveString(id: Int): String {
            // String lookups by the presenter go through the fragment's resolveString.
            return this@TransferAcceptFragment.resolveString(id)
        }
    }

    /**
     * This fatalReceiver will be the handler for any errors we receive that
     * render all the data in this screen no good. When this is the case, we
     * need to show a dialog informing the user, and then navigate back.
     * */
    private val fatalReceiver = object : ApiErrorReceiver {
        override fun showError(apiError: ApiError) {
            // The dialog shows the API's display message, and OK dismisses it and leaves the
            // screen, because the transfer shown can no longer be used.
            GalroTroAlertDialogBuilder(context)
                .setContentText(ApiUtils.getDisplayMessage(apiError))
                .setPositiveButton(R.string.sg_ok)
                .setOnPositiveClickListener { sweetAlertDialog, _ ->
                    sweetAlertDialog.dismiss()

                    navigator.back()
                }
                .show()
        }

        override fun resetError() {
            // no-op
        }
    }

    private val paymentErrorReceiver = object : ApiErrorReceiver {
        // Payment errors are recorded in state and shown on the payment row, and a reset clears
        // them and redraws the row.
        override fun showError(apiError: ApiError) = showPaymentError(apiError)
        override fun resetError() = resetPaymentError()
    }

    private val acknowledgementsErrorReceiver = object : ApiErrorReceiver {
        override fun resetError() {
            state.acknowledgementsError = null
            updateAcknowledgementsViewModel()
        }

        override fun showError(apiError: ApiError?) {
            // The verbose message is preferred and falls back to the plain message. A null error
            // clears the inline text.
            state.acknowledgementsError = apiError?.verboseMessageOrMessageIfEmpty
            updateAcknowledgementsViewModel()
        }
    }

    fun syncData() {
        // The highlighted card is the chosen one, or else the first in the list. For example, with
        // no choice and cards [A, B], A is highlighted while fragmentState.paymentMethod stays
        // null until setPaymentMethod is called.
        val selectedPaymentMethodToken = fragmentState.paymentMethod?.token
            ?: paymentMethods.getOrNull(0)?.token

        paymentMethodsEpoxyController.setData(
            TransferAcceptPaymentMethodsEpoxyController.ViewModel(
                paymentMethods = paymentMethods,
                selectedPaymentMethodToken = selectedPaymentMethodToken,
                loadingTokens = loadingTokens,
            )
        )
    }

    fun expandPaymentMethods() {
        // ChangeBounds animates layoutInner while the payment-methods group is shown, and
        // collapsePaymentMethods does the same with the group hidden.
        animate(binding.layoutInner, ChangeBounds()) {
            setVisibility(R.id.group_payment_methods, View.VISIBLE)
        }
    }

    fun collapsePaymentMethods() {
        animate(binding.layoutInner, ChangeBounds()) {
            setVisibility(R.id.group_payment_methods, View.GONE)
        }
    }

    private fun onClickPaymentLayout() {
        // The header toggles the picker based on whether the payment-methods group is visible
        // right now.
        if (binding.groupPaymentMethods.isVisible) {
            collapsePaymentMethods()
        } else {
            expandPaymentMethods()
        }
    }

    private fun onClickAddPayment() {
        // The add screen receives a copy of the payment errors gathered so far. Its result comes
        // back through onActivityResult as REQUEST_PAYMENT_ADD and is handled in
        // handleAddResponse.
        navigator.navigate(
            screen = DayOfEventScreen.TransferAccept.PaymentMethodsAdd(
                tag = DayOfEventNavigator.Tag.TransferAccept,
                paymentErrors = fragmentState.paymentErrors.toImmutableList(),
            )
        )
    }

    /**
     * Called to attempt to update UI states in response to user choosing a payment method or when
     * a new one is added
     *
     * @param paymentMethod - selected [PaymentMethod]. if NULL, this will revert the user back to
     * choosing a card.
     */
    private fun setPaymentMethod(paymentMethod: PaymentMethod?) {

        // The choice is stored in State, so it survives recreation, and syncData then highlights
        // it in the list.
        fragmentState.paymentMethod = paymentMethod

        if (paymentMethod == null) {
            binding.textPaymentMethod.setText(R.string.sg_add_payment_info)
            // With no card, the row shows the add-payment prompt and the name line is hidden.
            binding.textPaymentName.isGone = true

        } else {
            val cardTypeLabel = getString(SdkCardUtils.getCardTypeStringResource(paymentMethod.cardType))

            binding.textPaymentMethod.text = getString(
                R.string.sg_checkout_credit_card_format,
                cardTypeLabel,
                paymentMethod.lastFourDigits
            )

            binding.textPaymentName.text = getString(R.string.sg_checkout_name_format, paymentMethod.firstName, paymentMethod.lastName)

            binding.textPaymentName.isVisible = true
            // The color is reset to secondary because showPaymentError paints the same view in the
            // critical color.
            Typestyles.setTextColorAttr(binding.textPaymentName, R.attr.sgColorTextSecondary)
        }

        syncData()
    }

    private fun showPaymentError(apiError: ApiError) {
        // The error is kept so that onClickAddPayment can forward it to the add-payment screen.
        fragmentState.paymentErrors.add(apiError)
        showPaymentError(message = apiError.shortMessageOrMessageIfEmpty.orEmpty())
    }

    private fun showPaymentError(
        message: String
    ) {
        // The cardholder name view is reused for the error text, shown in the critical color until
        // the next setPaymentMethod call restores it.
        Typestyles.setTextColorAttr(binding.textPaymentName, R.attr.sgColorTextCritical)
        binding.textPaymentName.text = message
        binding.textPaymentName.isVisible = true
    }

    private fun resetPaymentError() {
        // After clearing the stored errors, redrawing the current card restores the name line and
        // its normal color.
        fragmentState.paymentErrors.clear()
        setPaymentMethod(fragmentState.paymentMethod)
    }

    private fun acceptTransfer() {
        // The guards run in this order: a press while a request is already running is ignored,
        // then a missing card, then any required acknowledgements that are not yet accepted.
        if (binding.progressSendButton.isIndicatingProgress) {
            return
        }

        if (fragmentState.paymentMethod == null) {
            showPaymentError(
                message = getString(R.string.sg_transfer_accept_error_missing_payment_method),
            )
            return
        }

        // The user's override wins over the server value. For example, a required item with
        // isAcknowledged false passes when the map holds true for its id, and it blocks when there
        // is no entry.
        val hasUnacknowledgedAcknowledgements = state.transfer.data.acknowledgements.orEmpty()
            .filterIsInstance<Acknowledgement.Explicit>()
            .any { it.required && !(state.changedAcknowledgements[it.id] ?: it.isAcknowledged) }

        if (hasUnacknowledgedAcknowledgements) {
            state.showUnacknowledgedRequiredAcknowledgementsError = true
            updateAcknowledgementsViewModel()
            return
        }

        // Progress starts before the request. acceptObserver stops it on any error, and on success
        // the screen closes.
        binding.progressSendButton.startProgress()

        // The request runs on the API scheduler and is reduced to its transfer. It is bound to
        // stateAccept so that onResume can rebind it, and its result is delivered on the main
        // thread.
        fragmentState.transfer.let { transfer ->
            coreGalroTroApi
                .acceptTransfer(
                    ticketTransferId = transfer.data.transferId,
                    signature = transfer.data.signature,
                    paymentMethodToken = fragmentState.paymentMethod?.token,
                    acknowledgements = fragmentState.transfer.data.acknowledgements,
                )
                .toObservable()
                .subscribeOn(rxSchedulerFactory.api())
                .map { it.transfer }
                .compose(rxBinder.bind(this, fragmentState.stateAccept))
                .observeOn(rxSchedulerFactory.main())
                .subscribe(acceptObserver)
        }
    }

    /**
     * Each call builds a new subscriber. A successful recache runs acceptTransfer again with the
     * same selected card.
     */
    private fun getVerifyCardObserver(): LoggerSubscriber<PaymentMethod> {
        return object : LoggerSubscriber<PaymentMethod>(TAG, logger) {
            override fun onNext(paymentMethod: PaymentMethod) {
                super.onNext(paymentMethod)

                acceptTransfer()
            }

            override fun error(e: Throwable) {
                super.error(e)

                // For vault errors, a network failure shows the network-issue message, and errors
                // from the payment vault service become PAYMENT-category ApiErrors, which the
                // controller routes to the payment receiver.
                if (e is PaymentVaultException) {
                    SpreedlyUtils.parsePaymentVaultException(
                        /* vaultException = */ e,
                        /* delegate = */ object : SpreedlyUtils.NoopVaultExceptionDelegate() {
                            override fun onNetworkError(exception: IOException) {
                                showError(getString(R.string.sg_error_network_issue))
                                logger.e(TAG, "Network error", exception)
                            }

                            override fun onSpreedlyError(spreedlyTransactionResponse: SpreedlyTransactionResponse) {
                                apiErrorController.showErrors(
                                    SpreedlyUtils.convertSpreedlyErrorsToApiErrors(
                                        /* spreedlyTransactionResponse = */ spreedlyTransactionResponse,
                                        /* category = */ ApiErrorCategory.PAYMENT,
                                        /* logger = */ logger,
                                    )
                                )
                            }
                        },
                    )
                } else {
                    // Log it so we know why it failed.
                    showError(R.string.sg_error_unknown)
                    logger.e(TAG, "Error verifying card", e)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DayOfEventScreen.TransferAccept.REQUEST_VERIFICATION_CODE) {
            // A cancelled entry comes back with no intent; handleVerifyResponse ignores it.
            handleVerifyResponse(resultCode, data)
        } else if (requestCode == DayOfEventScreen.TransferAccept.REQUEST_PAYMENT_ADD) {
            handleAddResponse(resultCode, data)
        }

        // The base class still receives every result after this fragment has handled its own two
        // request codes.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun handleVerifyResponse(resultCode: Int, data: Intent?) {
        // Only a successful result that carries data triggers the recache and retry.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // the user entered a verification code; recache the card with it and accept again
            recacheAndSubmitPurchase(data)
        }
    }

    private fun handleAddResponse(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // If the extra is missing, the presenter is not told of any card, and
            // setPaymentMethod(null) puts the row back to the add-payment prompt.
            val paymentMethod = data?.getParcelableExtra<PaymentMethod>("com.galrotro.android.extraKeys.PAYMENT_METHOD")
            paymentMethod?.let {
                paymentMethodsPresenter.add(it)
            }

            // select the newly added card
            setPaymentMethod(paymentMethod)
        }
    }

    private fun recacheAndSubmitPurchase(data: Intent) {
        // The result intent must carry VERIFICATION_CODE, otherwise requireStringExtra fails
        // before the recache starts.
        val verificationCode = Intents.requireStringExtra(data, "com.galrotro.android.extraKeys.VERIFICATION_CODE")
        val paymentMethod = fragmentState.paymentMethod!!
        Observable.just(Pair(verificationCode, paymentMethod))
            .observeOn(rxSchedulerFactory.api())
            .flatMap { inputs ->
                if (TextUtils.isEmpty(inputs.first)) {
                    Observable.empty<PaymentMethod>()
                } else {
                    // The recache runs on the API scheduler, and its result comes back on the main
                    // thread to the verify-card observer.
                    Observable.fromCallable { cardVault.recache(inputs.second.token, inputs.first) }
                }
            }
            .observeOn(rxSchedulerFactory.main())
            .subscribe(getVerifyCardObserver())
    }

    private fun handleUnauthorized() {
        // After logging out, the screen closes through the same path as the close button.
        authController.logOut(false)
        onNavigationClick()
    }

    override fun onNavigationClick() {
        navigator.back()
    }
}
