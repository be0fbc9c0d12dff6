package com.galrotro.android.ui.view

import android.content.Context
import android.util.AttributeSet

/** A frame whose content is clipped to rounded corners (8dp). */
class RoundedBackgroundFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RoundedFrameLayout(context, attrs, defStyleAttr, 8f)
