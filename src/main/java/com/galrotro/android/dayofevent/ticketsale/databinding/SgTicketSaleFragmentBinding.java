/*
 * Holds typed references to the views of the ticket sale screen layout, under a
 * DispatchingFitsSystemWindowsFrameLayout root. Some ids mark included sub-layouts. For these,
 * bind finds the child view and wraps it in that sub-layout's own binding, so this holder nests
 * the message, line items, payout, price, price explanation, recoupment, seat selection and splits
 * bindings. inflate builds the layout and calls bind, which throws on the first required id it
 * can't find.
 */
package com.galrotro.android.dayofevent.ticketsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.compose.view.core.SgComposeView;
import com.galrotro.android.dayofevent.ticketsale.R;
import com.galrotro.android.dayofevent.ui.view.shared.TicketSaleTicketInfoView;
import com.galrotro.android.ui.view.InterceptingCoordinatorLayout;
import com.galrotro.android.ui.widgets.BrandAppBarLayout;
import com.galrotro.android.ui.widgets.DispatchingFitsSystemWindowsFrameLayout;

public final class SgTicketSaleFragmentBinding implements ViewBinding {
  @NonNull
  private final DispatchingFitsSystemWindowsFrameLayout rootView;

  @NonNull
  public final DispatchingFitsSystemWindowsFrameLayout childFragmentRoot;

  @NonNull
  public final SgTicketSaleMessageBinding headerMessage;

  @NonNull
  public final BrandAppBarLayout layoutAppBar;

  @NonNull
  public final InterceptingCoordinatorLayout layoutCoordinator;

  @NonNull
  public final SgTicketSaleLineItemsBinding lineItems;

  @NonNull
  public final SgTicketSalePayoutBinding payout;

  @NonNull
  public final SgTicketSalePriceBinding price;

  @NonNull
  public final SgTicketSalePriceExplainBinding priceExplain;

  @NonNull
  public final SgComposeView progressButtonComposable;

  @NonNull
  public final SgTicketSaleRecoupmentBinding recoupment;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final SgTicketSaleQuantitySeatSelectionBinding seatSelection;

  @NonNull
  public final SgTicketSaleSplitsBinding splits;

  @NonNull
  public final TicketSaleTicketInfoView ticketInfo;

  @NonNull
  public final View viewOverlay;

