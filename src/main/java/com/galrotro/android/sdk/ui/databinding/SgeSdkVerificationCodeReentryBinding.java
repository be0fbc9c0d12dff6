/*
 * Binds the verification-code re-entry layout, a LinearLayout holding a code input, a message, the
 * last-four text, an error text, and purchase and cancel buttons. inflate creates the detached
 * tree, attaches it only when asked, and passes the root to bind. bind finds six children by id
 * and takes layoutRoot from the root itself. It returns the binding only when all six lookups
 * succeed, and otherwise throws a NullPointerException naming the first missing id.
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
import com.galrotro.android.ui.widgets.GalroTroEditText;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgeSdkVerificationCodeReentryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GalroTroButton cancelButton;

  @NonNull
  public final GalroTroTextView errorText;

  @NonNull
  public final GalroTroTextView lastFour;

  /**
   * This refers to the same view as rootView. bind fills it by a cast rather than a lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final GalroTroButton purchaseButton;

  @NonNull
  public final GalroTroEditText verificationCode;

  @NonNull
  public final GalroTroTextView verificationMessage;

  private SgeSdkVerificationCodeReentryBinding(@NonNull LinearLayout rootView,
      @NonNull GalroTroButton cancelButton, @NonNull GalroTroTextView errorText,
      @NonNull GalroTroTextView lastFour, @NonNull LinearLayout layoutRoot,
      @NonNull GalroTroButton purchaseButton, @NonNull GalroTroEditText verificationCode,
      @NonNull GalroTroTextView verificationMessage) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.errorText = errorText;
    this.lastFour = lastFour;
    this.layoutRoot = layoutRoot;
    this.purchaseButton = purchaseButton;
    this.verificationCode = verificationCode;
    this.verificationMessage = verificationMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeSdkVerificationCodeReentryBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, so the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgeSdkVerificationCodeReentryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout's LinearLayout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.sge_sdk_verification_code_reentry, parent, false);
    // A true flag needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgeSdkVerificationCodeReentryBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in the order cancel_button, error_text, last_four, purchase_button,
    // verification_code, verification_message. For example, a missing error_text stops the search
    // after cancel_button and names error_text.
    missingId: {
      id = R.id.cancel_button;
      GalroTroButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.error_text;
      GalroTroTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.last_four;
      GalroTroTextView lastFour = ViewBindings.findChildViewById(rootView, id);
      if (lastFour == null) {
        break missingId;
      }

      // This step needs no null check because the root is always present. A non-LinearLayout root
      // throws ClassCastException here, before purchase_button is searched.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.purchase_button;
      GalroTroButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.verification_code;
      // The found view is cast to GalroTroEditText on assignment, so a layout declaring
      // verification_code with another view class fails with ClassCastException.
      GalroTroEditText verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      id = R.id.verification_message;
      GalroTroTextView verificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (verificationMessage == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutRoot, so getRoot() and
      // layoutRoot return the same view.
      return new SgeSdkVerificationCodeReentryBinding((LinearLayout) rootView, cancelButton,
          errorText, lastFour, layoutRoot, purchaseButton, verificationCode, verificationMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
