/*
 * Binds the ticket card layout, a CardView whose six required children are found by id. The card
 * can be inflated on its own or bound to an existing view, as the item binding does for its
 * ticket_card view. bind resolves the children in order and builds the binding only if all of them
 * exist.
 */
package com.galrotro.android.dayofevent.ticketscarousel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ticketscarousel.R;
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketMsv;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgTicketsCarouselTicketCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout barcodeFooter;

  @NonNull
  public final EventTicketMsv imageBarcode;

  @NonNull
  public final View keyline;

  @NonNull
  public final Group secureEntryGroup;

  @NonNull
  public final GalroTroTextView textBarcode;

  @NonNull
  public final ImageView toggle;

  private SgTicketsCarouselTicketCardBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout barcodeFooter, @NonNull EventTicketMsv imageBarcode,
      @NonNull View keyline, @NonNull Group secureEntryGroup,
      @NonNull GalroTroTextView textBarcode, @NonNull ImageView toggle) {
    this.rootView = rootView;
    this.barcodeFooter = barcodeFooter;
    this.imageBarcode = imageBarcode;
    this.keyline = keyline;
    this.secureEntryGroup = secureEntryGroup;
    this.textBarcode = textBarcode;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketsCarouselTicketCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated card gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketsCarouselTicketCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout params match parent's type. Passing attachToParent
    // as true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.sg_tickets_carousel_ticket_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketsCarouselTicketCardBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.barcode_footer;
      ConstraintLayout barcodeFooter = ViewBindings.findChildViewById(rootView, id);
      if (barcodeFooter == null) {
        break missingId;
      }

      id = R.id.image_barcode;
      EventTicketMsv imageBarcode = ViewBindings.findChildViewById(rootView, id);
      if (imageBarcode == null) {
        break missingId;
      }

      id = R.id.keyline;
      View keyline = ViewBindings.findChildViewById(rootView, id);
      if (keyline == null) {
        break missingId;
      }

      id = R.id.secure_entry_group;
      // A ConstraintLayout Group, which controls the visibility of the views it references rather
      // than containing them.
      Group secureEntryGroup = ViewBindings.findChildViewById(rootView, id);
      if (secureEntryGroup == null) {
        break missingId;
      }

      id = R.id.text_barcode;
      GalroTroTextView textBarcode = ViewBindings.findChildViewById(rootView, id);
      if (textBarcode == null) {
        break missingId;
      }

      id = R.id.toggle;
      ImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // The CardView cast comes last, so a wrong root type surfaces as ClassCastException only
      // after all six children were found.
      return new SgTicketsCarouselTicketCardBinding((CardView) rootView, barcodeFooter, imageBarcode,
          keyline, secureEntryGroup, textBarcode, toggle);
    }
    // Example: if barcode_footer and image_barcode resolve but keyline does not, id is
    // R.id.keyline and that name is reported. Inside the item binding, this exception propagates
    // out of its bind unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
