/*
 * Loads the signed-in user's saved cards through RxPaymentMethodsStore and keeps them in
 * paymentMethods. It shows them in a RecyclerView inside a MultiStateView that has loading, error
 * and empty states. Row actions (pick, delete, make default) run store requests through call,
 * which delivers results on the main thread and sends unauthorized errors to the listener. The
 * host reports changes made elsewhere through addPaymentMethod, updatePaymentMethod,
 * removePaymentMethod and setPaymentMethodAsDefault, and hears back through the listener given to
 * setListener. The list outlives the view, so a recreated view shows it without loading again.
 */
package com.galrotro.android.sdk.ui.fragment.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.gson.GalroTroGsonUtils
import com.galrotro.android.payment.RxPaymentMethodsStore
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.android.sdk.ui.R
import com.galrotro.android.sdk.ui.databinding.SgeFragmentPaymentMethodsListBinding
import com.galrotro.android.sdk.ui.databinding.SgeMsvContentStateSdkPaymentMethodsEmptyBinding
import com.galrotro.android.sdk.ui.view.payment.SdkPaymentMethodView
import com.galrotro.android.sdk.ui.view.payment.SdkPaymentMethodViewModel
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.domain.common.model.error.ApiErrorsResponseApiError
import com.google.android.material.snackbar.Snackbar
import com.meetme.android.multistateview.MultiStateView
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * The signed-in user's saved cards at the API: a row for each (brand, last four digits, holder and
 * expiry) with its menu (edit, make default, delete), an add action, and an empty state. In
 * [SelectionMode.RADIO] a row is picked by its radio button.
 */
class SdkPaymentMethodsListFragment : Fragment() {

    /**
     * newInstance picks the mode. Each mode gives the row view type that every row is built with,
     * and RECOUPMENT also shows the recoupment layouts in the list and in the empty state.
     */
    enum class SelectionMode(val viewType: SdkPaymentMethodView.ViewType) {
        MANAGEMENT(SdkPaymentMethodView.ViewType.MANAGEMENT),
        RECOUPMENT(SdkPaymentMethodView.ViewType.RECOUPMENT),
        RADIO(SdkPaymentMethodView.ViewType.SELECTION),
    }

    /**
     * Callbacks to the host. onInitialLoad follows every successful load, including one started
     * from tap to retry.
     */
    interface SdkPaymentMethodsListFragmentListener {
        fun onInitialLoad()
        fun onUserUnauthorized()
        fun onEditPaymentMethodClicked(paymentMethodView: SdkPaymentMethodView, paymentMethod: PaymentMethod)
        fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
        fun onAddPaymentClicked(view: View)
        fun onPaymentMethodDeleted(paymentMethod: PaymentMethod)
    }

    /**
     * This is not kept in the arguments or the saved state, so a recreated fragment has no
     * listener until setListener is called again. Until then, every callback is dropped.
     */
    private var listener: SdkPaymentMethodsListFragmentListener? = null
    private var binding: SgeFragmentPaymentMethodsListBinding? = null
    /**
     * Null until the first load succeeds. While it is null, the host's add, update, remove and
     * make-default calls change nothing and the adapter shows no rows.
     */
    private var paymentMethods: MutableList<PaymentMethod>? = null
    /**
     * Token of the picked card. A load fills it with the default card's token only when nothing is
     * picked yet: cards A and B, with B the default and nothing picked, selects B.
     */
    private var selectedToken: String? = null
    /**
     * Tokens whose delete request is still running; their rows show delete progress.
     */
    private val deleting = mutableSetOf<String?>()
    /**
     * Cleared in onDestroy, not in onDestroyView, so a request may finish while no view exists.
     * The binding null checks cover that case.
     */
    private val disposables = CompositeDisposable()
    private val adapter = Adapter()

    /**
     * Read from the arguments on each use. requireArguments throws for a fragment that was not
     * made by newInstance.
     */
    private val selectionMode: SelectionMode
        get() = requireArguments().getSerializable(ARG_SELECTION_MODE) as SelectionMode

