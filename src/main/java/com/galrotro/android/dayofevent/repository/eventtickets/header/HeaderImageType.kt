package com.galrotro.android.dayofevent.repository.eventtickets.header

/**
 * The slot of an event header's image, as the display info's images name it.
 */
enum class HeaderImageType(val apiName: String) {
    /**
     * apiName is the slot's name as the display info's images give it; the constant's own name is
     * not used there.
     */
    Primary("primary"),
    Secondary("secondary"),
}
