package com.galrotro.domain.common.model.event

/**
 * How an event's listings are ordered: by deal score, by price, or best seats first.
 */
enum class ListingSortMethod {
    SORT_BY_DEAL_SCORE,
    SORT_BY_PRICE,
    SORT_BY_BEST_SEAT,
}
