// Stand-in for Adobe Mobile Core (not served): result callbacks.
package com.adobe.marketing.mobile

fun interface AdobeCallback<T> {
    fun call(value: T)
}

interface AdobeCallbackWithError<T> : AdobeCallback<T?> {
    fun fail(error: AdobeError?)
}

class AdobeError

enum class MobilePrivacyStatus(val value: String) {
    OPT_IN("optedin"), OPT_OUT("optedout"), UNKNOWN("unknown")
}
