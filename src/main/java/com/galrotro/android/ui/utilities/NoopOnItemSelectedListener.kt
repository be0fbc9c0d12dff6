package com.galrotro.android.ui.utilities

import android.view.View
import android.widget.AdapterView

/** An item-selected listener that ignores both calls, for listeners that want only one. */
open class NoopOnItemSelectedListener : AdapterView.OnItemSelectedListener {
    /**
     * Both calls do nothing, so a subclass can override either one without calling super.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) = Unit

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
