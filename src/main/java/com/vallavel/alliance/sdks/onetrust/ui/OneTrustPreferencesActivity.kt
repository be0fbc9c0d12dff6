/*
 * Hosts an empty AllianceFragment as its single pane and, right after the base setup, opens the
 * privacy preference UI through AlliancePrivacyUtil.
 */
package com.vallavel.alliance.sdks.onetrust.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity
import com.vallavel.alliance.ui.fragments.AllianceFragment

class OneTrustPreferencesActivity : SinglePaneToolbarActivity() {
    override fun onCreatePane(): Fragment = AllianceFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AlliancePrivacyUtil.showPrivacyPreferences(this)
    }
}
