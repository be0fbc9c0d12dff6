/*
 * Binds the carousel item layout, whose views are inflated straight into a container the caller
 * supplies, and that container then serves as the binding's root. bind finds each required
 * descendant by id in a fixed order and stops at the first one that is absent. It hands the
 * ticket_card view to SgTicketsCarouselTicketCardBinding.bind, so the nested card gets its own
 * typed binding. Because the root is a plain View passed in from outside, getRoot returns whatever
 * container was given.
 */
package com.galrotro.android.dayofevent.ticketscarousel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ticketscarousel.R;
import com.galrotro.android.ui.widgets.GalroTroTextView;

import java.util.Objects;

public final class SgTicketsCarouselItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout availableOfflineGroup;

  @NonNull
  public final LinearLayout barcodeTextContent;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final Group groupAdditionalInfo;

  @NonNull
  public final Group groupHeader;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ImageView imageInfo;

  @NonNull
  public final ConstraintLayout layoutConstraint;

  @NonNull
  public final ScrollView scrollInner;

  @NonNull
  public final Space spaceHeaderBottom;

  @NonNull
  public final GalroTroTextView textAdditionalInfo;

  @NonNull
  public final GalroTroTextView textHeader;

  @NonNull
  public final SgTicketsCarouselTicketCardBinding ticketCard;

  @NonNull
  public final View viewDividerBottom;

  @NonNull
  public final View viewHeaderBackground;

  @NonNull
  public final View viewHeaderOverlay;

  private SgTicketsCarouselItemViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout availableOfflineGroup,
      @NonNull LinearLayout barcodeTextContent, @NonNull Space bottomSpace,
      @NonNull ImageView downloadedIcon, @NonNull Group groupAdditionalInfo,
      @NonNull Group groupHeader, @NonNull ImageView imageHeader, @NonNull ImageView imageInfo,
      @NonNull ConstraintLayout layoutConstraint, @NonNull ScrollView scrollInner,
      @NonNull Space spaceHeaderBottom, @NonNull GalroTroTextView textAdditionalInfo,
      @NonNull GalroTroTextView textHeader, @NonNull SgTicketsCarouselTicketCardBinding ticketCard,
      @NonNull View viewDividerBottom, @NonNull View viewHeaderBackground,
      @NonNull View viewHeaderOverlay) {
    this.rootView = rootView;
    this.availableOfflineGroup = availableOfflineGroup;
    this.barcodeTextContent = barcodeTextContent;
    this.bottomSpace = bottomSpace;
    this.downloadedIcon = downloadedIcon;
    this.groupAdditionalInfo = groupAdditionalInfo;
    this.groupHeader = groupHeader;
    this.imageHeader = imageHeader;
    this.imageInfo = imageInfo;
    this.layoutConstraint = layoutConstraint;
    this.scrollInner = scrollInner;
    this.spaceHeaderBottom = spaceHeaderBottom;
    this.textAdditionalInfo = textAdditionalInfo;
    this.textHeader = textHeader;
    this.ticketCard = ticketCard;
    this.viewDividerBottom = viewDividerBottom;
    this.viewHeaderBackground = viewHeaderBackground;
    this.viewHeaderOverlay = viewHeaderOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the parent given to inflate, not a view that the item layout created.
    return rootView;
  }

  @NonNull
  public static SgTicketsCarouselItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", because the views need a
    // container to go into and bind needs one to search.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, which is why this method has
    // no attach flag and there is no overload without a parent.
    inflater.inflate(R.layout.sg_tickets_carousel_item_view, parent);
    // Binds the parent rather than the inflate result, so lookups run across everything parent now
    // contains, including any children it held before.
    return bind(parent);
  }

  @NonNull
  public static SgTicketsCarouselItemViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.available_offline_group;
      // Lookups run in this order, and the first null decides the error; views listed later are
      // not checked at all.
      ConstraintLayout availableOfflineGroup = ViewBindings.findChildViewById(rootView, id);
      if (availableOfflineGroup == null) {
        break missingId;
      }

      id = R.id.barcode_text_content;
      LinearLayout barcodeTextContent = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTextContent == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.downloaded_icon;
      ImageView downloadedIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadedIcon == null) {
        break missingId;
      }

      id = R.id.group_additional_info;
      Group groupAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.group_header;
      Group groupHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupHeader == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.image_info;
      ImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.layout_constraint;
      ConstraintLayout layoutConstraint = ViewBindings.findChildViewById(rootView, id);
      if (layoutConstraint == null) {
        break missingId;
      }

      id = R.id.scroll_inner;
      ScrollView scrollInner = ViewBindings.findChildViewById(rootView, id);
      if (scrollInner == null) {
        break missingId;
      }

      id = R.id.space_header_bottom;
      Space spaceHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeaderBottom == null) {
        break missingId;
      }

      id = R.id.text_additional_info;
      GalroTroTextView textAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (textAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.text_header;
      GalroTroTextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.ticket_card;
      // Fetched as a plain View because its children are resolved by the card binding below.
      View ticketCard = ViewBindings.findChildViewById(rootView, id);
      if (ticketCard == null) {
        break missingId;
      }
      // Can throw on its own before the remaining lookups run. A missing card child is reported by
      // the card's own id, e.g. barcode_footer rather than ticket_card, and a card root that is
      // not a CardView raises ClassCastException.
      SgTicketsCarouselTicketCardBinding binding_ticketCard = SgTicketsCarouselTicketCardBinding.bind(ticketCard);

      id = R.id.view_divider_bottom;
      View viewDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerBottom == null) {
        break missingId;
      }

      id = R.id.view_header_background;
      View viewHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderBackground == null) {
        break missingId;
      }

      id = R.id.view_header_overlay;
      View viewHeaderOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderOverlay == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the card is passed as its binding, so the
      // constructor never sees the raw ticket_card view.
      return new SgTicketsCarouselItemViewBinding(rootView, availableOfflineGroup,
          barcodeTextContent, bottomSpace, downloadedIcon, groupAdditionalInfo, groupHeader,
          imageHeader, imageInfo, layoutConstraint, scrollInner, spaceHeaderBottom,
          textAdditionalInfo, textHeader, binding_ticketCard, viewDividerBottom,
          viewHeaderBackground, viewHeaderOverlay);
    }
    // Example: with everything up to text_header present but ticket_card absent, id is
    // R.id.ticket_card, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
