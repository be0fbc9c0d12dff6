/*
 * Binds the quantity and seat selection block, whose root is an ErrorTextLayout. inflate loads
 * sg_ticket_sale_quantity_seat_selection and passes the root to bind. bind fetches seven child
 * views by ID in a fixed order: the loading frame, then the quantity row and spinner, then the
 * seats row and spinner, then both labels. The first lookup that comes back null stops the run and
 * raises a NullPointerException naming that ID, so no binding with a missing view is built. The
 * root is exposed twice, as getRoot and as seatSelection.
 */
package com.galrotro.android.dayofevent.ticketsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ticketsale.R;
import com.galrotro.android.ui.view.ContentLoadingFrameLayout;
import com.galrotro.android.ui.view.ErrorTextLayout;
import com.galrotro.android.ui.view.MaterialSpinner;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgTicketSaleQuantitySeatSelectionBinding implements ViewBinding {
  @NonNull
  private final ErrorTextLayout rootView;

  @NonNull
  public final ContentLoadingFrameLayout loadingQuantitySeatSelection;

  @NonNull
  public final LinearLayout quantitySelectionLayout;

  @NonNull
  public final MaterialSpinner quantitySpinner;

  /**
   * The root view again, not a child; it is set by casting rather than by lookup.
   */
  @NonNull
  public final ErrorTextLayout seatSelection;

  @NonNull
  public final LinearLayout seatsLayout;

  @NonNull
  public final MaterialSpinner seatsSpinner;

  @NonNull
  public final GalroTroTextView textLabelQuantity;

  @NonNull
  public final GalroTroTextView textLabelSeats;

  private SgTicketSaleQuantitySeatSelectionBinding(@NonNull ErrorTextLayout rootView,
      @NonNull ContentLoadingFrameLayout loadingQuantitySeatSelection,
      @NonNull LinearLayout quantitySelectionLayout, @NonNull MaterialSpinner quantitySpinner,
      @NonNull ErrorTextLayout seatSelection, @NonNull LinearLayout seatsLayout,
      @NonNull MaterialSpinner seatsSpinner, @NonNull GalroTroTextView textLabelQuantity,
      @NonNull GalroTroTextView textLabelSeats) {
    this.rootView = rootView;
    this.loadingQuantitySeatSelection = loadingQuantitySeatSelection;
    this.quantitySelectionLayout = quantitySelectionLayout;
    this.quantitySpinner = quantitySpinner;
    this.seatSelection = seatSelection;
    this.seatsLayout = seatsLayout;
    this.seatsSpinner = seatsSpinner;
    this.textLabelQuantity = textLabelQuantity;
    this.textLabelSeats = textLabelSeats;
  }

  @Override
  @NonNull
  public ErrorTextLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketSaleQuantitySeatSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketSaleQuantitySeatSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards lets the parent size the root's
    // layout params while bind still receives the inflated root itself; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.sg_ticket_sale_quantity_seat_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketSaleQuantitySeatSelectionBinding bind(@NonNull View rootView) {
    // Tracks the last ID tried; after a break it names the view that was not found.
    int id;
    missingId: {
      // Lookups use findChildViewById, which skips the root itself, so an ID placed on the root
      // would be reported as missing.
      id = R.id.loading_quantity_seat_selection;
      ContentLoadingFrameLayout loadingQuantitySeatSelection = ViewBindings.findChildViewById(rootView, id);
      if (loadingQuantitySeatSelection == null) {
        break missingId;
      }

      id = R.id.quantity_selection_layout;
      LinearLayout quantitySelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantitySelectionLayout == null) {
        break missingId;
      }

      id = R.id.quantity_spinner;
      MaterialSpinner quantitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (quantitySpinner == null) {
        break missingId;
      }

      // Cast instead of lookup because this view is the root; a root of another type throws
      // ClassCastException here, after the first three lookups have already passed.
      ErrorTextLayout seatSelection = (ErrorTextLayout) rootView;

      id = R.id.seats_layout;
      LinearLayout seatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (seatsLayout == null) {
        break missingId;
      }

      id = R.id.seats_spinner;
      MaterialSpinner seatsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (seatsSpinner == null) {
        break missingId;
      }

      id = R.id.text_label_quantity;
      GalroTroTextView textLabelQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textLabelQuantity == null) {
        break missingId;
      }

      id = R.id.text_label_seats;
      GalroTroTextView textLabelSeats = ViewBindings.findChildViewById(rootView, id);
      if (textLabelSeats == null) {
        break missingId;
      }

      return new SgTicketSaleQuantitySeatSelectionBinding((ErrorTextLayout) rootView,
          loadingQuantitySeatSelection, quantitySelectionLayout, quantitySpinner, seatSelection,
          seatsLayout, seatsSpinner, textLabelQuantity, textLabelSeats);
    }
    // getResourceName turns the integer ID into its package:type/entry form for the message, so a
    // missing seats spinner is reported by its seats_spinner entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
