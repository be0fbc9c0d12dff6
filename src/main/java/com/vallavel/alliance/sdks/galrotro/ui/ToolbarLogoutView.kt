/*
 * A toolbar widget that inflates vw_toolbar_logout_sg into itself from either constructor and
 * keeps its logout text view. updateView asks for a redraw and a new layout pass.
 */
package com.vallavel.alliance.sdks.galrotro.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.vallavel.alliance.sdks.galrotro.R

class ToolbarLogoutView : FrameLayout {
    private lateinit var mMenuLogout: TextView

    constructor(c: Context) : super(c) {
        initView()
    }

    constructor(c: Context, attrs: AttributeSet) : super(c, attrs) {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.vw_toolbar_logout_sg, this)
        // The just-inflated layout must contain toolbar_logout, because the result goes into a
        // non-null TextView field.
        mMenuLogout                 = findViewById(R.id.toolbar_logout)
    }

    protected fun updateView() {
        invalidate()
        requestLayout()
    }
}
