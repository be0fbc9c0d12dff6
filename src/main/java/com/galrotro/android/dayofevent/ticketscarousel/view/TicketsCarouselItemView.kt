/*
 * Renders one ticket in a carousel as a rounded CardView whose child layout is inflated into
 * itself. A caller assigns the lateinit properties, flags and listeners, then calls onChanged,
 * which pushes them into the child views: text cells, an optional group banner, the barcode image
 * with its secure-entry toggle, notes and an offline badge. ticket, ticketGroup, colors,
 * displayMode and textCellData must all be set before onChanged, or it throws
 * UninitializedPropertyAccessException. onMeasure narrows the card once after its first measure,
 * and onDetachedFromWindow drops the barcode's long-click listener.
 */
package com.galrotro.android.dayofevent.ticketscarousel.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.ticketscarousel.R
import com.galrotro.android.dayofevent.ticketscarousel.databinding.SgTicketsCarouselItemViewBinding
import com.galrotro.android.dayofevent.ticketscarousel.getViewInjector
import com.galrotro.android.dayofevent.ui.view.shared.SecureEntryFeatureProvider
import com.galrotro.android.dayofevent.ui.view.toResource
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setImageResourceOrClear
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import com.galrotro.android.ui.utilities.setVectorDrawable
import com.galrotro.domain.common.model.tickets.BarcodeType
import com.galrotro.domain.view.extensions.tintCompat
import com.galrotro.java.util.toColorIntOrNull
import com.galrotro.kotlin.extensions.isNotNullOrEmpty

public class TicketsCarouselItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {
  /**
   * Only read when the banner asks for its color on the ticket; it is parsed with toColorInt,
   * which throws on a string it cannot parse.
   */
  public var backgroundColor: String? = null
  public var brightnessModeEnabled: Boolean = false
  public lateinit var ticket: EventTicket
  public lateinit var ticketGroup: EventTicketGroup
  public lateinit var colors: Colors
  public lateinit var displayMode: EventTicketGroup.DisplayMode
  /**
   * Controls whether the offline badge shows on the next onChanged.
   */
  public var isCached: Boolean = false

  public lateinit var textCellData: List<CarouselCellTextView.Model>

  /**
   * Read when a tap happens, so replacing it later changes the target without rebinding, though
   * onChanged decides once whether the barcode gets a click handler at all.
   */
  public var ticketClickListener: ((EventTicket) -> Unit)? = null
  public var infoClickListener: ((EventTicketGroup) -> Unit)? = null

  public var availableOfflineClickListener: (() -> Unit)? = null


  /**
   * One-shot flag so the width adjustment in onMeasure runs only for the first measure of this
   * instance.
   */
  private var setWidth = false

  /**
   * Inflating with this as parent attaches the layout's views directly inside the card.
   */
  private val binding = SgTicketsCarouselItemViewBinding.inflate(layoutInflater(), this)

  init {
    context.getViewInjector().inject(this)

    // With this off, CardView does not pad its content inward to keep it clear of the rounded
    // corners.
    preventCornerOverlap = false

    // An 8dp corner radius converted to pixels for the current density.
    radius = 8f.dpToPx(context)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    // This will give us our full width, which includes the margins, but we want the card to not
    // fill out the full screen, we don't care about exactness here, that will be handed by the
    // android layout params, which will be used later on
    // So, this is just so we know our full screen width, but we only set that once, otherwise
    // this intention will fight with layout params
    if (setWidth.not()) {
      setWidth = true

      // Deferred to after the current layout pass rather than changed mid-measure. requestLayout
      // then measures again with the fixed width, which onMeasure leaves alone because setWidth is
      // already true.
      post {
        // For example, a 1080px measured width with 16dp equal to 42px gives a card 1038px wide.
        val newLayoutParams = layoutParams.apply {
          // aaallmost to the edge, of our full allowed width
          width = measuredWidth - 16.dpToPx(context)
        }

        layoutParams = newLayoutParams

        requestLayout()
      }
    }
  }

