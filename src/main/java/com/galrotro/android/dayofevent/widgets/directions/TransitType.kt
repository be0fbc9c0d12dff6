package com.galrotro.android.dayofevent.widgets.directions

/** How the user would travel to the venue: the map widget's transit choices. */
enum class TransitType {
    CAR,
    PUBLIC_TRANS,
    WALKING,
}
