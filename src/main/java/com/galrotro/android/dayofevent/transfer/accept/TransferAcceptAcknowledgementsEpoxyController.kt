package com.galrotro.android.dayofevent.transfer.accept

import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.toSpannable
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.TypedEpoxyController
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement

/**
 * The terms of the paid transfer accept screen: a box to tick for each explicit one (what the
 * user changed wins over the transfer's value), a line for each implicit one, and the error
 * under them: the API's, or a required box left unticked. Links in a term's text go to
 * [Listener.launchLink].
 */
internal class TransferAcceptAcknowledgementsEpoxyController(
    private val listener: Listener,
) : TypedEpoxyController<TransferAcceptAcknowledgementsEpoxyController.ViewModel>() {

    /**
     * changedValues is keyed by acknowledgement id and holds the user's choices, which win over
     * each term's isAcknowledged.
     */
    data class ViewModel(
        val acknowledgements: List<Acknowledgement>,
        val changedValues: Map<String, Boolean>,
        val showUnacknowledgedRequiredAcknowledgementsError: Boolean,
        val acknowledgementsError: String?,
    )

    interface Listener {
        fun onAcknowledgementChange(ack: Acknowledgement.Explicit, newValue: Boolean)
        fun launchLink(url: String)
    }

    override fun buildModels(viewModel: ViewModel) {
        viewModel.acknowledgements.forEach { ack ->
            val checked = (ack as? Acknowledgement.Explicit)?.let { viewModel.changedValues[it.id] ?: it.isAcknowledged }
            // The acknowledgement id is the model id, so ids must be unique within the list.
            AcknowledgementModel(ack, checked).id(ack.id).addTo(this)
        }
        val error = viewModel.acknowledgementsError
            ?: if (viewModel.showUnacknowledgedRequiredAcknowledgementsError) "" else null
        error?.let { ErrorModel(it).id("error").addTo(this) }
    }

    /** A term: a box when it is explicit ([checked] not null), else a line of text. */
    private inner class AcknowledgementModel(private val ack: Acknowledgement, private val checked: Boolean?) : EpoxyModel<TextView>() {
        /**
         * A CheckBox is a TextView, so one model type serves both rows; getViewType keeps them
         * from being reused for each other.
         */
        override fun buildView(parent: ViewGroup): TextView = if (checked == null) TextView(parent.context) else CheckBox(parent.context)

        override fun bind(view: TextView) {
            view.text = HtmlCompat.fromHtml(ack.text.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).toSpannable().apply {
                // Each URL span is replaced, over the same range and with the same flags, by a
                // clickable span, so taps go to the listener instead of opening the URL.
                getSpans(0, length, URLSpan::class.java).forEach { span ->
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) = listener.launchLink(span.url)
                    }, getSpanStart(span), getSpanEnd(span), getSpanFlags(span))
                    removeSpan(span)
                }
            }
            // Without this, the clickable spans get no taps.
            view.movementMethod = LinkMovementMethod.getInstance()
            if (view is CheckBox && ack is Acknowledgement.Explicit) {
                // Cleared before isChecked is set, so rebinding a reused box doesn't report a
                // change the user didn't make.
                view.setOnCheckedChangeListener(null)
                view.isChecked = checked == true
                view.setOnCheckedChangeListener { _, isChecked -> listener.onAcknowledgementChange(ack, isChecked) }
            }
        }

        /**
         * Rows come from buildView, and the view type is overridden, so there is no layout to
         * give.
         */
        override fun getDefaultLayout(): Int = throw UnsupportedOperationException("The row is created in code.")

        override fun getViewType(): Int = if (checked == null) R.id.acknowledgement_implicit else R.id.acknowledgement_explicit

        /**
         * Equality covers the term and its checked state, so a changed value rebinds the row.
         */
        override fun equals(other: Any?) = other is AcknowledgementModel && super.equals(other) && ack == other.ack && checked == other.checked

        override fun hashCode() = 31 * super.hashCode() + ack.hashCode() + (checked?.hashCode() ?: 0)
    }

    /** The error under the terms; an empty [message] is the one of a required box left unticked. */
    private class ErrorModel(private val message: String) : EpoxyModel<TextView>() {
        override fun buildView(parent: ViewGroup) = TextView(parent.context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.sg_error))
        }

        override fun bind(view: TextView) {
            // An empty message means a required box was left unticked.
            view.text = message.ifEmpty { view.context.getString(R.string.sg_transfer_acknowledgements_required) }
        }

        override fun getDefaultLayout(): Int = throw UnsupportedOperationException("The row is created in code.")

        override fun getViewType(): Int = R.id.acknowledgement_error

        override fun equals(other: Any?) = other is ErrorModel && super.equals(other) && message == other.message

        override fun hashCode() = 31 * super.hashCode() + message.hashCode()
    }
}
