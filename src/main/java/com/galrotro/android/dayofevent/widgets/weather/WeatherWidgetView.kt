/*
 * Fills a weather layout from the Weather model: a large icon, a title with an optional date
 * postfix, up to two temperatures, a summary and up to four hourly forecast slots. Callers must
 * set weather before calling onChanged, because it is lateinit and reading it unset throws. Each
 * call sets the text and visibility of every view again from the current data, so it can be
 * repeated with new data. Temperature strings come from a degree format string resource plus the
 * unit's symbol.
 */
package com.galrotro.android.dayofevent.widgets.weather

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse.Widget.Weather
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse.Widget.Weather.Data.TempUnit
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetView
import com.galrotro.android.dayofevent.widgets.weather.databinding.SgWidgetsWeatherViewBinding
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setImageResourceOrGone
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import com.galrotro.android.ui.utilities.setTransitionGroupCompat
import com.galrotro.android.utilities.DateHelper

public class WeatherWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WidgetView(context, attrs, defStyleAttr) {
    override val shouldSetPadding: Boolean = false
    override var shouldSetBottomMargin: Boolean = false

    override lateinit var widgetData: WidgetData
    /**
     * Must be assigned before onChanged runs; onChanged reads only this property, not widgetData.
     */
    public lateinit var weather: Weather
    /**
     * Inflated with attachToParent true, so the layout's children are added to this view during
     * construction.
     */
    private val binding = SgWidgetsWeatherViewBinding.inflate(layoutInflater(), this, true)

    init {
        setTransitionGroupCompat(true)
    }