    /**
     * Built on first use from the SDK component's API.
     */
    private val store by lazy { RxPaymentMethodsStore(SdkComponentManager.sdkComponent.sdkApi()) }

    fun setListener(listener: SdkPaymentMethodsListFragmentListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SgeFragmentPaymentMethodsListBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.actionHeader.setOnClickListener { listener?.onAddPaymentClicked(it) }
        val recoupment = selectionMode == SelectionMode.RECOUPMENT
        binding.layoutRecoupmentMethod.visibility = if (recoupment) View.VISIBLE else View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        val empty = SgeMsvContentStateSdkPaymentMethodsEmptyBinding.inflate(inflater, binding.multistateview, false)
        empty.addPayment.setOnClickListener { listener?.onAddPaymentClicked(it) }
        empty.recoupmentFrame.visibility = if (recoupment) View.VISIBLE else View.GONE
        binding.multistateview.setStateView(MultiStateView.ContentState.EMPTY, empty.root)
        binding.multistateview.setStateView(MultiStateView.ContentState.LOADING, inflater.inflate(R.layout.msv2_state_loading, binding.multistateview, false))
        val error = inflater.inflate(R.layout.sg_msv_error_network, binding.multistateview, false)
        error.findViewById<View>(R.id.tap_to_retry).setOnClickListener { load() }
        binding.multistateview.setStateView(MultiStateView.ContentState.ERROR, error)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The data survives a view recreation from the back stack, so only the first view loads.
        if (paymentMethods == null) load() else show()
    }

