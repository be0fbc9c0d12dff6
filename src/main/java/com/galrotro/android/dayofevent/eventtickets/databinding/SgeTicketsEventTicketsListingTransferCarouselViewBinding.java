/*
 * Binds a carousel section made of a headline TextView, a PageIndicatorView, a ConstraintLayout
 * Group and a RecyclerView. inflate adds the layout's content to the caller's parent and binds
 * against that parent, so the parent becomes the root. bind alone accepts any root view and
 * requires all four children.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;
import com.galrotro.android.dayofevent.ui.view.shared.PageIndicatorView;

import java.util.Objects;

public final class SgeTicketsEventTicketsListingTransferCarouselViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final PageIndicatorView pageIndicator;

  /**
   * A ConstraintLayout Group lets the views it references be shown or hidden together through this
   * one field.
   */
  @NonNull
  public final Group topContent;

  @NonNull
  public final RecyclerView transferRecycler;

  private SgeTicketsEventTicketsListingTransferCarouselViewBinding(@NonNull View rootView,
      @NonNull TextView headlineText, @NonNull PageIndicatorView pageIndicator,
      @NonNull Group topContent, @NonNull RecyclerView transferRecycler) {
    this.rootView = rootView;
    this.headlineText = headlineText;
    this.pageIndicator = pageIndicator;
    this.topContent = topContent;
    this.transferRecycler = transferRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsListingTransferCarouselViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sge_tickets_event_tickets_listing_transfer_carousel_view, parent);
    // Binding to parent means fields are looked up across all of parent's descendants, and getRoot
    // hands back parent.
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsListingTransferCarouselViewBinding bind(
      @NonNull View rootView) {
    int id;
    // Lookups follow the order headline_text, page_indicator, top_content, transfer_recycler. For
    // example, if only transfer_recycler is absent, the first three succeed and the exception
    // names transfer_recycler.
    missingId: {
      id = R.id.headline_text;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.top_content;
      Group topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      id = R.id.transfer_recycler;
      RecyclerView transferRecycler = ViewBindings.findChildViewById(rootView, id);
      if (transferRecycler == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what allows all fields to be
      // declared @NonNull.
      return new SgeTicketsEventTicketsListingTransferCarouselViewBinding(rootView, headlineText,
          pageIndicator, topContent, transferRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
