/*
 * Binds the payment-methods activity layout, a CoordinatorLayout whose single required child is a
 * FrameLayout acting as a fragment container. inflate produces the detached tree, attaches it only
 * when asked, and bind checks for that one child before wrapping both views.
 */
package com.galrotro.android.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.sdk.ui.R;

public final class SgeSdkActivityPaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout sgFragmentContainer;

  private SgeSdkActivityPaymentMethodsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout sgFragmentContainer) {
    this.rootView = rootView;
    this.sgFragmentContainer = sgFragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeSdkActivityPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached here, so the caller is responsible for placing getRoot() into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgeSdkActivityPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the CoordinatorLayout itself is returned and passed to bind, not
    // the parent.
    View root = inflater.inflate(R.layout.sge_sdk_activity_payment_methods, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgeSdkActivityPaymentMethodsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Only one id is checked, so a failure always names sg_fragment_container.
    missingId: {
      id = R.id.sg_fragment_container;
      FrameLayout sgFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (sgFragmentContainer == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, otherwise the cast throws ClassCastException after
      // the child is found.
      return new SgeSdkActivityPaymentMethodsBinding((CoordinatorLayout) rootView,
          sgFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