  private SgTicketSaleFragmentBinding(
      @NonNull DispatchingFitsSystemWindowsFrameLayout rootView,
      @NonNull DispatchingFitsSystemWindowsFrameLayout childFragmentRoot,
      @NonNull SgTicketSaleMessageBinding headerMessage,
      @NonNull BrandAppBarLayout layoutAppBar,
      @NonNull InterceptingCoordinatorLayout layoutCoordinator,
      @NonNull SgTicketSaleLineItemsBinding lineItems,
      @NonNull SgTicketSalePayoutBinding payout,
      @NonNull SgTicketSalePriceBinding price,
      @NonNull SgTicketSalePriceExplainBinding priceExplain,
      @NonNull SgComposeView progressButtonComposable,
      @NonNull SgTicketSaleRecoupmentBinding recoupment,
      @NonNull ScrollView scrollContent,
      @NonNull SgTicketSaleQuantitySeatSelectionBinding seatSelection,
      @NonNull SgTicketSaleSplitsBinding splits,
      @NonNull TicketSaleTicketInfoView ticketInfo,
      @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.childFragmentRoot = childFragmentRoot;
    this.headerMessage = headerMessage;
    this.layoutAppBar = layoutAppBar;
    this.layoutCoordinator = layoutCoordinator;
    this.lineItems = lineItems;
    this.payout = payout;
    this.price = price;
    this.priceExplain = priceExplain;
    this.progressButtonComposable = progressButtonComposable;
    this.recoupment = recoupment;
    this.scrollContent = scrollContent;
    this.seatSelection = seatSelection;
    this.splits = splits;
    this.ticketInfo = ticketInfo;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public DispatchingFitsSystemWindowsFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketSaleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketSaleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root its layout params. Passing
    // attachToParent as true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.sg_ticket_sale_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketSaleFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // The root is cast before any id lookup, so a root of another type fails with
      // ClassCastException before a missing child can be reported.
      DispatchingFitsSystemWindowsFrameLayout childFragmentRoot = (DispatchingFitsSystemWindowsFrameLayout) rootView;

      // Lookups run in this order, so when several ids are absent the exception names the first
      // one.
      id = R.id.header_message;
      View headerMessage = ViewBindings.findChildViewById(rootView, id);
      if (headerMessage == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children. It can throw for an id that is
      // not one of those looked up here.
      SgTicketSaleMessageBinding binding_headerMessage = SgTicketSaleMessageBinding.bind(headerMessage);

      id = R.id.layout_app_bar;
      BrandAppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.layout_coordinator;
      InterceptingCoordinatorLayout layoutCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoordinator == null) {
        break missingId;
      }

      id = R.id.line_items;
      View lineItems = ViewBindings.findChildViewById(rootView, id);
      if (lineItems == null) {
        break missingId;
      }
      SgTicketSaleLineItemsBinding binding_lineItems = SgTicketSaleLineItemsBinding.bind(lineItems);

      id = R.id.payout;
      View payout = ViewBindings.findChildViewById(rootView, id);
      if (payout == null) {
        break missingId;
      }
      SgTicketSalePayoutBinding binding_payout = SgTicketSalePayoutBinding.bind(payout);

      id = R.id.price;
      View price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }
      SgTicketSalePriceBinding binding_price = SgTicketSalePriceBinding.bind(price);

      id = R.id.price_explain;
      View priceExplain = ViewBindings.findChildViewById(rootView, id);
      if (priceExplain == null) {
        break missingId;
      }
      SgTicketSalePriceExplainBinding binding_priceExplain = SgTicketSalePriceExplainBinding.bind(priceExplain);

      // This is a plain child lookup of type SgComposeView, not an included layout, so no nested
      // binding is made.
      id = R.id.progress_button_composable;
      SgComposeView progressButtonComposable = ViewBindings.findChildViewById(rootView, id);
      if (progressButtonComposable == null) {
        break missingId;
      }

      id = R.id.recoupment;
      View recoupment = ViewBindings.findChildViewById(rootView, id);
      if (recoupment == null) {
        break missingId;
      }
      SgTicketSaleRecoupmentBinding binding_recoupment = SgTicketSaleRecoupmentBinding.bind(recoupment);

      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.seat_selection;
      View seatSelection = ViewBindings.findChildViewById(rootView, id);
      if (seatSelection == null) {
        break missingId;
      }
      SgTicketSaleQuantitySeatSelectionBinding binding_seatSelection = SgTicketSaleQuantitySeatSelectionBinding.bind(seatSelection);

      id = R.id.splits;
      View splits = ViewBindings.findChildViewById(rootView, id);
      if (splits == null) {
        break missingId;
      }
      SgTicketSaleSplitsBinding binding_splits = SgTicketSaleSplitsBinding.bind(splits);

      id = R.id.ticket_info;
      TicketSaleTicketInfoView ticketInfo = ViewBindings.findChildViewById(rootView, id);
      if (ticketInfo == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // The root is passed twice, as rootView for getRoot and as childFragmentRoot, so both refer
      // to the same view.
      return new SgTicketSaleFragmentBinding((DispatchingFitsSystemWindowsFrameLayout) rootView,
          childFragmentRoot, binding_headerMessage, layoutAppBar, layoutCoordinator,
          binding_lineItems, binding_payout, binding_price, binding_priceExplain,
          progressButtonComposable, binding_recoupment, scrollContent, binding_seatSelection,
          binding_splits, ticketInfo, viewOverlay);
    }
    // Reached only through break, with id holding the first absent id. Failures inside a nested
    // bind throw from that bind instead and never reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
