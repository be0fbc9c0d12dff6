// Stand-in for the OneTrust headless SDK's resources (not served): its version string.
package com.onetrust.otpublishers.headless

object R {
    object string {
        @JvmField
        val ot_sdk_version_code = com.vallavel.alliance.sdks.onetrust.R.string.ot_sdk_version_code
    }
}
