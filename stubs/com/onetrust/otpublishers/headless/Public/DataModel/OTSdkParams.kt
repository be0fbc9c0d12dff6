// Stand-in for the OneTrust headless SDK (not served): start parameters (none are used).
package com.onetrust.otpublishers.headless.Public.DataModel

class OTSdkParams private constructor() {
    class SdkParamsBuilder private constructor() {
        fun build(): OTSdkParams = OTSdkParams()

        companion object {
            @JvmStatic
            fun newInstance(): SdkParamsBuilder = SdkParamsBuilder()
        }
    }
}
