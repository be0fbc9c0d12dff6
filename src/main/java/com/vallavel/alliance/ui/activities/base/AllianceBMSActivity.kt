// Placeholder until the host helper's AllianceBMSActivity merges (take theirs): only what the SDK debug screens call.
package com.vallavel.alliance.ui.activities.base

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

/** A debug screen: the activity's debug fragment under its title; the intent's extras are the fragment's args. */
abstract class AllianceBMSActivity : AppCompatActivity() {
    abstract fun getDebugFragment(args: Bundle?): BaseDebugScreenFragment?

    abstract fun getScreenTitle(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        title = getScreenTitle()
        if (savedInstanceState == null) {
            getDebugFragment(intent.extras)?.let {
                supportFragmentManager.beginTransaction().add(container.id, it).commitNow()
            }
        }
    }
}
