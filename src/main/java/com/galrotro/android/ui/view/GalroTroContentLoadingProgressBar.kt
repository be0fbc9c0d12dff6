package com.galrotro.android.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.ContentLoadingProgressBar

/** The SDK's progress indicator that shows only once a wait lasts, and for a short while at least. */
class GalroTroContentLoadingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ContentLoadingProgressBar(context, attrs)
