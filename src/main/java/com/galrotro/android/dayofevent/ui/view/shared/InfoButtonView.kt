/*
 * An info button whose text colour and border tint follow a LIGHT or DARK choice. setTheme picks a
 * theme attribute, applies it to the text through Typestyles, then resolves the same attribute to
 * a concrete colour. The border drawable is tinted with that colour at half alpha.
 */
package com.galrotro.android.dayofevent.ui.view.shared

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import com.galrotro.android.dayofevent.ui.R
import com.galrotro.android.dayofevent.ui.databinding.SgeInfoButtonBinding
import com.galrotro.android.design.typography.Typestyles
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setVectorDrawable

internal class InfoButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: SgeInfoButtonBinding = SgeInfoButtonBinding.inflate(layoutInflater(), this)

    fun setTheme(value: ViewTheme) {
        // LIGHT and DARK map to different primary text colour attributes.
        val textColor = when (value) {
            ViewTheme.LIGHT -> R.attr.sgColorTextPrimary
            ViewTheme.DARK -> R.attr.sgColorTextPrimaryAlt
        }

        with(Typestyles) {
            setTextColorAttr(binding.info, textColor)
        }

        // Resolve the theme attribute to the actual color before tinting the border
        val resolvedColor = TypedValue()
        // resolveRefs is true, so chained references are followed and `data` holds the final
        // colour.
        context.theme.resolveAttribute(textColor, resolvedColor, true)

        with(binding.border) {
            setVectorDrawable(
                R.drawable.sge_ic_sg_info_button,
                ColorUtils.setAlphaComponent(resolvedColor.data, 128)
            )
        }
    }
}
