package com.galrotro.api.model.checkout

import java.math.BigDecimal

/**
 * What checkout shows of the product bought: the listing's id, seller, notes, prices and place.
 */
interface ProductInformationDelegate {
    /**
     * Only id is non-null; checkout must cope with every other field being absent.
     */
    val id: String
    val brokerNotes: String?
    val fees: BigDecimal?
    val marketName: String?
    val basePrice: BigDecimal?
    val rawRowName: String?
    val rawSectionName: String?
}
