/*
 * Reports a widgets response as cached only when meta exists and meta.cache is true.
 */
package com.galrotro.android.dayofevent.repository.widgets

import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse

internal object WidgetsCacheFlag : (WidgetsResponse) -> Boolean {
    override fun invoke(response: WidgetsResponse): Boolean = response.meta?.cache == true
}
