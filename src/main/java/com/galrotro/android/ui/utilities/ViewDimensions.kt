package com.galrotro.android.ui.utilities

/**
 * A view's size in pixels.
 */
data class ViewDimensions(val width: Int, val height: Int)
