package com.galrotro.android.payoutmethods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.ticketsale.TicketSaleFragment
import com.galrotro.android.gson.getBodyAs
import com.galrotro.android.payoutmethods.PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.sdk.network.SdkApi
import com.galrotro.android.sdk.payout.PayoutMethodRequestBuilder
import com.galrotro.android.ui.BaseGalroTroFragment
import com.galrotro.api.model.sales.PayoutMethod
import com.galrotro.api.model.sales.PayoutMethodFundingType
import com.galrotro.api.model.sales.PayoutMethodRequest
import com.galrotro.domain.common.constraint.ProtectedString
import com.galrotro.domain.common.model.error.ApiErrorsResponseApiError
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

/**
 * Adds a payout method where the sale screen edits its own: the info entry, then the bank entry,
 * in this fragment's container, whose [Bridge][PayoutMethodInfoEntryFragment.Bridge]s it is. The
 * info step's request is kept in the state; the bank's numbers complete it, and it is saved with
 * `POST payout_methods`. The saved method goes to the screen shown under the result tag, and this
 * screen leaves.
 */
internal class PayoutMethodsFragment :
    BaseGalroTroFragment<PayoutMethodRequest?, PayoutMethodsComponent>(),
    PayoutMethodInfoEntryFragment.Bridge,
    PayoutMethodBankEntryFragment.Bridge {

    /**
     * Set by [PayoutMethodsComponent.inject]; read only when saving.
     */
    lateinit var api: SdkApi
    lateinit var rxSchedulerFactory: RxSchedulerFactory2

    /**
     * The save in flight. It is disposed when a new save starts or the fragment is destroyed.
     */
    private var saving: Disposable? = null

    override fun generateFragmentComponent(activityComponent: Any?): PayoutMethodsComponent =
        GalroTroDaggerUtils.getViewComponent<PayoutMethodsComponent.ComponentProvider>(requireContext()).providePayoutMethodsComponent()

    override fun injectSelf(fragmentComponent: PayoutMethodsComponent) {
        fragmentComponent.inject(this)
    }

    /**
     * The id is needed: the child screens are added and replaced in this container by it.
     */
    override fun onCreateCustomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.payout_methods_container }

    override fun onAfterCreateView(fragmentCreationState: FragmentCreationState, savedInstanceState: Bundle?) {
        // Only on first creation. After recreation the fragment manager restores the child, and
        // adding again would stack a second info entry.
        if (fragmentCreationState == FragmentCreationState.INITIAL) {
            childFragmentManager.beginTransaction()
                .add(
                    R.id.payout_methods_container,
                    PayoutMethodInfoEntryFragment.newInstance(PayoutMethodsAnalyticsContext.SELL, arguments?.getParcelable(INITIAL_PAYOUT_METHOD)),
                    PayoutMethodInfoEntryFragment.TAG,
                )
                .commit()
        }
    }

    /**
     * Nothing is tracked for this container screen.
     */
    override fun trackScreenView() {}

    override fun onContinueClick(validatedFields: PayoutMethodRequestBuilder) {
        // The info step's fields become the state, with funding type BANK; [addBank] adds the
        // numbers.
        fragmentState = validatedFields.payoutMethodFundingType(PayoutMethodFundingType.BANK).build()
        // On the back stack, so back returns to the info entry (see [onBackNavigation]).
        childFragmentManager.beginTransaction()
            .replace(R.id.payout_methods_container, PayoutMethodBankEntryFragment.newInstance(PayoutMethodsAnalyticsContext.SELL), PayoutMethodBankEntryFragment.TAG)
            .addToBackStack(PayoutMethodBankEntryFragment.TAG)
            .commit()
    }

    override fun addBank(routing: ProtectedString, account: ProtectedString) {
        // With no info request in the state, nothing is sent.
        val request = fragmentState?.copy(routingNumber = routing, accountNumber = account) ?: return
        // A second tap drops the earlier save's result; only the latest reaches [onSaved].
        saving?.dispose()
        saving = api.createPayoutMethod(request)
            .observeOn(rxSchedulerFactory.main())
            .subscribe({ onSaved(it.payoutMethod) }, ::onSaveError)
    }

    private fun onSaved(payoutMethod: PayoutMethod?) {
        // A null method, or a result screen that isn't a TicketSaleFragment, gets nothing; this
        // screen still closes.
        payoutMethod?.let {
            (parentFragmentManager.findFragmentByTag(requireArguments().getString(RESULT_TAG)) as? TicketSaleFragment)
                ?.setSelectedPayoutMethodAndRefetchPrelist(it)
        }
        parentFragmentManager.popBackStack()
    }

    /** The API's error goes to the entry screen shown, which puts it on its field; any other failure is a message. */
    private fun onSaveError(throwable: Throwable) {
        // Only the first API error of an HTTP failure is used; any other failure gives null.
        val error = (throwable as? HttpException)?.getBodyAs(ApiErrorsResponseApiError::class.java)?.getApiErrors()?.firstOrNull()
        val screen = childFragmentManager.findFragmentById(R.id.payout_methods_container) as? ApiErrorReceiver
        // With no API error, or no child that takes one, this fragment's own [showError] gets it,
        // even if null.
        if (error != null && screen != null) screen.showError(error) else showError(error)
    }

    /** Back from the bank entry is the info entry again. */
    override fun onBackNavigation() {
        if (childFragmentManager.backStackEntryCount > 0) childFragmentManager.popBackStack() else parentFragmentManager.popBackStack()
    }

    override fun onCloseNavigation() {
        parentFragmentManager.popBackStack()
    }

    override fun onDestroy() {
        // Disposing drops a result that would otherwise reach the fragment managers after destroy.
        saving?.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * RESULT_TAG holds the tag, in the parent's fragment manager, of the screen that gets the
         * saved method.
         */
        const val RESULT_TAG = "RESULT_TAG"
        const val INITIAL_PAYOUT_METHOD = "INITIAL_PAYOUT_METHOD"

        /** [resultTag] names the screen that gets the saved method; the info entry starts from [initialPayoutMethod]. */
        fun newInstance(resultTag: String, initialPayoutMethod: PayoutMethod?) = PayoutMethodsFragment().apply {
            arguments = Bundle().apply {
                putString(RESULT_TAG, resultTag)
                putParcelable(INITIAL_PAYOUT_METHOD, initialPayoutMethod)
            }
        }
    }
}