    override fun onDestroyView() {
        // Callbacks that arrive after this see a null binding and skip their view updates.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Shows loading, then fills the list. A failure shows the error state, whose tap to retry
     * calls load again.
     */
    private fun load() {
        binding?.multistateview?.state = MultiStateView.ContentState.LOADING
        call(store.list(), onError = { binding?.multistateview?.state = MultiStateView.ContentState.ERROR }) {
            paymentMethods = it.toMutableList()
            selectedToken = selectedToken ?: it.firstOrNull { card -> card.isDefault }?.token
            show()
            listener?.onInitialLoad()
        }
    }

    private fun show() {
        val binding = binding ?: return
        // Rebinds every row, which also refreshes each row's radio and delete-progress state.
        adapter.notifyDataSetChanged()
        // The empty state covers both "not loaded" and "no cards".
        binding.multistateview.state = if (paymentMethods.isNullOrEmpty()) MultiStateView.ContentState.EMPTY else MultiStateView.ContentState.CONTENT
    }

    /** A card added: listed last; one added as the default is the only default. */
    fun addPaymentMethod(paymentMethod: PaymentMethod) {
        // Ignored before the first load.
        val list = paymentMethods ?: return
        // Clearing the others first leaves exactly one default.
        if (paymentMethod.isDefault) list.forEach { it.isDefault = false }
        list.add(paymentMethod)
        show()
    }

    fun updatePaymentMethod(paymentMethod: PaymentMethod) {
        val list = paymentMethods ?: return
        // Cards are matched by token. An unknown token changes nothing, but the rows still
        // refresh.
        val index = list.indexOfFirst { it.token == paymentMethod.token }
        if (index >= 0) list[index] = paymentMethod
        show()
    }

    /** Drops the card of [token]; with [setAsDefault], the default goes to the first card left. */
    fun removePaymentMethod(token: String?, setAsDefault: Boolean) {
        val list = paymentMethods ?: return
        // Removes every card with that token.
        list.removeAll { it.token == token }
        if (setAsDefault) list.firstOrNull()?.let { setPaymentMethodAsDefault(it) }
        show()
    }

    fun setPaymentMethodAsDefault(paymentMethod: PaymentMethod) {
        // Only the card with the same token becomes the default. If no card matches, no card is
        // left as the default.
        paymentMethods?.forEach { it.isDefault = it.token == paymentMethod.token }
        show()
    }

    private fun delete(paymentMethod: PaymentMethod) {
        // The row is marked busy before the request starts, so it shows progress at once.
        deleting += paymentMethod.token
        show()
        // store.delete is turned into a Single of Unit so that call can handle it like the other
        // requests.
        call(store.delete(paymentMethod).toSingleDefault(Unit), onError = {
            deleting -= paymentMethod.token
            show()
            showError(R.string.sg_payment_methods_error_delete)
        }) {
            // Unmarked before removePaymentMethod rebinds the rows.
            deleting -= paymentMethod.token
            // The API makes the first card left the default when the default was deleted.
            removePaymentMethod(paymentMethod.token, paymentMethod.isDefault)
            listener?.onPaymentMethodDeleted(paymentMethod)
        }
    }

    /**
     * The list is updated from the card the store returns, not from the one that was tapped.
     */
    private fun makeDefault(paymentMethod: PaymentMethod) =
        call(store.setDefaultPaymentMethod(paymentMethod), onError = { showError(R.string.sg_payment_methods_error_set_default) }) {
            setPaymentMethodAsDefault(it)
        }

    /**
     * Subscribes on the API scheduler and delivers on the main one. An unauthorized error goes to
     * onUserUnauthorized instead of onError. Every subscription is added to disposables.
     */
    private fun <T : Any> call(request: Single<T>, onError: () -> Unit, onDone: (T) -> Unit) {
        val schedulers = SdkComponentManager.sdkComponent.rxSchedulerFactory2()
        disposables.add(
            request.subscribeOn(schedulers.api()).observeOn(schedulers.main()).subscribe(onDone) { error ->
                if (GalroTroGsonUtils.isUnauthorized(error, ApiErrorsResponseApiError::class.java)) listener?.onUserUnauthorized() else onError()
            }
        )
    }

    /**
     * Does nothing while the fragment has no view.
     */
    private fun showError(message: Int) {
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SdkPaymentMethodView.PaymentMethodViewListener {
        /**
         * Zero before the first load, so onBindViewHolder's non-null assertion is never reached
         * while the list is null.
         */
        override fun getItemCount() = paymentMethods?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(SdkPaymentMethodView(parent.context, selectionMode.viewType).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPaymentMethodViewListener(this@Adapter)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val paymentMethod = paymentMethods!![position]
            (holder.itemView as SdkPaymentMethodView).apply {
                // Selection is worked out from selectedToken, so a full rebind leaves only the
                // picked row checked.
                setData(SdkPaymentMethodViewModel(paymentMethod, paymentMethod.token == selectedToken))
                setShowDeleteProgress(paymentMethod.token in deleting)
            }
        }

        override fun onCheckedChanged(paymentMethodView: SdkPaymentMethodView, checked: Boolean) {
            // Unchecks are ignored. Checking a row and then calling show unchecks the previous row
            // when it is rebound.
            if (!checked) return
            selectedToken = paymentMethodView.paymentMethod.token
            show()
            listener?.onPaymentMethodSelected(paymentMethodView.paymentMethod)
        }

        override fun onDeleteClicked(paymentMethodView: SdkPaymentMethodView) = delete(paymentMethodView.paymentMethod)

        override fun onSetAsDefaultClicked(paymentMethodView: SdkPaymentMethodView) = makeDefault(paymentMethodView.paymentMethod)

        override fun onEditClicked(paymentMethodView: SdkPaymentMethodView) {
            listener?.onEditPaymentMethodClicked(paymentMethodView, paymentMethodView.paymentMethod)
        }
    }

    companion object {
        private const val ARG_SELECTION_MODE = "SELECTION_MODE"

        @JvmStatic
        fun newInstance(selectionMode: SelectionMode) = SdkPaymentMethodsListFragment().apply {
            // Stores the mode under the key that selectionMode reads.
            arguments = bundleOf(ARG_SELECTION_MODE to selectionMode)
        }
    }
}
