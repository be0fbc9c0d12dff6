/*
 * Binds one optional item action to a button. The button is hidden when the action is null.
 * Otherwise it gets a label, an optional tint, white text and a click handler that passes the
 * action to the listener.
 */
@file:JvmName("GenericImageCardViewKt")

package com.galrotro.android.dayofevent.widgets.imagecard

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.galrotro.android.dayofevent.widgets.R
import com.galrotro.android.ui.widgets.GalroTroButton
import com.galrotro.domain.common.model.content.GenericContent
import com.galrotro.domain.view.extensions.withTint
import com.galrotro.java.util.toColorIntOrNull

/** Binds the given action to this button, which is shown only if the action is not null */
internal fun GalroTroButton.bindTo(button: GenericContent.Item.ItemAction?, listener: GenericImageCardView.Listener) {
  isVisible = button != null
  button?.let {
    val action = it.action
    // When there is no label, the action's raw value is shown instead.
    text = it.label ?: it.rawValue
    // The background is tinted only when the meta color parses; otherwise the existing drawable
    // stays.
    action?.meta?.color?.let { color ->
      color.toColorIntOrNull()?.let { colorInt ->
        background = background.withTint(colorInt)
      }
    }
    setTextColor(ContextCompat.getColor(context, R.color.sg_palette_white))
    // The listener may receive a null action when the item has none.
    setOnClickListener {
      listener.onClick(action)
    }
  }
}
