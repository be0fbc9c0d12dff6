/*
 * Shows a card with a header image, a logo, a headline, a description and up to two action buttons
 * on a background color. The image loader is injected in `init`, except in the layout editor
 * preview. A caller sets `background`, `buttons`, `listener` and the optional texts and logo, then
 * calls `onChanged` to bind them. The header's height follows the loaded bitmap and falls back to
 * wrap-content when the bitmap cannot be used or the load fails.
 */
package com.galrotro.android.dayofevent.widgets.imagecard

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.databinding.SgeWidgetsGenericImageCardViewBinding
import com.galrotro.android.dayofevent.widgets.getViewInjector
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetView
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.loadBlankSafe
import com.galrotro.domain.common.model.content.GenericContent
import com.galrotro.java.util.toColorIntOrNull
import javax.inject.Inject

/**
 * Image card widget composed of a header image, a logo, a headline, a description and 2 buttons
 */
class GenericImageCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WidgetView(context, attrs, defStyleAttr) {
  interface Listener {
    fun onClick(action: GenericContent.Item.ItemAction.Action?)
  }

  /**
   * The binding inflates the layout with this view as its parent while the object is being built,
   * so the child views exist before `onChanged` runs.
   */
  private val binding = SgeWidgetsGenericImageCardViewBinding.inflate(layoutInflater(), this)

  init {
    // In the editor preview injection is skipped, so `imageLoader` stays unset there and
    // `onChanged` would throw.
    if (!isInEditMode) {
      context.getViewInjector().inject(this)
    }
  }

  @Inject lateinit var imageLoader: SgImageLoader
  override var shouldSetBottomMargin: Boolean = false
  override val shouldSetPadding: Boolean = false

  override lateinit var widgetData: WidgetData

  lateinit var listener: Listener
  lateinit var background: WidgetsResponse.Widget.GenericImageCard.Data.Background
  var headerText: String? = null
  var descriptionText: String? = null
  /**
   * The first action goes to `button1` and the second to `button2`; a null action hides its
   * button.
   */
  lateinit var buttons: Pair<GenericContent.Item.ItemAction?, GenericContent.Item.ItemAction?>
  var logo: GenericContent.Item.ItemImage? = null

  fun onChanged() {
    binding.header.loadBlankSafe(
      imageLoader = imageLoader,
      url = background.image,
      onSuccess = {
        binding.layoutConstraint.updateLayoutParams<ViewGroup.LayoutParams> {
          // The height is a third of the bitmap's pixel height, converted from dp to px. For
          // example, a 900 px bitmap gives 300, and a 100 px bitmap gives 33 by integer division.
          // A drawable that is not a `BitmapDrawable` gives wrap-content.
          height = (this@GenericImageCardView.binding.header.drawable as? BitmapDrawable)?.bitmap?.height?.let {
            val heightInPx = it / 3
            heightInPx.dpToPx(this@GenericImageCardView.context)
          } ?: ViewGroup.LayoutParams.WRAP_CONTENT
        }
      },
      onFailure = {
        binding.layoutConstraint.updateLayoutParams<ViewGroup.LayoutParams> {
          // This reset keeps a fixed height from an earlier successful load from staying in place
          // after a failed load.
          height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
      },
    )
    // If the color does not parse, the background is left as it was.
    background.color.toColorIntOrNull()?.let { setBackgroundColor(it) }
    // A missing logo passes a null url to the loader.
    binding.icon.loadBlankSafe(imageLoader, logo?.value?.url)
    binding.headline.text = headerText
    binding.description.text = descriptionText
    val button1 = buttons.component1()
    val button2 = buttons.component2()
    binding.button1.bindTo(button1, listener)
    binding.button2.bindTo(button2, listener)
  }
}
