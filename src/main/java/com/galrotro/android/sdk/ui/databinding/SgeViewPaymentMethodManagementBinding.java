/*
 * Binds a payment-method view, a LinearLayout showing a card icon, the last four digits, the name
 * and expiration, a default marker, an options button and a delete progress bar. inflate creates
 * the view detached or attached as asked and passes it to bind. bind resolves all six children by
 * id and builds the binding once every lookup succeeds. Otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package com.galrotro.android.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.sdk.ui.R;
import com.galrotro.android.ui.view.GalroTroProgressBar;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgeViewPaymentMethodManagementBinding implements ViewBinding {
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

  /**
   * This field holds an ImageView, not a flag. Its name follows the layout id is_default.
   */
  @NonNull
  public final ImageView isDefault;

  @NonNull
  public final ImageButton itemOptions;

  private SgeViewPaymentMethodManagementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardIcon, @NonNull GalroTroTextView cardLastFourDigits,
      @NonNull GalroTroTextView cardNameAndExpiration, @NonNull GalroTroProgressBar deleteProgress,
      @NonNull ImageView isDefault, @NonNull ImageButton itemOptions) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardLastFourDigits = cardLastFourDigits;
    this.cardNameAndExpiration = cardNameAndExpiration;
    this.deleteProgress = deleteProgress;
    this.isDefault = isDefault;
    this.itemOptions = itemOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeViewPaymentMethodManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached here, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgeViewPaymentMethodManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent passed and attachToRoot false, the inflater applies the root's layout
    // parameters for that parent while leaving the attach step to the caller.
    View root = inflater.inflate(R.layout.sge_view_payment_method_management, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgeViewPaymentMethodManagementBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in the order card_icon, card_last_four_digits, card_name_and_expiration,
    // delete_progress, is_default, item_options. The first absent id is the one reported.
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
      // Each found view is cast to its declared type on assignment. A layout that gives
      // delete_progress another view class therefore fails with ClassCastException rather than the
      // missing-view error.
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

      // The cast requires a LinearLayout root and is reached only when all six children were
      // found.
      return new SgeViewPaymentMethodManagementBinding((LinearLayout) rootView, cardIcon,
          cardLastFourDigits, cardNameAndExpiration, deleteProgress, isDefault, itemOptions);
    }
    // This is reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
