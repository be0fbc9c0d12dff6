/*
 * Every setter calls onMutation before storing its field and returns the model, so calls chain.
 * bind copies all fields to the view and calls onChanged last; unbind drops the listener again.
 * The listener takes no part in equals or hashCode.
 */
package com.galrotro.android.dayofevent.transfer.accept

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.api.model.checkout.PaymentMethod

/**
 * The Epoxy model of [TransferAcceptPaymentMethodItemView], written by hand like the feed's: it
 * builds the row in code (full width), sets its fields and calls onChanged. Two models are equal
 * when their fields are, so the listener never rebinds a row.
 */
internal class TransferAcceptPaymentMethodItemViewModel_ : EpoxyModel<TransferAcceptPaymentMethodItemView>() {
    /**
     * Required: bind throws IllegalStateException if it was never set.
     */
    private var paymentMethod: PaymentMethod? = null
    private var checked = false
    private var showSelection = false
    private var recoupment = false
    private var showLoading = false
    private var listener: TransferAcceptPaymentMethodItemView.Listener? = null

    /**
     * Overridden only to return this type, so id can start a chain of the setters below.
     */
    override fun id(id: CharSequence?): TransferAcceptPaymentMethodItemViewModel_ = apply { super.id(id) }

    /**
     * Epoxy's onMutation check rejects a change to a model already added to a controller, so it
     * runs before the field is written.
     */
    fun paymentMethod(paymentMethod: PaymentMethod) = apply { onMutation(); this.paymentMethod = paymentMethod }

    fun checked(checked: Boolean) = apply { onMutation(); this.checked = checked }

    fun showSelection(showSelection: Boolean) = apply { onMutation(); this.showSelection = showSelection }

    fun recoupment(recoupment: Boolean) = apply { onMutation(); this.recoupment = recoupment }

    fun showLoading(showLoading: Boolean) = apply { onMutation(); this.showLoading = showLoading }

    fun listener(listener: TransferAcceptPaymentMethodItemView.Listener?) = apply { onMutation(); this.listener = listener }

    /**
     * Full width and as tall as its content, since no layout file is inflated to give the row its
     * params.
     */
    override fun buildView(parent: ViewGroup) = TransferAcceptPaymentMethodItemView(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * onChanged comes after every field, listener included, is assigned, so it sees the row's full
     * state.
     */
    override fun bind(view: TransferAcceptPaymentMethodItemView) {
        super.bind(view)
        view.paymentMethod = paymentMethod ?: throw IllegalStateException("paymentMethod is required")
        view.isChecked = checked
        view.showSelection = showSelection
        view.isRecoupment = recoupment
        view.showLoading = showLoading
        view.listener = listener
        view.onChanged()
    }

    /**
     * Clearing the listener keeps a recycled row from calling back into this model's listener.
     */
    override fun unbind(view: TransferAcceptPaymentMethodItemView) {
        super.unbind(view)
        view.listener = null
    }

    /**
     * The row is built in buildView, and getViewType is overridden, so this layout is never asked
     * for.
     */
    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("The row is created in code.")

    /**
     * The layout id serves only as a distinct view type; nothing is inflated from it.
     */
    override fun getViewType(): Int = R.layout.sg_transfer_accept_payment_method_view

    override fun equals(other: Any?) = other is TransferAcceptPaymentMethodItemViewModel_ && super.equals(other) &&
        paymentMethod == other.paymentMethod && checked == other.checked && showSelection == other.showSelection &&
        recoupment == other.recoupment && showLoading == other.showLoading

    /**
     * Covers the same fields as equals, without the listener, so equal models hash alike.
     */
    override fun hashCode() = 31 * super.hashCode() + listOf(paymentMethod, checked, showSelection, recoupment, showLoading).hashCode()
}
