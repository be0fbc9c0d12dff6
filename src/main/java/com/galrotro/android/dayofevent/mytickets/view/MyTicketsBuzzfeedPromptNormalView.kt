/*
 * A rounded card shows a prompt's title, description and image, with a close button that appears
 * only when the prompt offers a dismiss action. The card forwards taps to the listener: a tap on
 * the card accepts the prompt, and a tap on the close button dismisses it. The injected image
 * loader and the assigned data are both read later by onChanged and by the click handlers.
 */
package com.galrotro.android.dayofevent.mytickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.galrotro.android.dayofevent.mytickets.MyTicketsEpoxyTransformer
import com.galrotro.android.dayofevent.mytickets.getViewInjector
import com.galrotro.android.dayofevent.mytickets.api.model.Action
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentPrompt
import com.galrotro.android.dayofevent.mytickets.databinding.SgeTicketsPromptNormalViewBinding
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.ui.animation.AnimationUtils
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.loadBlankSafe
import com.galrotro.android.ui.utilities.setDebounceOnClickListener
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import javax.inject.Inject

class MyTicketsBuzzfeedPromptNormalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), MyTicketsBuzzfeedView<MyTicketsBuzzfeedContentPrompt> {

    /**
     * Because this is lateinit, onChanged or either click handler throws
     * UninitializedPropertyAccessException if it runs before data is assigned.
     */
    override lateinit var data: MyTicketsBuzzfeedContentPrompt

    @Inject
    lateinit var imageLoader: SgImageLoader

    override var listener: MyTicketsEpoxyTransformer.Listener? = null

    /**
     * The binding inflates with this card as the parent, so the layout's views become the card's
     * content.
     */
    val binding = SgeTicketsPromptNormalViewBinding.inflate(layoutInflater(), this)

    init {
        // Layout editor previews skip injection, which leaves imageLoader unassigned there.
        if (!isInEditMode) {
            context.getViewInjector().inject(this)
        }

        // The 8dp corner radius is converted to pixels for the screen density.
        radius = 8f.dpToPx(context)
        preventCornerOverlap = false

        // Tapping the card accepts the prompt only if it offers an affirmative action
        setDebounceOnClickListener {
            // When actions is null, the expression becomes null == true, which is false, so the
            // tap does nothing.
            if (data.data.actions?.any { it.type == Action.Type.AFFIRMATIVE } == true) {
                listener?.onPromptAccept(data)
            }
        }

        binding.imageClose.setDebounceOnClickListener {
            // The dismiss callback runs inside waitForRipple instead of firing straight from the
            // click.
            AnimationUtils.waitForRipple(binding.imageClose) {
                listener?.onPromptDismiss(data)
            }
        }
    }

    override fun onChanged() {
        // Destructuring uses the component functions of data.data in declaration order, so
        // reordering its properties changes what image, info and actions receive.
        val (image, info, actions) = data.data

        binding.textTitle.setTextOrGoneIfEmpty(info?.name)
        binding.textDescription.setTextOrGoneIfEmpty(info?.shortDescription)

        // The close button is hidden when actions is null or has no DISMISS entry.
        binding.imageClose.isVisible = actions?.any { it.type == Action.Type.DISMISS } == true

        binding.image.loadBlankSafe(imageLoader, image?.imageForDevice(context))
    }
}
