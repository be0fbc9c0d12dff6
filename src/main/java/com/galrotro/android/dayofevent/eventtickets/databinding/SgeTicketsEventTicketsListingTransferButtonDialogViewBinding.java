/*
 * Binds a dialog layout rooted in a ConstraintLayout to three GalroTroButton actions (cancel,
 * edit, list) and a GalroTroContentLoadingProgressBar. The single-argument inflate delegates to
 * the three-argument one with no parent. That one inflates detached, optionally adds the root to
 * parent, then passes the new root to bind. bind resolves the four views in a fixed order and
 * throws on the first missing one, so a partly filled binding is never returned.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;
import com.galrotro.android.ui.view.GalroTroContentLoadingProgressBar;
import com.galrotro.android.ui.widgets.GalroTroButton;

public final class SgeTicketsEventTicketsListingTransferButtonDialogViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GalroTroButton buttonCancel;

  @NonNull
  public final GalroTroButton buttonEdit;

  @NonNull
  public final GalroTroButton buttonList;

  @NonNull
  public final GalroTroContentLoadingProgressBar progressCancel;

  private SgeTicketsEventTicketsListingTransferButtonDialogViewBinding(
      @NonNull ConstraintLayout rootView, @NonNull GalroTroButton buttonCancel,
      @NonNull GalroTroButton buttonEdit, @NonNull GalroTroButton buttonList,
      @NonNull GalroTroContentLoadingProgressBar progressCancel) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonEdit = buttonEdit;
    this.buttonList = buttonList;
    this.progressCancel = progressCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsListingTransferButtonDialogViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached. The caller must add it wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgeTicketsEventTicketsListingTransferButtonDialogViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. attachToRoot
    // false stops the inflater from adding it, so the explicit addView below is the only attach
    // step.
    View root = inflater.inflate(R.layout.sge_tickets_event_tickets_listing_transfer_button_dialog_view, parent, false);
    // attachToParent true with a null parent is not allowed, since addView would then be called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgeTicketsEventTicketsListingTransferButtonDialogViewBinding bind(
      @NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so breaking out of this block leaves id equal to the
    // first ID that was not found.
    missingId: {
      id = R.id.button_cancel;
      GalroTroButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_edit;
      GalroTroButton buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.button_list;
      GalroTroButton buttonList = ViewBindings.findChildViewById(rootView, id);
      if (buttonList == null) {
        break missingId;
      }

      id = R.id.progress_cancel;
      GalroTroContentLoadingProgressBar progressCancel = ViewBindings.findChildViewById(rootView, id);
      if (progressCancel == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // even after all four lookups succeed.
      return new SgeTicketsEventTicketsListingTransferButtonDialogViewBinding((ConstraintLayout) rootView,
          buttonCancel, buttonEdit, buttonList, progressCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
