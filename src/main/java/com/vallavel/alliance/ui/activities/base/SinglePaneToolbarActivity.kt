// Placeholder until the audio helper's SinglePaneToolbarActivity merges (take theirs): only what the SDK screens call.
package com.vallavel.alliance.ui.activities.base

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.vallavel.alliance.components.actionbar.ActionbarViewModel

/** An activity showing one fragment, the pane, under the toolbar. */
abstract class SinglePaneToolbarActivity : AppCompatActivity() {
    var toolbarState = ActionbarViewModel.ToolbarState.LOGO
        private set

    abstract fun onCreatePane(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        setupToolbar()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(container.id, onCreatePane()).commitNow()
        }
    }

    open fun setupToolbar() {}

    fun setupToolbarState(state: ActionbarViewModel.ToolbarState) {
        toolbarState = state
    }

    fun setupToolbarTitle(title: String) {
        setTitle(title)
    }
}
