/*
 * Wraps sg_ticket_sale_line_items, whose FrameLayout root holds a progress container, a divider
 * and an Epoxy list. inflate creates the view tree and hands it to bind, which collects the three
 * children by ID and fails with a NullPointerException naming the first ID it cannot find. The
 * root is exposed twice, through getRoot and the lineItems field, and both hold the same object.
 */
package com.galrotro.android.dayofevent.ticketsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.galrotro.android.dayofevent.ticketsale.R;
import com.galrotro.android.ui.view.ContentLoadingFrameLayout;

public final class SgTicketSaleLineItemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentLoadingFrameLayout layoutProgress;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final FrameLayout lineItems;

  @NonNull
  public final View lineItemsDivider;

  @NonNull
  public final EpoxyRecyclerView lineItemsList;

  private SgTicketSaleLineItemsBinding(@NonNull FrameLayout rootView,
      @NonNull ContentLoadingFrameLayout layoutProgress, @NonNull FrameLayout lineItems,
      @NonNull View lineItemsDivider, @NonNull EpoxyRecyclerView lineItemsList) {
    this.rootView = rootView;
    this.layoutProgress = layoutProgress;
    this.lineItems = lineItems;
    this.lineItemsDivider = lineItemsDivider;
    this.lineItemsList = lineItemsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketSaleLineItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketSaleLineItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a given parent only supplies layout params; the addView branch does
    // the attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.sg_ticket_sale_line_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketSaleLineItemsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the throw reports the view that failed: if
    // layout_progress and line_items_divider resolve but line_items_list does not, id holds
    // line_items_list.
    missingId: {
      id = R.id.layout_progress;
      ContentLoadingFrameLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      // No lookup for the root itself; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout lineItems = (FrameLayout) rootView;

      id = R.id.line_items_divider;
      View lineItemsDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineItemsDivider == null) {
        break missingId;
      }

      id = R.id.line_items_list;
      EpoxyRecyclerView lineItemsList = ViewBindings.findChildViewById(rootView, id);
      if (lineItemsList == null) {
        break missingId;
      }

      return new SgTicketSaleLineItemsBinding((FrameLayout) rootView, layoutProgress, lineItems,
          lineItemsDivider, lineItemsList);
    }
    // Reached only through a break, so id is always one of the IDs that was searched and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
