package com.cynetor.vnwebsdk.protocol

import android.content.Context

/** An outside payment processor, asked to pay when the page requests a payment. */
interface VNPaymentProcessorInterface {
    /**
     * completion has no error argument; it can only report a payment that was taken.
     */
    fun processPayment(context: Context, transactionData: TransactionData, completion: (PaymentRepresentable) -> Unit)
    fun completedPayment(orderId: String, quantity: Int, discount: Int, tips: Int, tax: Int, total: Int, paymentTypes: String)
}
