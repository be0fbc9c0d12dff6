/*
 * Binds the add/edit payment card form, rooted at a FrameLayout that holds nine required children.
 * These are a billing address view, a card view with its input wrapper, a loading FrameLayout, a
 * MultiStateViewV2, save and cancel buttons, a section error text and a set-as-default checkbox.
 * inflate builds the detached tree, attaches it only on request, and passes the root to bind. bind
 * resolves every child by id before constructing the binding, so the constructor runs only once
 * all nine lookups succeed.
 */
package com.galrotro.android.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.payment.view.BillingAddressView;
import com.galrotro.android.sdk.ui.R;
import com.galrotro.android.ui.widgets.GalroTroButton;
import com.galrotro.android.ui.widgets.GalroTroCheckBox;
import com.galrotro.android.ui.widgets.GalroTroTextInputLayout;
import com.galrotro.android.ui.widgets.GalroTroTextView;
import com.galrotro.android.view.paymentcard.ui.PaymentCardView;
import com.galrotro.msv2.MultiStateViewV2;

public final class SgeSdkFragmentPaymentMethodsAddEditBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which narrows the return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BillingAddressView billingAddress;

  @NonNull
  public final GalroTroButton cancelButton;

  @NonNull
  public final PaymentCardView creditCard;

  @NonNull
  public final GalroTroTextInputLayout creditCardWrap;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final MultiStateViewV2 msv;

  @NonNull
  public final GalroTroButton saveButton;

  @NonNull
  public final GalroTroTextView sectionErrorView;

  @NonNull
  public final GalroTroCheckBox setAsDefault;

  private SgeSdkFragmentPaymentMethodsAddEditBinding(@NonNull FrameLayout rootView,
      @NonNull BillingAddressView billingAddress, @NonNull GalroTroButton cancelButton,
      @NonNull PaymentCardView creditCard, @NonNull GalroTroTextInputLayout creditCardWrap,
      @NonNull FrameLayout loadingView, @NonNull MultiStateViewV2 msv,
      @NonNull GalroTroButton saveButton, @NonNull GalroTroTextView sectionErrorView,
      @NonNull GalroTroCheckBox setAsDefault) {
    this.rootView = rootView;
    this.billingAddress = billingAddress;
    this.cancelButton = cancelButton;
    this.creditCard = creditCard;
    this.creditCardWrap = creditCardWrap;
    this.loadingView = loadingView;
    this.msv = msv;
    this.saveButton = saveButton;
    this.sectionErrorView = sectionErrorView;
    this.setAsDefault = setAsDefault;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeSdkFragmentPaymentMethodsAddEditBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This form uses no parent and no attach, leaving the caller to place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgeSdkFragmentPaymentMethodsAddEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the inflated FrameLayout, which bind
    // expects as its root.
    View root = inflater.inflate(R.layout.sge_sdk_fragment_payment_methods_add_edit, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgeSdkFragmentPaymentMethodsAddEditBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups follow the field order. For example, if credit_card is missing, billing_address and
    // cancel_button have been found, the error names credit_card, and the six later ids are never
    // searched.
    missingId: {
      id = R.id.billing_address;
      // Each found view is cast to its declared type on assignment. A layout that gives
      // billing_address another view class therefore fails with ClassCastException rather than the
      // missing-view error.
      BillingAddressView billingAddress = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      GalroTroButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.credit_card;
      PaymentCardView creditCard = ViewBindings.findChildViewById(rootView, id);
      if (creditCard == null) {
        break missingId;
      }

      id = R.id.credit_card_wrap;
      GalroTroTextInputLayout creditCardWrap = ViewBindings.findChildViewById(rootView, id);
      if (creditCardWrap == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.msv;
      // msv is found as a descendant by id, unlike the list screen binding, where the state view
      // is the root itself.
      MultiStateViewV2 msv = ViewBindings.findChildViewById(rootView, id);
      if (msv == null) {
        break missingId;
      }

      id = R.id.save_button;
      GalroTroButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.section_error_view;
      GalroTroTextView sectionErrorView = ViewBindings.findChildViewById(rootView, id);
      if (sectionErrorView == null) {
        break missingId;
      }

      id = R.id.set_as_default;
      GalroTroCheckBox setAsDefault = ViewBindings.findChildViewById(rootView, id);
      if (setAsDefault == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout and is reached only after all nine
      // children are present.
      return new SgeSdkFragmentPaymentMethodsAddEditBinding((FrameLayout) rootView, billingAddress,
          cancelButton, creditCard, creditCardWrap, loadingView, msv, saveButton, sectionErrorView,
          setAsDefault);
    }
    // This runs only after a break. getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
