/*
 * Carries the parameters of a deep link as one mutable, serializable record, with each Kotlin
 * property bound by kotlinx.serialization to a snake_case key. Callers build it through the
 * primary constructor by property name, or through one of two secondary constructors that take
 * their own parameter names and forward them to the matching properties. Anything a constructor
 * does not pass stays null, except isExternalPaymentProcessor, which falls back to the string
 * "false". Every property is var, so a config can still be filled in or changed after it is built.
 */
package com.cynetor.vnwebsdk.models

import com.cynetor.vnwebsdk.types.ProductType
import com.cynetor.vnwebsdk.types.ServiceType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Several keys differ from the property names: from encodes as "platform", appVersion as
 * "sdk_version", bundleId as "sdk_bundle_id", vnColorPrimary as "bg_color" and vnColorOnPrimary as
 * "accent_color". user and route carry no SerialName and keep their own names. The wallet
 * constructor sets no product, service, event, menu, item, variant or consumable fields. The order
 * constructor never sets serviceType, itemId or variantId, and it requires vnAppVersion and
 * deviceType to be non-null.
 */
@Serializable
data class DeepLinkConfig(
    @SerialName("product_type")
    var product: ProductType? = null,
    @SerialName("service_type")
    var serviceType: ServiceType? = null,
    @SerialName("event_id")
    var eventId: String? = null,
    @SerialName("menu_id")
    var menuId: String? = null,
    @SerialName("item_id")
    var itemId: String? = null,
    @SerialName("variant_id")
    var variantId: String? = null,
    @SerialName("consumable_id")
    var consumableId: String? = null,
    @SerialName("consumable_name")
    var consumableName: String? = null,
    var user: User? = null,
    var route: String? = null,
    @SerialName("platform")
    var from: String? = null,
    @SerialName("bearer_token")
    var bearerToken: String? = null,
    @SerialName("is_external_payment_processor")
    var isExternalPaymentProcessor: String = "false",
    @SerialName("sdk_version")
    var appVersion: String? = null,
    @SerialName("sdk_bundle_id")
    var bundleId: String? = null,
    @SerialName("bg_color")
    var vnColorPrimary: String? = null,
    @SerialName("accent_color")
    var vnColorOnPrimary: String? = null,
    @SerialName("section_row_seat")
    var sectionRowSeat: SectionRowSeat? = null
) {
    /** The wallet links' names for the same fields. */
    constructor(
        path: String?,
        user: User?,
        platform: String?,
        token: String?,
        isExternalPaymentProcessor: String,
        appVersion: String?,
        appId: String?,
        primaryColor: String?,
        onPrimaryColor: String?,
        sectionRowSeat: SectionRowSeat?
    ) : this(
        route = path, user = user, from = platform, bearerToken = token,
        isExternalPaymentProcessor = isExternalPaymentProcessor, appVersion = appVersion, bundleId = appId,
        vnColorPrimary = primaryColor, vnColorOnPrimary = onPrimaryColor, sectionRowSeat = sectionRowSeat
    )

    /** The order and RVC links' names for the same fields. */
    constructor(
        authToken: String?,
        vnAppVersion: String,
        deviceType: String,
        productType: ProductType? = null,
        eventId: String? = null,
        menuId: String? = null,
        consumableId: String? = null,
        consumableName: String? = null,
        user: User? = null,
        path: String? = null,
        appId: String? = null,
        primaryColor: String? = null,
        onPrimaryColor: String? = null,
        locationHash: SectionRowSeat? = null,
        isExternalPaymentProcessor: String = "false"
    ) : this(
        product = productType, eventId = eventId, menuId = menuId, consumableId = consumableId,
        consumableName = consumableName, user = user, route = path, from = deviceType, bearerToken = authToken,
        isExternalPaymentProcessor = isExternalPaymentProcessor, appVersion = vnAppVersion, bundleId = appId,
        vnColorPrimary = primaryColor, vnColorOnPrimary = onPrimaryColor, sectionRowSeat = locationHash
    )
}
