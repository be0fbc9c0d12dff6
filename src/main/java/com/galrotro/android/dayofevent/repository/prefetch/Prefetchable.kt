package com.galrotro.android.dayofevent.repository.prefetch

import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsCard

/**
 * A feed item whose screen can be loaded ahead, by the id that the item carries.
 */
sealed class Prefetchable {
    abstract fun prefetchId(): PrefetchId

    /**
     * A membership card; its id is the card id of the card's data.
     */
    data class MembershipCardPrefetchable(val card: MyTicketsCard) : Prefetchable() {
        /**
         * Null, empty and whitespace-only card ids all give Invalid, never Valid("").
         */
        override fun prefetchId(): PrefetchId =
            card.data.cardId?.takeIf { it.isNotBlank() }?.let { PrefetchId.Valid(it) } ?: PrefetchId.Invalid
    }

    /**
     * Invalid marks an item that has no usable id.
     */
    sealed class PrefetchId {
        data class Valid(val value: String) : PrefetchId()
        object Invalid : PrefetchId()
    }
}
