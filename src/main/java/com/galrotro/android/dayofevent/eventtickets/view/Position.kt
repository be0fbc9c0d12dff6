package com.galrotro.android.dayofevent.eventtickets.view

/** Where a row stands in its group of rows (one card of several, or alone). */
enum class Position { TOP, MIDDLE, BOTTOM, ONLY }
