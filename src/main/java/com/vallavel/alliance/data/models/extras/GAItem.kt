package com.vallavel.alliance.data.models.extras

/** One item of a purchase event; price in currency units. */
data class GAItem(
    val itemId: String?,
    val itemName: String?,
    val itemCategory: String? = null,
    val itemVariant: String? = null,
    val currency: String? = null,
    val price: Double? = null,
    val quantity: Long? = null,
    val index: Long? = null
)
