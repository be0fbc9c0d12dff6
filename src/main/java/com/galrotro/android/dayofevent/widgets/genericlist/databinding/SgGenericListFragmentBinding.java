package com.galrotro.android.dayofevent.widgets.genericlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.widgets.genericlist.R;
import com.galrotro.android.dayofevent.widgets.genericlist.view.GenericListBannerView;

/** Binds the views of sg_generic_list_fragment, written like the kept bindings. */
public final class SgGenericListFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final GenericListBannerView bannerView;

  @NonNull
  public final CoordinatorLayout fragmentRoot;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final LinearLayout snackbarParent;

  private SgGenericListFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull GenericListBannerView bannerView, @NonNull CoordinatorLayout fragmentRoot,
      @NonNull RecyclerView recyclerItems, @NonNull LinearLayout snackbarParent) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.fragmentRoot = fragmentRoot;
    this.recyclerItems = recyclerItems;
    this.snackbarParent = snackbarParent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgGenericListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so the view passed to bind is always the
    // layout's own root; with attachToRoot true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.sg_generic_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgGenericListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block on the first missing child with id still set to that
    // child, so the exception names the view that was missing.
    missingId: {
      id = R.id.banner_view;
      GenericListBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The layout root is itself the fragment root, so it needs no lookup; a root of another type
      // fails this cast with ClassCastException.
      CoordinatorLayout fragmentRoot = (CoordinatorLayout) rootView;

      id = R.id.recycler_items;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.snackbar_parent;
      LinearLayout snackbarParent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarParent == null) {
        break missingId;
      }

      return new SgGenericListFragmentBinding((CoordinatorLayout) rootView, bannerView, fragmentRoot,
          recyclerItems, snackbarParent);
    }
    // getResourceName gives the full resource name of the failing id, which reads better in the
    // message than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
