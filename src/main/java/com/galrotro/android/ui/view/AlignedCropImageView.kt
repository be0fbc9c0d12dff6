package com.galrotro.android.ui.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image scaled to fill the view and cropped at the bottom and sides: its top edge stays in view. */
class AlignedCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    init {
        // MATRIX makes the view draw with the imageMatrix set in setFrame.
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        val image = drawable ?: return changed
        // A drawable with no intrinsic size, such as a plain colour, keeps the previous matrix.
        if (image.intrinsicWidth > 0 && image.intrinsicHeight > 0) {
            // The larger of the two ratios fills both sides. For example, a 400x100 image in a
            // 200x100 view gets scale 1 and dx -100, so it is centred and cropped at the sides.
            val scale = maxOf((r - l).toFloat() / image.intrinsicWidth, (b - t).toFloat() / image.intrinsicHeight)
            val dx = ((r - l) - image.intrinsicWidth * scale) / 2
            // There is no vertical translation, so any overflow falls off the bottom.
            imageMatrix = Matrix().apply { setScale(scale, scale); postTranslate(dx, 0f) }
        }
        return changed
    }
}
