package com.galrotro.android.dayofevent.orderstatus

/**
 * What the order status and additional info dialogs report; the SDK's analytics are dummies
 * (`SdkDummyAnalyticsModule` provides `object : OrderStatusAnalytics {}`), so each report does
 * nothing unless an implementation says otherwise.
 */
interface OrderStatusAnalytics {
    /**
     * The default bodies do nothing, so an implementation overrides only the reports it sends.
     */
    fun onOrderStatusDetailsShown(eventId: String?, orderId: String?) = Unit

    fun onAdditionalNotesShown(eventId: String?, ticketGroupId: String?, ticketGroupDisplayType: String?) = Unit
}
