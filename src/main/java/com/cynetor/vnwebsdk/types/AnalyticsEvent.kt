package com.cynetor.vnwebsdk.types

/** The analytics events a venue page sends, by the name in its "event" field. */
enum class AnalyticsEvent {
    /**
     * The constant names are the event names, so renaming one stops its event from matching.
     */
    TRACK_USER,
    TRACK_USER_AFFILIATIONS,
    TRACK_RVC_SELECTION,
    TRACK_MENU_ITEM_SELECTION,
    BEGIN_CHECKOUT,
    ADD_ITEM_TO_CART,
    REMOVE_ITEM_FROM_CART,
    COMPLETED_PURCHASE,
    CHECKOUT_PROGRESS,
}
