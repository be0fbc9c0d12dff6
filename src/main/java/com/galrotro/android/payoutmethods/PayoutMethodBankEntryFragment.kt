/*
 * Collects a bank routing number and account number, checks locally that neither is empty, then
 * shows a confirmation dialog echoing both values; confirming passes them to the parent fragment
 * through Bridge. The pending numbers live in the Parcelable State, so the dialog's content
 * callback and its confirm listener read them from there rather than from the input fields. API
 * errors are routed by an ApiErrorController to the matching input field or to a general message.
 * Errors that arrive while no controller exists are held and shown once the view is built. Dialog
 * listeners are reattached by tag so dialogs restored with the child fragment manager keep
 * working.
 */
package com.galrotro.android.payoutmethods

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.android.payoutmethods.PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext
import com.galrotro.android.payoutmethods.databinding.SgBankAccountEntryBinding
import com.galrotro.android.ui.BaseGalroTroFragment
import com.galrotro.android.ui.SdkTheme
import com.galrotro.android.ui.dialogs.GalroTroDialogBuilder
import com.galrotro.android.ui.error.ApiErrorController
import com.galrotro.android.ui.utilities.InputUtils
import com.galrotro.android.ui.utilities.InvalidInputException
import com.galrotro.android.ui.utilities.KeyboardUtils
import com.galrotro.domain.common.constraint.ProtectedString
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorCategory
import com.galrotro.domain.common.model.error.ApiErrorParameter
import com.galrotro.android.dagger.GalroTroDaggerUtils
import javax.inject.Inject

public class PayoutMethodBankEntryFragment : BaseGalroTroFragment<PayoutMethodBankEntryFragment.State, PayoutMethodBankEntryFragment.Injector>(), ApiErrorReceiver {

    public interface Injector {
        public fun inject(fragment: PayoutMethodBankEntryFragment)
    }

    public interface Bridge {
        public fun onBackNavigation()
        public fun addBank(routing: ProtectedString, account: ProtectedString)
    }

    private lateinit var bridge: Bridge
    private lateinit var binding: SgBankAccountEntryBinding

    @Inject
    lateinit var analytics: PayoutMethodUiAnalytics

    private var errorController: ApiErrorController? = null
    private var queuedError: ApiError? = null

    /**
     * Casts without a null check, so the fragment must be created through newInstance or any read
     * of this property throws.
     */
    private val analyticsContext: PayoutMethodsAnalyticsContext
        get() = arguments?.getSerializable(PAYOUT_METHODS_ANALYTICS_CONTEXT) as PayoutMethodsAnalyticsContext

    override fun generateFragmentComponent(activityComponent: Any?): Injector =
        GalroTroDaggerUtils.getViewComponent<PayoutMethodsComponent.ComponentProvider>(requireContext()).providePayoutMethodsComponent()

    override fun injectSelf(injector: Injector) {
        injector.inject(this)
    }

