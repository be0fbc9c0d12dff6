/*
 * Binds the splits selector: an ErrorTextLayout root holding an anchor row with an image, a splits
 * row with a spinner, and a label. inflate loads sg_ticket_sale_splits and passes the root to
 * bind. bind finds five children by ID in turn and throws a NullPointerException naming the first
 * missing one. Otherwise it returns a holder whose splits field and getRoot both give the root.
 */
package com.galrotro.android.dayofevent.ticketsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ticketsale.R;
import com.galrotro.android.ui.view.ErrorTextLayout;
import com.galrotro.android.ui.view.MaterialSpinner;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgTicketSaleSplitsBinding implements ViewBinding {
  @NonNull
  private final ErrorTextLayout rootView;

  @NonNull
  public final ImageView imageSplits;

  @NonNull
  public final RelativeLayout layoutAnchorSplits;

  @NonNull
  public final LinearLayout layoutSplits;

  /**
   * Same view as rootView, assigned by casting in bind.
   */
  @NonNull
  public final ErrorTextLayout splits;

  @NonNull
  public final MaterialSpinner splitsSpinner;

  @NonNull
  public final GalroTroTextView textLabelSplits;

  private SgTicketSaleSplitsBinding(@NonNull ErrorTextLayout rootView,
      @NonNull ImageView imageSplits, @NonNull RelativeLayout layoutAnchorSplits,
      @NonNull LinearLayout layoutSplits, @NonNull ErrorTextLayout splits,
      @NonNull MaterialSpinner splitsSpinner, @NonNull GalroTroTextView textLabelSplits) {
    this.rootView = rootView;
    this.imageSplits = imageSplits;
    this.layoutAnchorSplits = layoutAnchorSplits;
    this.layoutSplits = layoutSplits;
    this.splits = splits;
    this.splitsSpinner = splitsSpinner;
    this.textLabelSplits = textLabelSplits;
  }

  @Override
  @NonNull
  public ErrorTextLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketSaleSplitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketSaleSplitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind; the parent
    // still supplies its layout params, and addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.sg_ticket_sale_splits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketSaleSplitsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it holding the failing ID.
    int id;
    missingId: {
      id = R.id.image_splits;
      ImageView imageSplits = ViewBindings.findChildViewById(rootView, id);
      if (imageSplits == null) {
        break missingId;
      }

      id = R.id.layout_anchor_splits;
      RelativeLayout layoutAnchorSplits = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnchorSplits == null) {
        break missingId;
      }

      id = R.id.layout_splits;
      LinearLayout layoutSplits = ViewBindings.findChildViewById(rootView, id);
      if (layoutSplits == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the root is taken by cast; a different
      // root type throws ClassCastException once the first three lookups have passed.
      ErrorTextLayout splits = (ErrorTextLayout) rootView;

      id = R.id.splits_spinner;
      MaterialSpinner splitsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (splitsSpinner == null) {
        break missingId;
      }

      id = R.id.text_label_splits;
      GalroTroTextView textLabelSplits = ViewBindings.findChildViewById(rootView, id);
      if (textLabelSplits == null) {
        break missingId;
      }

      return new SgTicketSaleSplitsBinding((ErrorTextLayout) rootView, imageSplits,
          layoutAnchorSplits, layoutSplits, splits, splitsSpinner, textLabelSplits);
    }
    // The message carries the full resource name, so a missing spinner is reported by its
    // splits_spinner entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
