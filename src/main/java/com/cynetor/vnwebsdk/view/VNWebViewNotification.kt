package com.cynetor.vnwebsdk.view

/** The web view's notifications. */
enum class VNWebViewNotification {
    /**
     * The center logs this name, so renaming the constant changes the log line.
     */
    WebViewClosed,
}
