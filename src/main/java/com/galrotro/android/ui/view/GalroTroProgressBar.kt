package com.galrotro.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The SDK's indeterminate progress indicator. */
class GalroTroProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleSmall,
) : ProgressBar(context, attrs, defStyleAttr)
