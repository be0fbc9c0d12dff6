package com.cynetor.vnwebsdk.protocol

/** A payment an outside processor took: its nonce and instrument go back to the page. */
interface PaymentRepresentable {
    /**
     * Neither value may be null; a processor must supply both.
     */
    val nonce: String
    val instrument: String
}
