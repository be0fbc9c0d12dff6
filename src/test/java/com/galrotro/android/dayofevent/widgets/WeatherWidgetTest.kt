/*
 * Parses a widgets response holding a lineup widget and a weather widget. It binds the weather one
 * to a WeatherWidgetView and reads the rendered texts. It also checks that the lineup entry, with
 * no data, comes back as NotImplemented carrying only its id.
 */
package com.galrotro.android.dayofevent.widgets

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.dayofevent.widgets.weather.R
import com.galrotro.android.dayofevent.widgets.weather.WeatherWidgetView
import com.galrotro.android.gson.GalroTroGson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The weather row of an event's widgets shows its temperatures with their unit. */
@RunWith(RobolectricTestRunner::class)
class WeatherWidgetTest {

    @Test
    fun theWeatherRowShowsTheTemperatureWithItsUnit() {
        // temp_primary 72 with temp_unit C is expected to render as 72°C, the unit following the
        // degree sign.
        val response = GalroTroGson.standardGson.fromJson(
            """{"event_id":"9001","widgets":[{"type":"lineup","id":"l1"},{"type":"weather","id":"w1","data":{"title":{"text":"Game day"},
               "main":{"primary":{"icon":"clear-day","temp_primary":72},"summary":"Sunny"},"temp_unit":"C"}}]}""",
            WidgetsResponse::class.java,
        )
        val weather = response.widgets!!.filterIsInstance<WidgetsResponse.Widget.Weather>().single()
        val view = WeatherWidgetView(RuntimeEnvironment.getApplication())
        // Both widgetData and weather are set before onChanged is called by hand, so the texts
        // read below come from this widget.
        view.widgetData = WidgetData(weather, response.eventId)
        view.weather = weather
        view.onChanged()

        assertEquals("72°C", view.findViewById<TextView>(R.id.text_temp_primary).text.toString())
        assertEquals("Sunny", view.findViewById<TextView>(R.id.text_summary).text.toString())
        // The lineup widget keeps its first place in the list and its id, and is compared whole
        // with NotImplemented("l1").
        assertEquals(WidgetsResponse.Widget.NotImplemented("l1"), response.widgets!!.first())
    }
}
