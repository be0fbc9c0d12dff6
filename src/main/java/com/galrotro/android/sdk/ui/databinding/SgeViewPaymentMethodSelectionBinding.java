/*
 * Binds the seven child views of a payment-method row layout, whose root is a LinearLayout, to
 * typed final fields so callers reach them without repeated lookups. Both inflate overloads build
 * the layout and then hand the root to bind. bind locates every child by id and calls the private
 * constructor only once all are found. A layout missing any child fails at bind time with a
 * NullPointerException naming that resource, instead of yielding a binding with null fields.
 */
package com.galrotro.android.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.sdk.ui.R;
import com.galrotro.android.ui.view.GalroTroProgressBar;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgeViewPaymentMethodSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final GalroTroTextView cardLastFourDigits;

  @NonNull
  public final GalroTroTextView cardNameAndExpiration;

  @NonNull
  public final GalroTroProgressBar deleteProgress;

  @NonNull
  public final ImageView isDefault;

  @NonNull
  public final ImageButton itemOptions;

  @NonNull
  public final RadioButton radio;

  private SgeViewPaymentMethodSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardIcon, @NonNull GalroTroTextView cardLastFourDigits,
      @NonNull GalroTroTextView cardNameAndExpiration, @NonNull GalroTroProgressBar deleteProgress,
      @NonNull ImageView isDefault, @NonNull ImageButton itemOptions, @NonNull RadioButton radio) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardLastFourDigits = cardLastFourDigits;
    this.cardNameAndExpiration = cardNameAndExpiration;
    this.deleteProgress = deleteProgress;
    this.isDefault = isDefault;
    this.itemOptions = itemOptions;
    this.radio = radio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root gets no layout params from a parent and stays
   * detached.
   */
  @NonNull
  public static SgeViewPaymentMethodSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgeViewPaymentMethodSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The parent is still passed so the root's layout
    // params are built from it, and attaching is then done by hand just below.
    View root = inflater.inflate(R.layout.sge_view_payment_method_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgeViewPaymentMethodSelectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the code after the block can name it. Reaching the return means all seven views
    // were found.
    missingId: {
      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_last_four_digits;
      GalroTroTextView cardLastFourDigits = ViewBindings.findChildViewById(rootView, id);
      if (cardLastFourDigits == null) {
        break missingId;
      }

      id = R.id.card_name_and_expiration;
      GalroTroTextView cardNameAndExpiration = ViewBindings.findChildViewById(rootView, id);
      if (cardNameAndExpiration == null) {
        break missingId;
      }

      id = R.id.delete_progress;
      GalroTroProgressBar deleteProgress = ViewBindings.findChildViewById(rootView, id);
      if (deleteProgress == null) {
        break missingId;
      }

      id = R.id.is_default;
      ImageView isDefault = ViewBindings.findChildViewById(rootView, id);
      if (isDefault == null) {
        break missingId;
      }

      id = R.id.item_options;
      ImageButton itemOptions = ViewBindings.findChildViewById(rootView, id);
      if (itemOptions == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SgeViewPaymentMethodSelectionBinding((LinearLayout) rootView, cardIcon,
          cardLastFourDigits, cardNameAndExpiration, deleteProgress, isDefault, itemOptions, radio);
    }
    // getResourceName turns the integer id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
