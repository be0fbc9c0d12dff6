/*
 * Binds a layout whose only required child is a recycler view. inflate attaches the layout's views
 * into the caller's parent; bind then finds the recycler_view id under that parent and either
 * returns a binding holding both or throws with the id's resource name.
 */
package com.galrotro.android.dayofevent.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.widgets.R;

import java.util.Objects;

public final class SgeWidgetsGenericViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private SgeWidgetsGenericViewBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeWidgetsGenericViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on a null parent, since it is both the attach target and the root that getRoot
    // later returns.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sge_widgets_generic_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeWidgetsGenericViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure can only be this id, so the error message always names
      // recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SgeWidgetsGenericViewBinding(rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
