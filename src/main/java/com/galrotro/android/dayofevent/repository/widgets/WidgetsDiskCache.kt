/*
 * Gives the event-keyed day-of-event disk cache one type for widgets responses, for injection.
 */
package com.galrotro.android.dayofevent.repository.widgets

import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.repository.shared.DayOfEventDiskCache

interface WidgetsDiskCache : DayOfEventDiskCache<WidgetsResponse>
