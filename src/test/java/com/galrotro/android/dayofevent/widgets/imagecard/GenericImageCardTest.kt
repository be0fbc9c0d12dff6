/*
 * Registers a WidgetViewInjector that gives a GenericImageCardView an SgImageLoader, then parses a
 * generic image card widget. Its view is built through GenericImageCardViewModel_, as a list would
 * build it: buildView first, then bind. The listener records each action handed to it, so a tap on
 * the first button is checked by the link url that action carries.
 */
package com.galrotro.android.dayofevent.widgets.imagecard

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.R
import com.galrotro.android.dayofevent.widgets.WidgetViewInjector
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.gson.GalroTroGson
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.domain.common.model.content.GenericContent
import org.junit.Assert.assertEquals
import com.google.android.material.R as MaterialR
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An event's image card (read from the widgets response) shows its texts and hands a tapped button's action to its listener. */
@RunWith(RobolectricTestRunner::class)
class GenericImageCardTest {

    @Test
    fun theImageCardsButtonHandsItsActionToTheListener() {
        // Registered before the view is built, so the card view finds this injector under
        // COMPONENT_NAME.
        GalroTroDaggerUtils.registerViewComponent(WidgetViewInjector.COMPONENT_NAME, object : WidgetViewInjector {
            override fun inject(view: GenericImageCardView) {
                view.imageLoader = SgImageLoader()
            }
        })
        val response = GalroTroGson.standardGson.fromJson(
            """{"event_id":"9001","widgets":[{"type":"generic_image_card","id":"c1","data":{"background":{"color":"#FF00AA00"},
               "header":"Fan zone","description":"Open two hours before the game",
               "buttons":[{"label":"See the map","action":{"type":"link","meta":{"url":"https://example.com/fanzone","color":"#FF0000AA"}}}]}}]}""",
            WidgetsResponse::class.java,
        )
        val card = response.widgets!!.single() as WidgetsResponse.Widget.GenericImageCard
        val clicked = mutableListOf<GenericContent.Item.ItemAction.Action?>()
        // The model takes at most two buttons as a pair, and getOrNull gives null for a missing
        // one. With one button the pair is (See the map, null), which is why button2 is expected
        // to be GONE.
        val model = GenericImageCardViewModel_()
            .background(card.data.background)
            .headerText(card.data.header)
            .descriptionText(card.data.description)
            .buttons(card.data.buttons.getOrNull(0) to card.data.buttons.getOrNull(1))
            .logo(card.data.logo)
            .widgetData(WidgetData(card, response.eventId))
            .listener(object : GenericImageCardView.Listener {
                override fun onClick(action: GenericContent.Item.ItemAction.Action?) {
                    clicked += action
                }
            })
        // buildView inflates into a parent whose context carries a MaterialComponents light theme.
        val view = model.buildView(FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), MaterialR.style.Theme_MaterialComponents_Light)))
        // bind fills the built view from the model's fields. The checks below read the view only
        // after this.
        model.bind(view)

        assertEquals("Fan zone", view.findViewById<TextView>(R.id.headline).text.toString())
        assertEquals("See the map", view.findViewById<TextView>(R.id.button1).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.button2).visibility)
        view.findViewById<View>(R.id.button1).performClick()
        // Exactly one click reached the listener. It carried the Link action whose meta url came
        // from the JSON.
        assertEquals(listOf("https://example.com/fanzone"), clicked.map { (it as GenericContent.Item.ItemAction.Action.Link).meta?.url })
    }
}
