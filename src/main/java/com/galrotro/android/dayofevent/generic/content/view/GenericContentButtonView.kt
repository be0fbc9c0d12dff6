/*
 * Binds one action item to a single button and forwards each click to the listener, together with
 * the shared contentContext and the item's action. listener, contentContext and data must be set
 * before the first click. onChanged must run after data changes so the button is refreshed.
 */
package com.galrotro.android.dayofevent.generic.content.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.databinding.SgGenericContentButtonBinding
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.common.model.content.GenericContent

/**
 * Displays a single button
 */
class GenericContentButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), GenericContentActionView {

    override lateinit var listener: GenericContentActionView.Listener
    override lateinit var contentContext: GenericContentContext
    lateinit var data: GenericContent.Item.ItemAction

    private val binding: SgGenericContentButtonBinding

    init {
        binding = SgGenericContentButtonBinding.inflate(layoutInflater(), this)

        // The lambda reads data when the click happens, not when it is registered, so reassigning
        // data needs no new click listener.
        binding.button.setOnClickListener { listener.onClick(contentContext, data.action) }
    }

    fun onChanged() {
        binding.button.setGenericContent(data)
    }

    interface Listener {
        fun onClick(context: GenericContentContext, data: GenericContent.Item)
    }
}
