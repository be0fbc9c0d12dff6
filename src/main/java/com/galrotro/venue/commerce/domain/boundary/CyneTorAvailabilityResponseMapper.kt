package com.galrotro.venue.commerce.domain.boundary

import com.galrotro.venue.commerce.domain.presentation.VenueCommercePresentation.Directive

/** Reads the API's venue-commerce directive (the venue's action names); none for one it doesn't know. */
class CyneTorAvailabilityResponseMapper {
    /**
     * Matching ignores case. Null or an unknown name gives null.
     */
    fun mapExternalDirectiveToInternalDirective(externalDirective: String?): Directive? = when (externalDirective?.lowercase()) {
        "wallet" -> Directive.WALLET
        "orders" -> Directive.ORDERS
        "scanandpay" -> Directive.SCAN_AND_PAY
        "merchandise" -> Directive.MERCHANDISE
        "fnb" -> Directive.FOOD_AND_BEVERAGE
        "drinks" -> Directive.DRINKS
        "experience" -> Directive.EXPERIENCE
        "qrcode" -> Directive.QR_CODE
        else -> null
    }
}
