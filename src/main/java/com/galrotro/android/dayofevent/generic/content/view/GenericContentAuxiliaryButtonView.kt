/*
 * Shows a pair of optional actions on two buttons and reports clicks to the listener. Set
 * listener, contentContext and data before any click can happen. Call onChanged after assigning
 * data so both buttons show the new pair. The click handlers read data only when a click happens,
 * so they always act on the latest pair.
 */
package com.galrotro.android.dayofevent.generic.content.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.databinding.SgGenericContentAuxiliaryButtonBinding
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.common.model.content.GenericContent

/**
 * Displays the auxiliary buttons
 */
class GenericContentAuxiliaryButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), GenericContentActionView {

    override lateinit var listener: GenericContentActionView.Listener
    override lateinit var contentContext: GenericContentContext
    lateinit var data: Pair<GenericContent.Item.ItemAction?, GenericContent.Item.ItemAction?>

    private val binding: SgGenericContentAuxiliaryButtonBinding

    init {
        binding = SgGenericContentAuxiliaryButtonBinding.inflate(layoutInflater(), this)

        // This assumes the first action is non-null whenever button1 can be clicked, because
        // data.first is force-unwrapped.
        binding.button1.setOnClickListener { listener.onClick(contentContext, data.first!!.action) }
        binding.button2.setOnClickListener { listener.onClick(contentContext, data.second!!.action) }
    }

    fun onChanged() {
        val (action1, action2) = data

        binding.button1.setGenericContent(action1)
        binding.button2.setGenericContent(action2)
    }
}
