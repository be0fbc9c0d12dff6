/*
 * Adds an InteropSnapchatWidgetViewModel_ to the collector, configured by the given builder block.
 */
package com.galrotro.android.dayofevent.widgets.snapchat

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.interopSnapchatWidgetView(modelInitializer: InteropSnapchatWidgetViewModelBuilder.() -> Unit) {
    add(InteropSnapchatWidgetViewModel_().apply(modelInitializer))
}
