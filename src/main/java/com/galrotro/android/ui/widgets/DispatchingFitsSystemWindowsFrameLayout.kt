package com.galrotro.android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame that a screen's child screens (phone verification) open in. */
class DispatchingFitsSystemWindowsFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
