/*
 * Wraps sg_ticket_sale_payout, whose root is an ErrorTextLayout holding a label and, inside a
 * ConstraintLayout, an image and a text view for the payout method. inflate inflates the layout
 * and passes the root to bind, which finds the four children by ID and sets payout by casting the
 * root, so payout and getRoot return the same object. A missing child leads to a
 * NullPointerException naming its ID.
 */
package com.galrotro.android.dayofevent.ticketsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ticketsale.R;
import com.galrotro.android.ui.view.ErrorTextLayout;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgTicketSalePayoutBinding implements ViewBinding {
  @NonNull
  private final ErrorTextLayout rootView;

  @NonNull
  public final ImageView imagePayoutMethod;

  @NonNull
  public final ConstraintLayout layoutPayoutMethod;

  @NonNull
  public final ErrorTextLayout payout;

  @NonNull
  public final GalroTroTextView textLabelPayout;

  @NonNull
  public final GalroTroTextView textPayoutMethod;

  private SgTicketSalePayoutBinding(@NonNull ErrorTextLayout rootView,
      @NonNull ImageView imagePayoutMethod, @NonNull ConstraintLayout layoutPayoutMethod,
      @NonNull ErrorTextLayout payout, @NonNull GalroTroTextView textLabelPayout,
      @NonNull GalroTroTextView textPayoutMethod) {
    this.rootView = rootView;
    this.imagePayoutMethod = imagePayoutMethod;
    this.layoutPayoutMethod = layoutPayoutMethod;
    this.payout = payout;
    this.textLabelPayout = textLabelPayout;
    this.textPayoutMethod = textPayoutMethod;
  }

  @Override
  @NonNull
  public ErrorTextLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketSalePayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketSalePayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a parent only supplies layout params; attaching is done by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sg_ticket_sale_payout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketSalePayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image_payout_method, layout_payout_method, text_label_payout, text_payout_method
    // with id set before each; if text_label_payout is missing, id holds it and text_payout_method
    // is never searched.
    missingId: {
      id = R.id.image_payout_method;
      ImageView imagePayoutMethod = ViewBindings.findChildViewById(rootView, id);
      if (imagePayoutMethod == null) {
        break missingId;
      }

      id = R.id.layout_payout_method;
      ConstraintLayout layoutPayoutMethod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayoutMethod == null) {
        break missingId;
      }

      // The root is cast instead of looked up; a root of another type throws ClassCastException
      // here.
      ErrorTextLayout payout = (ErrorTextLayout) rootView;

      id = R.id.text_label_payout;
      GalroTroTextView textLabelPayout = ViewBindings.findChildViewById(rootView, id);
      if (textLabelPayout == null) {
        break missingId;
      }

      id = R.id.text_payout_method;
      GalroTroTextView textPayoutMethod = ViewBindings.findChildViewById(rootView, id);
      if (textPayoutMethod == null) {
        break missingId;
      }

      return new SgTicketSalePayoutBinding((ErrorTextLayout) rootView, imagePayoutMethod,
          layoutPayoutMethod, payout, textLabelPayout, textPayoutMethod);
    }
    // getResourceName turns the int left by the break into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
