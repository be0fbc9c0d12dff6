/*
 * Binds a ticket group view's four required children (a banner, a page indicator, a ticket
 * recycler and a sell/send bar) to typed fields. inflate puts the layout's views straight into a
 * caller-given parent and hands that parent to bind, which looks up each child by id and either
 * builds the binding or throws naming the first absent id.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;
import com.galrotro.android.dayofevent.eventtickets.view.BannerView;
import com.galrotro.android.dayofevent.ui.view.shared.PageIndicatorView;
import com.galrotro.android.dayofevent.ui.view.shared.TicketsSellSendBarView;

import java.util.Objects;

public final class SgeTicketsEventTicketsTicketGroupViewBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or whatever view was given to bind; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final RecyclerView ticketsRecycler;

  @NonNull
  public final TicketsSellSendBarView viewSellSendBar;

  private SgeTicketsEventTicketsTicketGroupViewBinding(@NonNull View rootView,
      @NonNull BannerView bannerView, @NonNull PageIndicatorView pageIndicator,
      @NonNull RecyclerView ticketsRecycler, @NonNull TicketsSellSendBarView viewSellSendBar) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.pageIndicator = pageIndicator;
    this.ticketsRecycler = ticketsRecycler;
    this.viewSellSendBar = viewSellSendBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent must be non-null because the layout's views are added directly into it and the
   * parent itself becomes the binding root.
   */
  @NonNull
  public static SgeTicketsEventTicketsTicketGroupViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so after this call bind
    // finds the children under parent.
    inflater.inflate(R.layout.sge_tickets_event_tickets_ticket_group_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsTicketGroupViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in field order and id is set before each one, so a break leaves id naming the
    // first missing view: if banner_view exists but page_indicator does not, the message names
    // page_indicator even when later views are also absent.
    missingId: {
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.tickets_recycler;
      RecyclerView ticketsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRecycler == null) {
        break missingId;
      }

      id = R.id.view_sell_send_bar;
      TicketsSellSendBarView viewSellSendBar = ViewBindings.findChildViewById(rootView, id);
      if (viewSellSendBar == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsTicketGroupViewBinding(rootView, bannerView, pageIndicator,
          ticketsRecycler, viewSellSendBar);
    }
    // getResourceName turns the numeric id into its readable resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
