package com.galrotro.android.dayofevent.widgets.directions.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.widgets.directions.R
import com.galrotro.android.dayofevent.widgets.directions.TransitTimes
import com.galrotro.android.dayofevent.widgets.directions.TransitType
import com.galrotro.android.dayofevent.widgets.directions.databinding.SgMapWidgetDestinationTimesBinding
import com.galrotro.android.ui.utilities.layoutInflater

/** The car, transit and walking times to the venue; a tap picks the mode shown on the map. */
class MapWidgetDestinationTimesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onClick(transitType: TransitType)
    }

    private val binding = SgMapWidgetDestinationTimesBinding.inflate(layoutInflater(), this)

    var listener: Listener? = null
    var colors: Colors? = null

    init {
        binding.carButton.setOnClickListener { listener?.onClick(TransitType.CAR) }
        binding.transitButton.setOnClickListener { listener?.onClick(TransitType.PUBLIC_TRANS) }
        binding.walkingButton.setOnClickListener { listener?.onClick(TransitType.WALKING) }
    }

    fun onChanged(currentSelection: TransitType, transitTimes: TransitTimes) {
        binding.textCar.show(transitTimes.car.orNull())
        binding.textTransit.show(transitTimes.publicTrans.orNull())
        binding.textWalking.show(transitTimes.walking.orNull())
        val selectedColor = colors?.headerBackground?.let { runCatching { Color.parseColor(it) }.getOrNull() }
        listOf(
            binding.carButton to TransitType.CAR,
            binding.transitButton to TransitType.PUBLIC_TRANS,
            binding.walkingButton to TransitType.WALKING,
        ).forEach { (button, type) ->
            button.isSelected = type == currentSelection
            if (selectedColor != null && button.isSelected) button.setTextColor(selectedColor)
        }
    }

    /** Whole minutes, at least one; a failed lookup shows a dash and a pending one nothing. */
    private fun TextView.show(data: TransitTimes.Data?) {
        text = when (data) {
            is TransitTimes.Data.Content -> context.getString(R.string.sg_map_widget_minutes, (data.duration / 60).coerceAtLeast(1))
            is TransitTimes.Data.Error -> context.getString(R.string.sg_map_widget_no_time)
            null -> ""
        }
    }
}
