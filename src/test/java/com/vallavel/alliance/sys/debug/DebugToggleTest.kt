/*
 * Checks the debug mode row of the debug menu. openDebugMode builds a new AllianceDebugActivity,
 * checks its title and returns the row. Pressing the row turns DebugUtil.isDebug on and changes
 * the summary. A second, newly built activity also shows the enabled summary, so the setting
 * outlives the screen.
 */
package com.vallavel.alliance.sys.debug

import android.content.Intent
import androidx.preference.Preference
import com.vallavel.alliance.sys.util.DebugUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DebugToggleTest {

    private fun openDebugMode(): Preference {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), AllianceDebugActivity::class.java.name)
        val activity = Robolectric.buildActivity(AllianceDebugActivity::class.java, intent).setup().get()
        assertEquals("DEBUG MODE", activity.title)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AllianceDebugFragment>().single()
        return fragment.findPreference("preference_enable_debug_mode")!!
    }

    @Test
    fun pressingTheDebugRowTogglesDebugModeAndItLasts() {
        val row = openDebugMode()
        assertEquals("OFF (click to enable)", row.summary)
        row.performClick()
        assertTrue(DebugUtil.isDebug())
        assertEquals("ENABLED (click to disable)", row.summary)
        // A freshly built activity reading ENABLED shows the toggle is read back from lasting
        // state rather than kept by the first screen.
        assertEquals("ENABLED (click to disable)", openDebugMode().summary)
    }
}
