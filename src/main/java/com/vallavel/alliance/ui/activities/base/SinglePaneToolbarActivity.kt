package com.vallavel.alliance.ui.activities.base

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.vallavel.alliance.R
import com.vallavel.alliance.components.actionbar.ActionbarViewModel

private const val STATE_TOOLBAR_TITLE = "toolbar_title"

/**
 * A screen of one fragment (the pane, from onCreatePane) under the app's toolbar. The toolbar shows
 * the app's logo (LOGO) or a title (TITLE); subclasses set it up in setupToolbar or onCreatePane.
 */
abstract class SinglePaneToolbarActivity : AppCompatActivity() {

    protected val actionbarViewModel: ActionbarViewModel by lazy {
        ViewModelProvider(this).get(ActionbarViewModel::class.java)
    }

    abstract fun onCreatePane(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.pane_container })
        setupToolbar()
        // A recreated activity gets its pane back from the fragment manager, and its toolbar title from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.pane_container, onCreatePane()).commit()
        } else {
            savedInstanceState.getCharSequence(STATE_TOOLBAR_TITLE)?.let { supportActionBar?.title = it }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence(STATE_TOOLBAR_TITLE, supportActionBar?.title)
    }

    open fun setupToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(!isTaskRoot)
        setupToolbarState(actionbarViewModel.toolbarState)
    }

    fun setupToolbarState(state: ActionbarViewModel.ToolbarState) {
        actionbarViewModel.toolbarState = state
        supportActionBar?.setDisplayShowTitleEnabled(state == ActionbarViewModel.ToolbarState.TITLE)
    }

    fun setupToolbarTitle(title: String) {
        actionbarViewModel.setupToolbarText(title)
        supportActionBar?.title = title
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
