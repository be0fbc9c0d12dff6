/*
 * Starts the PXManager singleton once at app start with the back button disabled, choosing the app
 * ID by environment.
 */
package com.galrotro.api.perimeterx

import android.app.Application
import com.perimeterx.msdk.PXManager
import com.galrotro.android.contract.initializable.AppInitializable
import com.galrotro.api.ApiEnvironment
import javax.inject.Inject

class PerimeterXInitializer @Inject constructor(
    apiEnvironment: ApiEnvironment,
) : AppInitializable {

    /**
     * Prod gets GALROTRO_KEY, and every other ApiEnvironment value falls through to TIXCAST_KEY.
     */
    private val appId = if (apiEnvironment == ApiEnvironment.Prod) GALROTRO_KEY else TIXCAST_KEY

    override fun invoke(application: Application) {
        PXManager.getInstance()
            .setBackButtonDisabled(true)
            .start(application, appId)
    }

    companion object {

        private const val GALROTRO_KEY = "PX_APP_ID_PLACEHOLDER_PROD"
        private const val TIXCAST_KEY = "PX_APP_ID_PLACEHOLDER_OTHER"
    }
}
