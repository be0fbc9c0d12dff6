/*
 * A rounded card that shows an ingestion's title and description, hiding each one when it is
 * empty. Its close icon forwards a dismiss to the listener. The model sets data and listener, then
 * calls onChanged, which refreshes the texts and shows the icon only when the ingestion offers a
 * DISMISS action.
 */
package com.galrotro.android.dayofevent.mytickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.galrotro.android.dayofevent.mytickets.MyTicketsEpoxyTransformer
import com.galrotro.android.dayofevent.mytickets.api.model.Action
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentIngestion
import com.galrotro.android.dayofevent.mytickets.databinding.SgeTicketsIngestionViewBinding
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setDebounceOnClickListener
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty

/**
 * Tickets being found in the user's mail or accounts; dismissable when it offers a dismiss action.
 */
class MyTicketsBuzzfeedIngestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr), MyTicketsBuzzfeedView<MyTicketsBuzzfeedContentIngestion> {
    override lateinit var data: MyTicketsBuzzfeedContentIngestion
    override var listener: MyTicketsEpoxyTransformer.Listener? = null

    /**
     * Inflating with this card as parent places the layout's views directly inside it.
     */
    private val binding = SgeTicketsIngestionViewBinding.inflate(layoutInflater(), this)

    init {
        radius = 8f.dpToPx(context)
        // The listener is read at click time, so the one the model sets later is used. After
        // unbind it is null, and a tap does nothing.
        binding.imageClose.setDebounceOnClickListener { listener?.onIngestionDismiss(this) }
    }

    override fun onChanged() {
        binding.textTitle.setTextOrGoneIfEmpty(data.data.title)
        binding.textDescription.setTextOrGoneIfEmpty(data.data.description)
        // Comparing with true turns null actions into "no dismiss", so the icon is hidden.
        binding.imageClose.isVisible = data.data.actions?.any { it.type == Action.Type.DISMISS } == true
    }
}
