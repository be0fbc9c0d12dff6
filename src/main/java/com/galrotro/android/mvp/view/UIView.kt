package com.galrotro.android.mvp.view

import androidx.annotation.StringRes

/** A view that a presenter drives; it resolves the presenter's string resources. */
interface UIView {
    /**
     * Lets presenters get text without holding a Context.
     */
    fun resolveString(@StringRes id: Int): String
}
