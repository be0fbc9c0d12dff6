/*
 * Epoxy view cell showing one button with a fixed label from a string resource, whose tap hands
 * multiUrl to onClick. Epoxy sets multiUrl as a model prop and onClick as a callback prop, and the
 * click listener, wired once at construction, reads whichever values are current at tap time.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding
import com.galrotro.android.ui.utilities.layoutInflater

internal class SelectTicketMultiCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @set:CallbackProp
    var onClick: ((String) -> Unit)? = null

    @set:ModelProp
    lateinit var multiUrl: String

    private val binding = SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding.inflate(layoutInflater(), this)

    init {
        binding.button.setOnClickListener {
            // The safe call skips reading multiUrl when onClick is null, but once onClick is set,
            // multiUrl must already be set or reading the lateinit property throws.
            onClick?.invoke(multiUrl)
        }
    }

    @AfterPropsSet
    fun onChanged() {
        // The label ignores multiUrl, so every bound model shows the same text.
        binding.button.text = context.getString(R.string.sg_google_pay_add_all)
    }
}
