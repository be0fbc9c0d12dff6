/*
 * Wraps the listing-success sheet: a ConstraintLayout root holding an image, a title, two subtitle
 * lines and a continue button. inflate inflates the layout and passes the root to bind, which
 * looks up the five children by ID and sets galrotroBottomsheet by casting the root. A missing
 * child ends the search and produces a NullPointerException with that child's resource name, so a
 * returned binding always has every field filled.
 */
package com.galrotro.android.dayofevent.ticketsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ticketsale.R;
import com.galrotro.android.ui.widgets.GalroTroButton;
import com.galrotro.android.ui.widgets.GalroTroTextView;

/**
 * Binding for R.layout.sg_ticket_sale_nfl_listing_success_bottom_sheet. galrotroBottomsheet and
 * rootView are the same ConstraintLayout.
 */
public final class SgTicketSaleNflListingSuccessBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GalroTroButton continueButton;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout galrotroBottomsheet;

  @NonNull
  public final GalroTroTextView subtitleLine1;

  @NonNull
  public final GalroTroTextView subtitleLine2;

  @NonNull
  public final GalroTroTextView title;

  private SgTicketSaleNflListingSuccessBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull GalroTroButton continueButton, @NonNull AppCompatImageView image,
      @NonNull ConstraintLayout galrotroBottomsheet, @NonNull GalroTroTextView subtitleLine1,
      @NonNull GalroTroTextView subtitleLine2, @NonNull GalroTroTextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.image = image;
    this.galrotroBottomsheet = galrotroBottomsheet;
    this.subtitleLine1 = subtitleLine1;
    this.subtitleLine2 = subtitleLine2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketSaleNflListingSuccessBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketSaleNflListingSuccessBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching; the parent only shapes layout params, and the
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sg_ticket_sale_nfl_listing_success_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketSaleNflListingSuccessBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup: continue_button, image, subtitle_line_1, subtitle_line_2,
    // title. If subtitle_line_2 is missing, the break leaves id on it and title is never searched.
    missingId: {
      id = R.id.continue_button;
      GalroTroButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast instead of looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining lookups.
      ConstraintLayout galrotroBottomsheet = (ConstraintLayout) rootView;

      id = R.id.subtitle_line_1;
      GalroTroTextView subtitleLine1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLine1 == null) {
        break missingId;
      }

      id = R.id.subtitle_line_2;
      GalroTroTextView subtitleLine2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLine2 == null) {
        break missingId;
      }

      id = R.id.title;
      GalroTroTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SgTicketSaleNflListingSuccessBottomSheetBinding((ConstraintLayout) rootView,
          continueButton, image, galrotroBottomsheet, subtitleLine1, subtitleLine2, title);
    }
    // Turns the failing int ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