    @Suppress("ComplexMethod", "LongMethod")
    public fun onChanged() {
        val data = weather.data

        // A missing primary block or a missing icon gives a null id, and the image view is then
        // hidden.
        val weatherIconResId = data.main.primary?.icon?.let { getLargeIcon(it) }
        binding.imageIcon.setImageResourceOrGone(weatherIconResId)

        // Both format arguments default to an empty string, so the format call never receives
        // null; the title is hidden only when the formatted result is empty.
        val titleText = data.title?.text ?: ""
        val datePostfix = data.title?.datetimeLocalPostfix
            ?.let { DateHelper.getDayDate(context, it.time, true) }
            .orEmpty()
        binding.textTitle.setTextOrGoneIfEmpty(
            resources.getString(R.string.sg_weather_title_with_postfix_format, titleText, datePostfix)
        )

        val tempPrimary = data.main.primary?.tempPrimary
        val tempSecondary = data.main.primary?.tempSecondary

        // The unit suffix goes on the last temperature shown
        val primaryText = when {
            tempPrimary != null && tempSecondary != null -> {
                tempPrimary.getDegreeSuffixed()
            }

            tempPrimary != null -> {
                data.tempUnit.suffixing(tempPrimary.getDegreeSuffixed())
            }

            else -> null
        }

        val secondaryText = when {
            tempSecondary != null -> {
                data.tempUnit.suffixing(tempSecondary.getDegreeSuffixed())
            }

            else -> null
        }

        binding.textTempPrimary.setTextOrGoneIfEmpty(primaryText)
        binding.textTempSecondary.setTextOrGoneIfEmpty(secondaryText)
        // The divider appears only when both temperature views have text, so a single temperature
        // is never shown next to a divider.
        binding.viewTempDivider.isVisible = !primaryText.isNullOrEmpty() && !secondaryText.isNullOrEmpty()

        binding.textSummary.setTextOrGoneIfEmpty(data.main.summary)

        val hourlyData = data.hourly?.data
        // The top keyline follows the same emptiness check that hides the first hourly slot.
        binding.viewKeylineTop.isVisible = !hourlyData.isNullOrEmpty()

        // Each of the four slots reads the hourly item at its own index. A slot hides its
        // container and all its child views when the list is too short, so stale values from an
        // earlier call do not remain visible.
        if (hourlyData.isNullOrEmpty()) {
            binding.sectionOne.isVisible = false
            binding.sectionOneTime.isVisible = false
            binding.sectionOneTemp.isVisible = false
            binding.sectionOneIcon.isVisible = false
            binding.sectionOneIconText.isVisible = false
        } else {
            val item = hourlyData.first()

            binding.sectionOne.isVisible = true

            // A missing date leaves the time view hidden, while the other views in the slot still
            // show.
            val time = item.date?.let { DateHelper.getTime(context, it.time, true) }
            binding.sectionOneTime.setTextOrGoneIfEmpty(time)
            // temp is formatted without a null check, so the temperature view shows whenever its
            // slot is visible.
            binding.sectionOneTemp.setTextOrGoneIfEmpty(item.temp.getDegreeSuffixed())

            val iconResIdSection1 = item.icon?.let { getSmallIcon(it) }
            binding.sectionOneIcon.setImageResourceOrGone(iconResIdSection1)
            binding.sectionOneIconText.setTextOrGoneIfEmpty(item.iconText)
        }

        // The isNullOrEmpty check lets the compiler smart-cast hourlyData to non-null before size
        // is read. For example, a list of size 3 shows slots one to three and hides slot four.
        if (hourlyData.isNullOrEmpty() || hourlyData.size < 2) {
            binding.sectionTwo.isVisible = false
            binding.sectionTwoTime.isVisible = false
            binding.sectionTwoTemp.isVisible = false
            binding.sectionTwoIcon.isVisible = false
            binding.sectionTwoIconText.isVisible = false
        } else {
            val item = hourlyData[1]

            binding.sectionTwo.isVisible = true
            val time = item.date?.let { DateHelper.getTime(context, it.time, true) }
            binding.sectionTwoTime.setTextOrGoneIfEmpty(time)
            binding.sectionTwoTemp.setTextOrGoneIfEmpty(item.temp.getDegreeSuffixed())

            val iconResIdSection2 = item.icon?.let { getSmallIcon(it) }
            binding.sectionTwoIcon.setImageResourceOrGone(iconResIdSection2)
            binding.sectionTwoIconText.setTextOrGoneIfEmpty(item.iconText)
        }

        if (hourlyData.isNullOrEmpty() || hourlyData.size < 3) {
            binding.sectionThree.isVisible = false
            binding.sectionThreeTime.isVisible = false
            binding.sectionThreeTemp.isVisible = false
            binding.sectionThreeIcon.isVisible = false
            binding.sectionThreeIconText.isVisible = false
        } else {
            val item = hourlyData[2]

            binding.sectionThree.isVisible = true
            val time = item.date?.let { DateHelper.getTime(context, it.time, true) }
            binding.sectionThreeTime.setTextOrGoneIfEmpty(time)
            binding.sectionThreeTemp.setTextOrGoneIfEmpty(item.temp.getDegreeSuffixed())

            val iconResIdSection3 = item.icon?.let { getSmallIcon(it) }
            binding.sectionThreeIcon.setImageResourceOrGone(iconResIdSection3)
            binding.sectionThreeIconText.setTextOrGoneIfEmpty(item.iconText)
        }

        if (hourlyData.isNullOrEmpty() || hourlyData.size < 4) {
            binding.sectionFour.isVisible = false
            binding.sectionFourTime.isVisible = false
            binding.sectionFourTemp.isVisible = false
            binding.sectionFourIcon.isVisible = false
            binding.sectionFourIconText.isVisible = false
        } else {
            val item = hourlyData[3]

            binding.sectionFour.isVisible = true
            val time = item.date?.let { DateHelper.getTime(context, it.time, true) }
            binding.sectionFourTime.setTextOrGoneIfEmpty(time)
            binding.sectionFourTemp.setTextOrGoneIfEmpty(item.temp.getDegreeSuffixed())

            val iconResIdSection4 = item.icon?.let { getSmallIcon(it) }
            binding.sectionFourIcon.setImageResourceOrGone(iconResIdSection4)
            binding.sectionFourIconText.setTextOrGoneIfEmpty(item.iconText)
        }
    }

    /**
     * Formats this Int with the degree format resource and adds no unit symbol.
     */
    private fun Int.getDegreeSuffixed(): String {
        return resources.getString(R.string.sg_weather_temp_with_degree_format, this)
    }

    /**
     * Appends the unit symbol directly, with no separator, to a string that is already formatted.
     */
    private fun TempUnit.suffixing(value: String): String {
        return value + symbol
    }
}
