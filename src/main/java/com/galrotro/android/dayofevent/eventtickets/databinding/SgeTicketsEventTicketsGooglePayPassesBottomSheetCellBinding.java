/*
 * Binds a single-button cell whose content is inflated straight into a required parent, which then
 * acts as the binding root. bind finds the button by ID and throws naming it if absent.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;
import com.galrotro.android.ui.widgets.GalroTroButton;

import java.util.Objects;

public final class SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GalroTroButton button;

  private SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding(@NonNull View rootView,
      @NonNull GalroTroButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Throws with the message "parent" on a null parent, before any inflation.
    Objects.requireNonNull(parent, "parent");
    // Attaches the content to parent, so bind runs on parent and getRoot returns it.
    inflater.inflate(R.layout.sge_tickets_event_tickets_google_pay_passes_bottom_sheet_cell, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding bind(
      @NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.button;
      // The assignment types the lookup as GalroTroButton; a view of another type with this ID
      // raises ClassCastException here.
      GalroTroButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding(rootView, button);
    }
    // Turns the int in id into its package:type/entry name, so the message ends in id/button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
