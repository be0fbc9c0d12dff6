package com.vallavel.alliance.ui.activities.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vallavel.alliance.core.R
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

/** A debug screen: the subclass's debug fragment under its title, given the intent's extras. */
abstract class AllianceBMSActivity : AppCompatActivity() {

    abstract fun getDebugFragment(args: Bundle?): BaseDebugScreenFragment?

    abstract fun getScreenTitle(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alliance_bms)
        title = getScreenTitle()
        if (savedInstanceState == null) {
            getDebugFragment(intent?.extras)?.let {
                supportFragmentManager.beginTransaction().replace(R.id.debug_fragment_container, it).commit()
            }
        }
    }
}
