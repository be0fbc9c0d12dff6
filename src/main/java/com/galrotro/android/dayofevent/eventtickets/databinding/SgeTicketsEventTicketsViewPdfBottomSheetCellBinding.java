/*
 * Binds the single button of a PDF bottom-sheet cell layout. inflate adds the layout's views into
 * a given parent and binds that parent, and bind throws if the button id is absent.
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

public final class SgeTicketsEventTicketsViewPdfBottomSheetCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GalroTroButton button;

  private SgeTicketsEventTicketsViewPdfBottomSheetCellBinding(@NonNull View rootView,
      @NonNull GalroTroButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent must be non-null; it becomes the root that getRoot returns, and the button is
   * looked up beneath it.
   */
  @NonNull
  public static SgeTicketsEventTicketsViewPdfBottomSheetCellBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sge_tickets_event_tickets_view_pdf_bottom_sheet_cell, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsViewPdfBottomSheetCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // With only one lookup, the error path, when reached, always reports the resource name of
    // R.id.button in a NullPointerException.
    missingId: {
      id = R.id.button;
      GalroTroButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsViewPdfBottomSheetCellBinding(rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
