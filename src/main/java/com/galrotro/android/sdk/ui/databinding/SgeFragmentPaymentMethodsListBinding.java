/*
 * Binds the payment-methods list screen, whose root is a MultiStateView holding an action header,
 * a recoupment row with its text, and a RecyclerView. inflate builds the view tree from the layout
 * without attaching it, adds it to the parent only on request, and hands the root to bind. bind
 * resolves each child by id and returns the binding only when all of them are found, so its fields
 * are never null.
 */
package com.galrotro.android.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meetme.android.multistateview.MultiStateView;
import com.galrotro.android.sdk.ui.R;
import com.galrotro.android.sdk.ui.view.ActionHeader;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgeFragmentPaymentMethodsListBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final ActionHeader actionHeader;

  @NonNull
  public final LinearLayout layoutRecoupmentMethod;

  /**
   * This is the same object as the root, because bind fills it by casting rootView rather than by
   * an id lookup.
   */
  @NonNull
  public final MultiStateView multistateview;

  @NonNull
  public final GalroTroTextView recoupmentText;

  @NonNull
  public final RecyclerView recyclerView;

  private SgeFragmentPaymentMethodsListBinding(@NonNull MultiStateView rootView,
      @NonNull ActionHeader actionHeader, @NonNull LinearLayout layoutRecoupmentMethod,
      @NonNull MultiStateView multistateview, @NonNull GalroTroTextView recoupmentText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionHeader = actionHeader;
    this.layoutRecoupmentMethod = layoutRecoupmentMethod;
    this.multistateview = multistateview;
    this.recoupmentText = recoupmentText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeFragmentPaymentMethodsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the layout root's own layout parameters and nothing is
    // attached, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgeFragmentPaymentMethodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the inflated root rather than the
    // parent. A parent, when given, only supplies the layout parameters, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.sge_fragment_payment_methods_list, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgeFragmentPaymentMethodsListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in the order action_header, layout_recoupment_method, recoupment_text,
    // recycler_view. The first one that is absent ends the block with id still set to it.
    missingId: {
      id = R.id.action_header;
      ActionHeader actionHeader = ViewBindings.findChildViewById(rootView, id);
      if (actionHeader == null) {
        break missingId;
      }

      id = R.id.layout_recoupment_method;
      LinearLayout layoutRecoupmentMethod = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecoupmentMethod == null) {
        break missingId;
      }

      // The root stands in for this field without a check. A root that isn't a MultiStateView
      // fails here with a ClassCastException instead of the missing-view error.
      MultiStateView multistateview = (MultiStateView) rootView;

      id = R.id.recoupment_text;
      GalroTroTextView recoupmentText = ViewBindings.findChildViewById(rootView, id);
      if (recoupmentText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SgeFragmentPaymentMethodsListBinding((MultiStateView) rootView, actionHeader,
          layoutRecoupmentMethod, multistateview, recoupmentText, recyclerView);
    }
    // A missing child surfaces as a NullPointerException naming its resource, for example
    // "com.galrotro.android.sdk.ui:id/recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
