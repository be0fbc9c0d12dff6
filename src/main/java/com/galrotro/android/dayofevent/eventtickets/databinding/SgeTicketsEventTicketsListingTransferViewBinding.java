/*
 * Binds a listing-transfer card with ten child views: TextViews for body, description, headline,
 * label and price, an icon ImageView, a plain keyline View, two GalroTroButton actions and a
 * GalroTroContentLoadingProgressBar. inflate adds the layout to the caller's parent and binds
 * against that parent, so parent is the root; bind can also be called on an existing view. The ten
 * lookups run one after another in a fixed order. The first missing view aborts the rest and
 * raises a NullPointerException naming it.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;
import com.galrotro.android.ui.view.GalroTroContentLoadingProgressBar;
import com.galrotro.android.ui.widgets.GalroTroButton;

import java.util.Objects;

public final class SgeTicketsEventTicketsListingTransferViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final GalroTroButton buttonFirst;

  @NonNull
  public final GalroTroButton buttonSecond;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as a plain View, so whatever widget carries the keyline ID is accepted without a type
   * check.
   */
  @NonNull
  public final View keyline;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView price;

  @NonNull
  public final GalroTroContentLoadingProgressBar progressCancel;

  private SgeTicketsEventTicketsListingTransferViewBinding(@NonNull View rootView,
      @NonNull TextView body, @NonNull GalroTroButton buttonFirst,
      @NonNull GalroTroButton buttonSecond, @NonNull TextView description,
      @NonNull TextView headline, @NonNull ImageView icon, @NonNull View keyline,
      @NonNull TextView label, @NonNull TextView price,
      @NonNull GalroTroContentLoadingProgressBar progressCancel) {
    this.rootView = rootView;
    this.body = body;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.description = description;
    this.headline = headline;
    this.icon = icon;
    this.keyline = keyline;
    this.label = label;
    this.price = price;
    this.progressCancel = progressCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsListingTransferViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Passing parent as root attaches the inflated content directly, so no separate root view
    // exists to hand to bind.
    inflater.inflate(R.layout.sge_tickets_event_tickets_listing_transfer_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsListingTransferViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup a single exit, and the id variable carries out
    // which lookup failed.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.button_first;
      GalroTroButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.button_second;
      GalroTroButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Any View matches here. For the typed fields, a view of the wrong class under the same ID
      // would instead fail with ClassCastException when assigned.
      id = R.id.keyline;
      View keyline = ViewBindings.findChildViewById(rootView, id);
      if (keyline == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // This lookup is last in the order. When it fails, all nine earlier views were found, and
      // the message names progress_cancel.
      id = R.id.progress_cancel;
      GalroTroContentLoadingProgressBar progressCancel = ViewBindings.findChildViewById(rootView, id);
      if (progressCancel == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsListingTransferViewBinding(rootView, body, buttonFirst,
          buttonSecond, description, headline, icon, keyline, label, price, progressCancel);
    }
    // Converts the int ID into its package:type/name resource string so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
