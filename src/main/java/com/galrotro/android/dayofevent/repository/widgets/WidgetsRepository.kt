/*
 * Binds the shared day-of-event repository contract to widgets responses, adding no members of its
 * own.
 */
package com.galrotro.android.dayofevent.repository.widgets

import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.repository.shared.DayOfEventRepository

interface WidgetsRepository : DayOfEventRepository<WidgetsResponse>
