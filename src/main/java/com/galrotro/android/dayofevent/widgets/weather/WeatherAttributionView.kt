/*
 * Inflates the attribution layout into this frame once and sends taps on its attribution view to
 * whichever listener is set at that moment.
 */
package com.galrotro.android.dayofevent.widgets.weather

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.galrotro.android.dayofevent.widgets.weather.databinding.SgWidgetsWeatherAttributionBinding
import com.galrotro.android.ui.utilities.layoutInflater

/** The weather data's credit below the widgets; a tap hands on to [listener]. */
class WeatherAttributionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    interface Listener {
        fun onWeatherAttributionClicked()
    }

    /**
     * This may be set or replaced after construction; while it is null, taps are ignored.
     */
    var listener: Listener? = null

    init {
        SgWidgetsWeatherAttributionBinding.inflate(layoutInflater(), this).attribution.setOnClickListener {
            listener?.onWeatherAttributionClicked()
        }
    }
}
