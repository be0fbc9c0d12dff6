/*
 * Binds the price-entry layout. inflate loads sg_ticket_sale_price and hands the root to bind.
 * bind finds the edit field, its input layout and the recommended-price text by ID, then wraps
 * them and the root in one holder whose fields never change. The root also serves as the price
 * field, so callers reach the same view through getRoot or through price.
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
import com.galrotro.android.ui.widgets.GalroTroEditText;
import com.galrotro.android.ui.widgets.GalroTroTextInputLayout;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgTicketSalePriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GalroTroEditText editPrice;

  @NonNull
  public final GalroTroTextInputLayout layoutEditPrice;

  /**
   * Same object as rootView; bind gets it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout price;

  @NonNull
  public final GalroTroTextView textUseRecommended;

  private SgTicketSalePriceBinding(@NonNull LinearLayout rootView,
      @NonNull GalroTroEditText editPrice, @NonNull GalroTroTextInputLayout layoutEditPrice,
      @NonNull LinearLayout price, @NonNull GalroTroTextView textUseRecommended) {
    this.rootView = rootView;
    this.editPrice = editPrice;
    this.layoutEditPrice = layoutEditPrice;
    this.price = price;
    this.textUseRecommended = textUseRecommended;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketSalePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketSalePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens below, so the same bind path runs either way. A true attachToParent needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.sg_ticket_sale_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketSalePriceBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when a lookup returns null the break carries that
    // ID to the exception message.
    int id;
    missingId: {
      id = R.id.edit_price;
      GalroTroEditText editPrice = ViewBindings.findChildViewById(rootView, id);
      if (editPrice == null) {
        break missingId;
      }

      id = R.id.layout_edit_price;
      GalroTroTextInputLayout layoutEditPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditPrice == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so the root itself is taken by
      // casting; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout price = (LinearLayout) rootView;

      id = R.id.text_use_recommended;
      GalroTroTextView textUseRecommended = ViewBindings.findChildViewById(rootView, id);
      if (textUseRecommended == null) {
        break missingId;
      }

      return new SgTicketSalePriceBinding((LinearLayout) rootView, editPrice, layoutEditPrice,
          price, textUseRecommended);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
