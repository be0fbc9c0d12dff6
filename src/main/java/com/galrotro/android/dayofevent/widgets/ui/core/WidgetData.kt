/*
 * Pairs a widget response entry with an optional event id.
 */
package com.galrotro.android.dayofevent.widgets.ui.core

import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse

data class WidgetData(
    val widget: WidgetsResponse.Widget,
    val eventId: String?,
)
