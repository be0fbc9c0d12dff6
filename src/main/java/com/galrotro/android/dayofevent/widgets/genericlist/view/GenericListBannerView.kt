/*
 * Shows a generic list banner's title. The layout is inflated into this frame once, at
 * construction, and setData copies the banner data's title into its text view.
 */
package com.galrotro.android.dayofevent.widgets.genericlist.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.genericlist.R

/** The generic list's header: its title. */
class GenericListBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val title: TextView

    init {
        inflate(context, R.layout.sg_generic_list_banner_view, this)
        // findViewById finds the view only because the inflate call above has already attached the
        // layout.
        title = findViewById(R.id.banner_title)
    }

    fun setData(data: WidgetsResponse.Widget.GenericList.Banner.BannerData) {
        title.text = data.title
    }
}
