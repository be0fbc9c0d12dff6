/*
 * Wraps the price-explanation layout, whose only view is a GalroTroTextView that serves as both
 * root and priceExplain. inflate loads sg_ticket_sale_price_explain and calls bind, which only
 * checks for null and casts; it does no child lookups, so no missing-ID error can occur.
 */
package com.galrotro.android.dayofevent.ticketsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrotro.android.dayofevent.ticketsale.R;
import com.galrotro.android.ui.widgets.GalroTroTextView;

/**
 * Binding for a layout that is a single GalroTroTextView, so root and priceExplain are the same
 * view.
 */
public final class SgTicketSalePriceExplainBinding implements ViewBinding {
  @NonNull
  private final GalroTroTextView rootView;

  @NonNull
  public final GalroTroTextView priceExplain;

  private SgTicketSalePriceExplainBinding(@NonNull GalroTroTextView rootView,
      @NonNull GalroTroTextView priceExplain) {
    this.rootView = rootView;
    this.priceExplain = priceExplain;
  }

  @Override
  @NonNull
  public GalroTroTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketSalePriceExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketSalePriceExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sg_ticket_sale_price_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketSalePriceExplainBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so without this check a null would be stored in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is changed to anything other than a
    // GalroTroTextView.
    GalroTroTextView priceExplain = (GalroTroTextView) rootView;

    return new SgTicketSalePriceExplainBinding((GalroTroTextView) rootView, priceExplain);
  }
}
