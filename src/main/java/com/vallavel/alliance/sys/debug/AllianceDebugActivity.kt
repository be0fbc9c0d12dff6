/*
 * An activity that shows the core debug-mode preference screen under a fixed title.
 */
package com.vallavel.alliance.sys.debug

import android.os.Bundle
import com.vallavel.alliance.ui.activities.base.AllianceBMSActivity
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

class AllianceDebugActivity : AllianceBMSActivity() {
    /**
     * Gives the fragment the launching intent's extras rather than the args parameter.
     */
    override fun getDebugFragment(args: Bundle?): BaseDebugScreenFragment = AllianceDebugFragment.create(intent.extras)

    override fun getScreenTitle(): String = "DEBUG MODE"
}
