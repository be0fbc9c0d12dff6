/*
 * Shows the Adobe debug list fragment as this screen's only pane, under a toolbar set to show just
 * the title "Adobe Data".
 */
package com.vallavel.alliance.sdks.adobe.ui

import androidx.fragment.app.Fragment
import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity

class AdobeDebugActivity: SinglePaneToolbarActivity() {

    override fun onCreatePane(): Fragment = AdobeDebugBMSFragment.create()

    override fun setupToolbar() {
        super.setupToolbar()
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle("Adobe Data")
    }
}
