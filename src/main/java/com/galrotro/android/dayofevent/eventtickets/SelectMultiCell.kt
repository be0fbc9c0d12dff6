/*
 * Shows a button row that passes a stored URL to a callback when tapped. Its label is set to a
 * fixed string resource.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding
import com.galrotro.android.ui.utilities.layoutInflater

class SelectMultiCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding

    var onMultiClick: ((url: String) -> Unit)? = null

    lateinit var multiUrl: String

    init {
        val view = SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding.inflate(layoutInflater(), this)

        view.button.setOnClickListener {
            // multiUrl is read at tap time, so it must be assigned before any tap, or the lateinit
            // access throws. A null callback makes the tap do nothing.
            onMultiClick?.invoke(multiUrl)
        }

        binding = view
    }

    fun onChanged() {
        binding.button.text = context.getString(R.string.sg_google_pay_add_all)
    }
}
