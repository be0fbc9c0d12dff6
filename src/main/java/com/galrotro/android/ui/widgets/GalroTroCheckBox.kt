package com.galrotro.android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.checkbox.MaterialCheckBox

/** The SDK's check box. */
class GalroTroCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialCheckBox(context, attrs)
