/*
 * Toolbar activity in which both the toolbar up arrow and the back key go through one handler,
 * which launches a view intent for the current persona's deep link when this is the task root,
 * then closes the screen.
 */
package com.vallavel.alliance.components.audioplayer.ui

import android.content.Intent
import android.net.Uri
import com.vallavel.alliance.components.ComponentToolbarActivity
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.util.android.PackageUtils

class AudioDetailActivity : ComponentToolbarActivity() {

    override fun onSupportNavigateUp(): Boolean {
        handleBackPressed()
        // Returning true reports the up navigation as handled.
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        handleBackPressed()
    }

    private fun handleBackPressed() {
        if (isTaskRoot) {
            //nothing below this activity, so open the current persona's initial deep link
            val launchIntent: Intent = Intent(Intent.ACTION_VIEW,
                Uri.parse(AppPersonaProvider.currentPersona.initialDeepLink))
            PackageUtils.safeLaunchIntent(this, launchIntent)
        }
        // Runs in both cases, so the screen closes whether or not the deep link was launched.
        finish()
    }
}
