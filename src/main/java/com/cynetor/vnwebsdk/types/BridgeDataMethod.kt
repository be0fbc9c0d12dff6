/*
 * Lists the method names a bridge message can carry; each constant serializes by its own name,
 * matching its constructor string.
 */
package com.cynetor.vnwebsdk.types

import kotlinx.serialization.Serializable

@Serializable
public enum class BridgeDataMethod(type: String) {
    SDK_SET_BRIGHTNESS("SDK_SET_BRIGHTNESS"),
    SDK_GET_LOCATION("SDK_GET_LOCATION"),
    SDK_SEND_ANALYTICS("SDK_SEND_ANALYTICS"),
    SDK_PAYMENT_REQUEST("SDK_PAYMENT_REQUEST"),
    SDK_MODAL_OPEN("SDK_MODAL_OPEN"),
    SDK_GO_BACK("SDK_GO_BACK"),
    SDK_CLOSE("SDK_CLOSE")
}
