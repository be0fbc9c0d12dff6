package com.galrotro.android.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.ContentLoadingProgressBar

/** The SDK's progress indicator that shows only for a wait that lasts, and then for a while. */
class GalroTroContentLoadingProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ContentLoadingProgressBar(context, attrs)
