/*
 * Holds typed references to the views of the edit-listing bottom sheet layout: two buttons, a
 * progress bar, a title and a subtitle, inside a ConstraintLayout root. inflate builds the layout
 * and hands it to bind. bind looks up each required child by id and builds the holder only if
 * every one is found, and otherwise throws. getRoot returns the root so a caller can place it in a
 * parent or a window.
 */
package com.galrotro.android.dayofevent.ticketsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ticketsale.R;
import com.galrotro.android.ui.view.GalroTroContentLoadingProgressBar;
import com.galrotro.android.ui.widgets.GalroTroButton;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgTicketSaleEditListingBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GalroTroButton listTickets;

  @NonNull
  public final GalroTroButton otherPartners;

  @NonNull
  public final GalroTroContentLoadingProgressBar progressListing;

  /**
   * Same view as the root, not a separate child.
   */
  @NonNull
  public final ConstraintLayout galrotroBottomsheet;

  @NonNull
  public final GalroTroTextView subtitle;

  @NonNull
  public final GalroTroTextView title;

  private SgTicketSaleEditListingBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull GalroTroButton listTickets, @NonNull GalroTroButton otherPartners,
      @NonNull GalroTroContentLoadingProgressBar progressListing,
      @NonNull ConstraintLayout galrotroBottomsheet, @NonNull GalroTroTextView subtitle,
      @NonNull GalroTroTextView title) {
    this.rootView = rootView;
    this.listTickets = listTickets;
    this.otherPartners = otherPartners;
    this.progressListing = progressListing;
    this.galrotroBottomsheet = galrotroBottomsheet;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketSaleEditListingBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketSaleEditListingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent, and attaching, when asked, is done by hand. Passing attachToParent as true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.sg_ticket_sale_edit_listing_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketSaleEditListingBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Children are checked in this order, so when several are absent the exception names the
      // first one.
      id = R.id.list_tickets;
      GalroTroButton listTickets = ViewBindings.findChildViewById(rootView, id);
      if (listTickets == null) {
        break missingId;
      }

      id = R.id.other_partners;
      GalroTroButton otherPartners = ViewBindings.findChildViewById(rootView, id);
      if (otherPartners == null) {
        break missingId;
      }

      id = R.id.progress_listing;
      GalroTroContentLoadingProgressBar progressListing = ViewBindings.findChildViewById(rootView, id);
      if (progressListing == null) {
        break missingId;
      }

      // galrotroBottomsheet is the root view itself, not a child. The cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout galrotroBottomsheet = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      GalroTroTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      GalroTroTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast twice, once for getRoot and once as galrotroBottomsheet, so both fields
      // point to the same view.
      return new SgTicketSaleEditListingBottomSheetBinding((ConstraintLayout) rootView, listTickets,
          otherPartners, progressListing, galrotroBottomsheet, subtitle, title);
    }
    // Reached only through break, with id still holding the absent view's id. getResourceName
    // turns that id into its resource name for the message, and the method throws rather than
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
