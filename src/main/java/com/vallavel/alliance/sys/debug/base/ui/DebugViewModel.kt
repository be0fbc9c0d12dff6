package com.vallavel.alliance.sys.debug.base.ui

import androidx.lifecycle.ViewModel

/** Loads the rows of a developer info screen. */
abstract class DebugViewModel : ViewModel() {
    /**
     * Each subclass decides how the rows it loads reach its fragment.
     */
    abstract fun loadData()
}