    override fun createInitialState(): State {
        return State(
            null,
            null
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting parent fragment must implement Bridge; attaching under any other parent
        // fails immediately with IllegalStateException.
        bridge = if (parentFragment is Bridge) {
            parentFragment as Bridge
        } else {
            throw IllegalStateException("$parentFragment must implement Bridge")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passing null makes each attach method look up an existing dialog by tag, so dialogs
        // restored after recreation get this instance's listeners; if none is showing, nothing
        // happens.
        attachBankDialogListeners(null)
        attachRoutingDialogListeners(null)
    }

    /**
     * Wraps every context this fragment hands out in the SDK theme; requireContext() goes through
     * this override, so the inflation below and the dialogs are themed too.
     */
    override fun getContext(): Context? {
        return super.getContext()?.let {
            ContextThemeWrapper(it, SdkTheme.requireTheme())
        }
    }

    override fun onCreateCustomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SgBankAccountEntryBinding.inflate(inflater.cloneInContext(requireContext()))
        return binding.root
    }

    override fun onAfterCreateView(fragmentCreationState: FragmentCreationState, savedInstanceState: Bundle?) {
        super.onAfterCreateView(fragmentCreationState, savedInstanceState)
        setUpNavigationToolbar(
            binding.appBarLayout.toolbar,
            R.string.sg_payouts_title,
            { bridge.onBackNavigation() },
            null,
            null
        )
        binding.bankConnect.setOnClickListener { submitBank(it) }
        binding.bankWhereDoIFind.setOnClickListener { showWhereDoIFind() }

        // The controller needs the binding, so it can only be built here; any error queued before
        // this point is then shown once and cleared.
        setUpErrorContoller()
        queuedError?.let {
            showError(it)
            queuedError = null
        }
    }

    private fun setUpErrorContoller() {
        val controller = ApiErrorController("PayoutMethods", logger)
        // Only errors in the BANK category that carry a routing-number or account-number parameter
        // go to those fields; anything unmatched reaches the general receiver.
        controller.setParameterizedReceiver(
            ApiErrorCategory.BANK,
            ApiErrorParameter.BANK_ROUTING_NUMBER,
            binding.routingNumberWrap,
            binding.routingNumber
        )
        controller.setParameterizedReceiver(
            ApiErrorCategory.BANK,
            ApiErrorParameter.BANK_ACCOUNT_NUMBER,
            binding.accountNumberWrap,
            binding.accountNumber
        )
        controller.setGeneralReceiver(object : ApiErrorReceiver {
            override fun showError(error: ApiError?) {
                // Forwards just the message text to the fragment's String overload of showError,
                // so a null error becomes a null message.
                this@PayoutMethodBankEntryFragment.showError(error?.message)
            }

            override fun resetError() {
            }
        })
        errorController = controller
        setupAnalyticsListeners()
    }

    override fun resetError() {
        errorController?.resetError()
        // Also drops a queued error so it does not reappear when the view is next created.
        queuedError = null
    }

    /**
     * A null error is ignored. Without a controller (before the view exists or after
     * onDestroyView), the error is queued; only the latest one is kept, since each new error
     * overwrites the previous.
     */
    override fun showError(error: ApiError?) {
        error ?: return
        val errorController = errorController
        if (errorController == null) {
            queuedError = error
        } else {
            errorController.showError(error)
        }
    }

    override fun trackScreenView() {
        // Intentionally left empty.
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            trackScreenView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the controller sends later errors to the queue instead of to views that no
        // longer exist.
        errorController = null
    }

    private fun setupAnalyticsListeners() {
        // The second argument is the field label passed to analytics when focus changes.
        binding.routingNumber.onFocusChangeListener = analytics.getPublicSalesFocusListener(analyticsContext, "routingNumber")
        binding.accountNumber.onFocusChangeListener = analytics.getPublicSalesFocusListener(analyticsContext, "accountNumber")
    }

    fun submitBank(view: View) {
        // Recorded before validation, so attempts with empty fields are counted as well.
        analytics.onPayoutBankSave(analyticsContext)
        KeyboardUtils.hideKeyboard(binding.accountNumber)
        // The failure branch does nothing here; the field-level errors come from the validation
        // call itself.
        localValidateBank(
            success = { routingNumber, accountNumber ->
                showConfirm(routingNumber, accountNumber)
            },
            failure = {}
        )
    }

    private fun localValidateBank(success: (ProtectedString, ProtectedString) -> Unit, failure: () -> Unit): Unit {
        try {
            // The routing field is checked first; if it is empty, the thrown InvalidInputException
            // skips the account check, so only the routing field is validated on that attempt.
            val routingNumber = ProtectedString(InputUtils.getAndValidateNotEmpty(binding.routingNumberWrap, binding.routingNumber))
            val accountNumber = ProtectedString(InputUtils.getAndValidateNotEmpty(binding.accountNumberWrap, binding.accountNumber))

            success.invoke(routingNumber, accountNumber)
        } catch (e: InvalidInputException) {
            failure.invoke()
        }
    }

    private fun showConfirm(routingNumber: ProtectedString, accountNumber: ProtectedString) {
        // The values are stored before the dialog is shown because the dialog-created callback and
        // the positive listener read them from state.
        state.pendingRoutingNumber = routingNumber
        state.pendingAccountNumber = accountNumber
        val builder = GalroTroDialogBuilder.newDialog(requireContext(), childFragmentManager, bankConfirmationTag)
            .setPositiveButton(R.string.sg_confirm)
            .setNegativeButton(R.string.sg_back)
            .setTitle(R.string.sg_bank_confirmation_title)
            .setContentLayoutId(R.layout.sg_dialog_bank_confirmation_content)

        // Listeners are attached to the dialog instance that show() returns; after recreation,
        // onActivityCreated attaches them again by tag.
        attachBankDialogListeners(builder.show(childFragmentManager))
    }

    private fun showWhereDoIFind() {
        val setContentLayoutId = GalroTroDialogBuilder.newDialog(requireContext(), childFragmentManager, routingHelpTag)
            .setPositiveButton(R.string.sg_close)
            .setContentLayoutId(R.layout.sg_dialog_where_do_i_find)
            .setHideTitle(true)

        attachRoutingDialogListeners(setContentLayoutId.show(childFragmentManager))
    }

    /**
     * Held as fields so the same listener instances can be attached both to new dialogs and to
     * ones found by tag.
     */
    private val bankConfirmationNegativeListener = { dialog: DialogFragment, _: String?, _: View ->
        dialog.dismissAllowingStateLoss()
    }

    private fun attachBankDialogListeners(bankConfirmationIn: GalroTroDialogBuilder.GalroTroDialog?) {
        val confirmDialog = bankConfirmationIn ?: childFragmentManager.findFragmentByTag(bankConfirmationTag) as GalroTroDialogBuilder.GalroTroDialog?
        confirmDialog?.setOnPositiveClickListener(bankConfirmationPositiveListener)
        confirmDialog?.setOnNegativeClickListener(bankConfirmationNegativeListener)
        // Fills the dialog's routing and account text views from the pending state once its
        // content view exists.
        confirmDialog?.setOnDialogCreatedListener { dialogView ->
            setRoutingNumber(dialogView)
            setAccountNumber(dialogView)
        }
    }

    private val routingHelpPositiveListener = { dialog: DialogFragment, _: String?, _: View ->
        dialog.dismissAllowingStateLoss()
    }

    private fun setAccountNumber(dialogView: View) {
        // An empty string is shown if no account number is pending; a missing view is skipped.
        dialogView.findViewById<TextView?>(R.id.account)?.text = state.pendingAccountNumber?.value ?: ""
    }

    private fun setRoutingNumber(dialogView: View) {
        dialogView.findViewById<TextView?>(R.id.routing)?.text =
            state.pendingRoutingNumber?.value ?: ""
    }

    /**
     * Relies on showConfirm having set both pending values before the dialog was shown; a null
     * value throws here.
     */
    private val bankConfirmationPositiveListener = { dialog: DialogFragment, _: String?, _: View ->
        bridge.addBank(state.pendingRoutingNumber!!, state.pendingAccountNumber!!)

        dialog.dismissAllowingStateLoss()
    }

    private fun attachRoutingDialogListeners(routingHelpIn: GalroTroDialogBuilder.GalroTroDialog?) {
        val routingHelpDialog = routingHelpIn ?: childFragmentManager.findFragmentByTag(routingHelpTag) as GalroTroDialogBuilder.GalroTroDialog?
        routingHelpDialog?.setOnPositiveClickListener(routingHelpPositiveListener)
    }

    /**
     * Holds the values awaiting confirmation between showConfirm and the confirm click.
     */
    data class State(
        var pendingRoutingNumber: ProtectedString?,
        var pendingAccountNumber: ProtectedString?
    ) : Parcelable {

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Write order must match the read order in createFromParcel: routing number first,
            // then account number.
            dest.writeParcelable(this.pendingRoutingNumber, flags)
            dest.writeParcelable(this.pendingAccountNumber, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
                override fun createFromParcel(source: Parcel): State {
                    return State(
                        source.readParcelable(State::class.java.classLoader),
                        source.readParcelable(State::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<State?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        const val TAG: String = "PayoutMethodBankEntryFragment"
        const val PAYOUT_METHODS_ANALYTICS_CONTEXT = "PAYOUT_METHODS_ANALYTICS_CONTEXT"
        /**
         * Each tag is used both to show its dialog and to find it again in the child fragment
         * manager.
         */
        const val bankConfirmationTag = "bankConfirmationTag"
        const val routingHelpTag = "routingHelpTag"

        /**
         * The only path shown that supplies the analytics-context argument that analyticsContext
         * requires.
         */
        fun newInstance(analyticsContext: PayoutMethodsAnalyticsContext): PayoutMethodBankEntryFragment {
            val fragment = PayoutMethodBankEntryFragment()
            val bundle = Bundle()
            bundle.putSerializable(PAYOUT_METHODS_ANALYTICS_CONTEXT, analyticsContext)
            fragment.arguments = bundle
            return fragment
        }
    }
}
