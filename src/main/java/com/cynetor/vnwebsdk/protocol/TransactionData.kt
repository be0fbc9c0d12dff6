package com.cynetor.vnwebsdk.protocol

/** The amounts of a payment the page asks the app to take, as the page sent them. */
data class TransactionData(
    val subtotal: String,
    val discount: String,
    val serviceCharge: String,
    val tax: String,
    val tip: String,
    val orderTotal: String,
    val email: String,
)
