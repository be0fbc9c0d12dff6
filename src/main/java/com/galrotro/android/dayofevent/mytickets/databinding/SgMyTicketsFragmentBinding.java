/*
 * Holds the views of the My tickets screen layout. inflate inflates the layout without attaching
 * it, adds it to parent only when asked, and hands the result to bind. bind looks up each required
 * child by id in a fixed order, stops at the first one missing and throws with its resource name.
 * The root itself serves as the outer coordinator, so it is cast rather than looked up.
 */
package com.galrotro.android.dayofevent.mytickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.mytickets.R;
import com.galrotro.android.dayofevent.mytickets.view.VisibilityAwareCoordinatorLayout;
import com.galrotro.android.ui.widgets.BrandToolbarHeaderView;
import com.galrotro.android.ui.widgets.GalroTroSwipeRefreshLayout;
import com.galrotro.msv2.MultiStateViewV2;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the My tickets screen: its app bar with the header, and the refreshable list inside the multi-state view. The root coordinator reports when it goes gone.
 */
public final class SgMyTicketsFragmentBinding implements ViewBinding {
  @NonNull
  private final VisibilityAwareCoordinatorLayout rootView;

  /**
   * The same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final VisibilityAwareCoordinatorLayout layoutCoordinator;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final CoordinatorLayout layoutCoordinatorInner;

  @NonNull
  public final MultiStateViewV2 multiStateView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final GalroTroSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final BrandToolbarHeaderView ticketsHeaderView;

  /**
   * Private, so instances come only from bind.
   */
  private SgMyTicketsFragmentBinding(@NonNull VisibilityAwareCoordinatorLayout rootView, @NonNull VisibilityAwareCoordinatorLayout layoutCoordinator, @NonNull AppBarLayout layoutAppBar, @NonNull CoordinatorLayout layoutCoordinatorInner, @NonNull MultiStateViewV2 multiStateView, @NonNull RecyclerView recycler, @NonNull GalroTroSwipeRefreshLayout swipeRefresh, @NonNull BrandToolbarHeaderView ticketsHeaderView) {
    this.rootView = rootView;
    this.layoutCoordinator = layoutCoordinator;
    this.layoutAppBar = layoutAppBar;
    this.layoutCoordinatorInner = layoutCoordinatorInner;
    this.multiStateView = multiStateView;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
    this.ticketsHeaderView = ticketsHeaderView;
  }

  @Override
  @NonNull
  public VisibilityAwareCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgMyTicketsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take its layout params from parent
    // while it stays detached, so the addView below does the attaching.
    View root = inflater.inflate(R.layout.sg_my_tickets_fragment, parent, false);
    // Attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgMyTicketsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A break leaves this labelled block and jumps past the return to the throw, with id still
    // holding the view just searched.
    missingId: {
      id = R.id.layout_app_bar;
      AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      // The first missing view ends the search, so the views after it are not looked up.
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.layout_coordinator_inner;
      CoordinatorLayout layoutCoordinatorInner = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoordinatorInner == null) {
        break missingId;
      }

      id = R.id.multi_state_view;
      MultiStateViewV2 multiStateView = ViewBindings.findChildViewById(rootView, id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      GalroTroSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tickets_header_view;
      BrandToolbarHeaderView ticketsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (ticketsHeaderView == null) {
        break missingId;
      }

      // The root is not searched by id but cast, so a layout whose root is another class fails
      // here with a ClassCastException.
      VisibilityAwareCoordinatorLayout layoutCoordinator = (VisibilityAwareCoordinatorLayout) rootView;

      return new SgMyTicketsFragmentBinding((VisibilityAwareCoordinatorLayout) rootView, layoutCoordinator, layoutAppBar, layoutCoordinatorInner, multiStateView, recycler, swipeRefresh, ticketsHeaderView);
    }
    // getResourceName gives the id's full package:type/entry name; for example, a missing recycler
    // gives a name ending in id/recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
