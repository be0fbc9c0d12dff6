package com.galrotro.android.rx

import rx.Subscription

object RxUtils {
    /**
     * Unsubscribes when there is a subscription still subscribed; null is fine.
     */
    @JvmStatic
    fun safeUnsubscribe(subscription: Subscription?) {
        // An already unsubscribed subscription is skipped, so calling this twice does nothing
        // more.
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }
}
