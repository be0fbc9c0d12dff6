/*
 * Binds the empty-state content for payment methods, rooted at a LinearLayout with an add-payment
 * button, a recoupment frame and its text, and a state message. inflate creates the tree
 * unattached, attaches it to the parent only on request, and passes the root to bind. bind
 * resolves the four children by id and either returns a binding holding them or throws an
 * exception naming the first one missing.
 */
package com.galrotro.android.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.sdk.ui.R;
import com.galrotro.android.ui.widgets.GalroTroButton;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgeMsvContentStateSdkPaymentMethodsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GalroTroButton addPayment;

  @NonNull
  public final LinearLayout recoupmentFrame;

  @NonNull
  public final GalroTroTextView recoupmentText;

  @NonNull
  public final GalroTroTextView stateText;

  private SgeMsvContentStateSdkPaymentMethodsEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull GalroTroButton addPayment, @NonNull LinearLayout recoupmentFrame,
      @NonNull GalroTroTextView recoupmentText, @NonNull GalroTroTextView stateText) {
    this.rootView = rootView;
    this.addPayment = addPayment;
    this.recoupmentFrame = recoupmentFrame;
    this.recoupmentText = recoupmentText;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeMsvContentStateSdkPaymentMethodsEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This form has no parent, so the view stays detached and the caller must place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgeMsvContentStateSdkPaymentMethodsEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. The parent, if any, only affects
    // how the root's layout attributes are read.
    View root = inflater.inflate(R.layout.sge_msv_content_state_sdk_payment_methods_empty, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgeMsvContentStateSdkPaymentMethodsEmptyBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in the order add_payment, recoupment_frame, recoupment_text, state_text. If both
    // add_payment and state_text are absent, the error names add_payment.
    missingId: {
      id = R.id.add_payment;
      GalroTroButton addPayment = ViewBindings.findChildViewById(rootView, id);
      if (addPayment == null) {
        break missingId;
      }

      id = R.id.recoupment_frame;
      LinearLayout recoupmentFrame = ViewBindings.findChildViewById(rootView, id);
      if (recoupmentFrame == null) {
        break missingId;
      }

      id = R.id.recoupment_text;
      GalroTroTextView recoupmentText = ViewBindings.findChildViewById(rootView, id);
      if (recoupmentText == null) {
        break missingId;
      }

      id = R.id.state_text;
      GalroTroTextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException, and only after all four lookups have succeeded.
      return new SgeMsvContentStateSdkPaymentMethodsEmptyBinding((LinearLayout) rootView,
          addPayment, recoupmentFrame, recoupmentText, stateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
