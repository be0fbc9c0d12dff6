package com.cynetor.vnwebsdk.protocol

import com.cynetor.vnwebsdk.types.VNWebPageType

/** Told when the web view is left: by back, by the close action or by the page. */
interface VNNavigationControllerInterface {
    /**
     * The overloads differ in whether the page type and the origin class are given.
     */
    fun vnFinish()
    fun vnDidDismissWebView(pageType: VNWebPageType)
    fun vnFinish(pageType: VNWebPageType, originClass: String)
}
