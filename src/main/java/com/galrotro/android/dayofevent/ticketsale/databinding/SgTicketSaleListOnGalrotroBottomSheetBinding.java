/*
 * Wraps the list-on-sheet layout: a CoordinatorLayout root with an image, a title, a subtitle, a
 * negative button and a ProgressButton as the positive button. inflate inflates the layout and
 * passes the root to bind, which resolves the five children by ID in a fixed order and takes the
 * sheet field from the root itself. The first ID that cannot be found stops the search and is
 * reported in a NullPointerException; callers get either a fully filled binding or no binding.
 */
package com.galrotro.android.dayofevent.ticketsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ticketsale.R;
import com.galrotro.android.ui.view.ProgressButton;
import com.galrotro.android.ui.widgets.GalroTroButton;
import com.galrotro.android.ui.widgets.GalroTroTextView;

/**
 * Binding for R.layout.sg_ticket_sale_list_on_galrotro_bottom_sheet. listOnGalrotroBottomSheet and
 * rootView refer to the same CoordinatorLayout.
 */
public final class SgTicketSaleListOnGalrotroBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final GalroTroButton buttonNegative;

  @NonNull
  public final ProgressButton buttonPositive;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final CoordinatorLayout listOnGalrotroBottomSheet;

  @NonNull
  public final GalroTroTextView subtitle;

  @NonNull
  public final GalroTroTextView title;

  private SgTicketSaleListOnGalrotroBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull GalroTroButton buttonNegative, @NonNull ProgressButton buttonPositive,
      @NonNull AppCompatImageView image, @NonNull CoordinatorLayout listOnGalrotroBottomSheet,
      @NonNull GalroTroTextView subtitle, @NonNull GalroTroTextView title) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.image = image;
    this.listOnGalrotroBottomSheet = listOnGalrotroBottomSheet;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketSaleListOnGalrotroBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketSaleListOnGalrotroBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent give the root its layout params without adding it;
    // attaching is left to the branch below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.sg_ticket_sale_list_on_galrotro_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketSaleListOnGalrotroBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as button_negative, button_positive, image, subtitle, title, with id set before
    // each; if image is missing, the exception names image and subtitle and title are never
    // searched.
    missingId: {
      id = R.id.button_negative;
      GalroTroButton buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_positive;
      ProgressButton buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Taken by casting the root, not by a lookup, so it does not depend on the root's own ID; a
      // root of another type throws ClassCastException.
      CoordinatorLayout listOnGalrotroBottomSheet = (CoordinatorLayout) rootView;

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

      return new SgTicketSaleListOnGalrotroBottomSheetBinding((CoordinatorLayout) rootView,
          buttonNegative, buttonPositive, image, listOnGalrotroBottomSheet, subtitle, title);
    }
    // getResourceName turns the int ID left by the break into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