  public fun onChanged() {
    when {
      ticketClickListener != null -> {
        binding.ticketCard.imageBarcode.setClickListener {
          ticketClickListener?.invoke(ticket)
        }
      }

      else -> binding.ticketCard.imageBarcode.isClickable = false
    }

    // Clears cells from any earlier onChanged so repeated binds do not stack duplicate rows.
    binding.barcodeTextContent.removeAllViews()
    textCellData.forEach { model ->
      val carouselCellView = CarouselCellTextView(context)
        .apply {
          setData(model)
        }

      binding.barcodeTextContent
        .addView(carouselCellView)
    }

    // A null banner hides the whole header group. Otherwise every header part is rebound.
    ticketGroup.banner.let { bannerUiModel ->
      when (bannerUiModel) {
        null -> binding.groupHeader.isVisible = false

        else -> {
          binding.groupHeader.isVisible = true

          binding.textHeader.setTextOrGoneIfEmpty(bannerUiModel.text)

          // The second argument is true when the icon is NONE, letting the helper clear the image
          // instead of setting one.
          binding.imageHeader.setImageResourceOrClear(
            bannerUiModel.icon.toResource(),
            bannerUiModel.icon == EventTicketGroup.Banner.IconType.NONE,
          )

          // A null or unparseable banner color falls back to transparent instead of failing.
          val bannerBackgroundColor = bannerUiModel
            .backgroundColor
            .toColorIntOrNull()
            ?: Color.TRANSPARENT

          binding.viewHeaderBackground.setBackgroundColor(bannerBackgroundColor)

          // Compared with true because the flag is nullable. null is treated like false.
          if (bannerUiModel.shouldUseBackgroundColorForTicket == true) {
            // One ColorDrawable instance is shared by the scroll content and the header
            // background, and nothing changes if backgroundColor is null.
            backgroundColor?.let {
              val color = it.toColorInt()
              val background = ColorDrawable(color)
              binding.scrollInner.background = background
              binding.viewHeaderBackground.background = background
            }
          } else {
            binding.imageInfo.tintCompat(getThemeColorCompat(R.attr.sgColorIconPrimary))
          }
        }
      }
    }

    binding.imageInfo.apply {
      // The info icon appears only when the group has additional notes.
      isVisible = ticketGroup.additionalNotes.isNotNullOrEmpty()

      setOnClickListener {
        infoClickListener?.invoke(ticketGroup)
      }
    }

    binding.ticketCard.imageBarcode.setData(
      ticket,
      displayMode,
      colors,
      brightnessModeEnabled,
      true,
    )

    binding.ticketCard.imageBarcode.setOnClickListener {
      ticketClickListener?.invoke(ticket)
    }

    // Returning true consumes the long press so no click follows it.
    binding.ticketCard.imageBarcode.setOnLongClickListener {
      binding.ticketCard.imageBarcode.eventLongClickListener.invoke(ticket)
      true
    }

    binding.ticketCard.imageBarcode.setOnSecureEntryToggled { toggleImage ->
      when (toggleImage) {
        // HIDE hides the secure-entry group and clears the toggle's drawable. QR and PDF_417 show
        // the toggle with the matching icon and accessibility label.
        SecureEntryFeatureProvider.ToggleImage.HIDE -> {
          binding.ticketCard.secureEntryGroup.isVisible = false
          binding.ticketCard.toggle.apply {
            isVisible = false
            setImageDrawable(null)
          }
        }

        SecureEntryFeatureProvider.ToggleImage.QR -> {
          binding.ticketCard.toggle.apply {
            isVisible = true
            this.setVectorDrawable(com.galrotro.android.dayofevent.ticketscarousel.R.drawable.sg_ic_ticket_toggle_qr)
            this.contentDescription = resources.getString(R.string.sg_qr)
          }
        }

        SecureEntryFeatureProvider.ToggleImage.PDF_417 -> {
          binding.ticketCard.toggle.apply {
            isVisible = true
            this.setVectorDrawable(com.galrotro.android.dayofevent.ticketscarousel.R.drawable.sg_ic_ticket_toggle_pdf)
            this.contentDescription = resources.getString(R.string.sg_pdf417)
          }
        }
      }
    }

    binding.ticketCard.textBarcode.setTextOrGoneIfEmpty(ticket.barcode?.displayValue)

    // Only secure-entry barcodes show the toggle group and get a toggle click handler.
    val hasSecureEntry = ticket.barcode?.type == BarcodeType.SECURE_ENTRY
    binding.ticketCard.secureEntryGroup.isVisible = hasSecureEntry

    if (hasSecureEntry) {
      binding.ticketCard.toggle.setOnClickListener {
        binding.ticketCard.imageBarcode.onToggleClicked()
      }
    }

    // Null or empty notes hide the additional-info group.
    ticket.notes.let {
      binding.groupAdditionalInfo.isVisible = it.isNullOrEmpty().not()
      binding.textAdditionalInfo.setTextOrGoneIfEmpty(it)
    }

    binding.availableOfflineGroup.apply {
      isVisible = isCached

      setOnClickListener {
        availableOfflineClickListener?.invoke()
      }
    }
  }

  /**
   * Removes the long-click listener once the view leaves the window. The next onChanged sets it
   * again.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    binding.ticketCard.imageBarcode.setOnLongClickListener(null)
  }
}
