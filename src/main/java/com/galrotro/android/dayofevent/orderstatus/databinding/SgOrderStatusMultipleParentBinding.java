/*
 * Binds the layout that holds the list of order statuses: inflate attaches the layout to a parent
 * and binds from that parent, and bind requires one RecyclerView with id recycler_order_statuses
 * below the given root.
 */
package com.galrotro.android.dayofevent.orderstatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.orderstatus.R;

import java.util.Objects;

public final class SgOrderStatusMultipleParentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerOrderStatuses;

  private SgOrderStatusMultipleParentBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerOrderStatuses) {
    this.rootView = rootView;
    this.recyclerOrderStatuses = recyclerOrderStatuses;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgOrderStatusMultipleParentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Added into parent, so bind searches parent and the binding's root is parent itself; a null
    // parent has already failed on requireNonNull.
    inflater.inflate(R.layout.sg_order_status_multiple_parent, parent);
    return bind(parent);
  }

  @NonNull
  public static SgOrderStatusMultipleParentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still set, for the error below.
    int id;
    missingId: {
      id = R.id.recycler_order_statuses;
      RecyclerView recyclerOrderStatuses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOrderStatuses == null) {
        break missingId;
      }

      return new SgOrderStatusMultipleParentBinding(rootView, recyclerOrderStatuses);
    }
    // Reached only when the single lookup found nothing, so id always names
    // recycler_order_statuses here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
