/*
 * Binds a CoordinatorLayout root that holds an app bar and a RecyclerView. inflate builds the view
 * tree and hands it to bind, which resolves both children by ID and throws naming the first absent
 * one. A returned binding therefore always has every field set.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.galrotro.android.dayofevent.eventtickets.R;

public final class SgEventTicketsFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final RecyclerView recyclerEventTickets;

  private SgEventTicketsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout layoutAppBar,
      @NonNull RecyclerView recyclerEventTickets) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.layoutAppBar = layoutAppBar;
    this.recyclerEventTickets = recyclerEventTickets;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgEventTicketsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgEventTicketsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only contributes layout parameters. addView
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sg_event_tickets_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgEventTicketsFragmentBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a CoordinatorLayout throws
    // ClassCastException even if both children exist.
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.layout_app_bar;
      AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.recycler_event_tickets;
      RecyclerView recyclerEventTickets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEventTickets == null) {
        break missingId;
      }

      return new SgEventTicketsFragmentBinding((CoordinatorLayout) rootView, coordinatorLayout,
          layoutAppBar, recyclerEventTickets);
    }
    // Reached only through a break, with id still holding the ID that failed; for example,
    // R.id.recycler_event_tickets when the app bar was found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
