/*
 * Binds one split row, a RelativeLayout holding three text views for label, description and
 * annotation. inflate loads sg_ticket_sale_split_item and hands it to bind, which looks up the
 * three children by ID and builds the holder, or throws a NullPointerException naming the first ID
 * it could not find.
 */
package com.galrotro.android.dayofevent.ticketsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ticketsale.R;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgTicketSaleSplitItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GalroTroTextView textAnnotation;

  @NonNull
  public final GalroTroTextView textDescription;

  @NonNull
  public final GalroTroTextView textLabel;

  private SgTicketSaleSplitItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GalroTroTextView textAnnotation, @NonNull GalroTroTextView textDescription,
      @NonNull GalroTroTextView textLabel) {
    this.rootView = rootView;
    this.textAnnotation = textAnnotation;
    this.textDescription = textDescription;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketSaleSplitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketSaleSplitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here; the optional addView below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sg_ticket_sale_split_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketSaleSplitItemBinding bind(@NonNull View rootView) {
    // Keeps the ID being searched, so the message after a break names it.
    int id;
    missingId: {
      // Checked in this order, annotation first, so if several views are absent the first one in
      // this order is the one reported.
      id = R.id.text_annotation;
      GalroTroTextView textAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (textAnnotation == null) {
        break missingId;
      }

      id = R.id.text_description;
      GalroTroTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_label;
      GalroTroTextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // The root is cast without a type check, so a root other than a RelativeLayout fails here
      // with ClassCastException after all three lookups have passed.
      return new SgTicketSaleSplitItemBinding((RelativeLayout) rootView, textAnnotation,
          textDescription, textLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
