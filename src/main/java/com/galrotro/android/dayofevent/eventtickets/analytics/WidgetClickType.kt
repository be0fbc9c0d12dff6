/*
 * Names the widget kinds whose taps onClickWidget reports.
 */
package com.galrotro.android.dayofevent.eventtickets.analytics

enum class WidgetClickType {
    SPOTIFY, SNAPCHAT, LYFT
}
