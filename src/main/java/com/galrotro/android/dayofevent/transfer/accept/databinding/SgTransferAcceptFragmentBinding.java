/*
 * Holds typed references to every view in the sg_transfer_accept_fragment layout, so callers need
 * no repeated id lookups. The inflate overloads build the view tree from that layout and pass its
 * root to bind. bind finds each required view by id under the root and hands them all to the
 * private constructor. If any lookup comes back empty, bind stops there and throws a
 * NullPointerException naming the missing id, so an instance exists only when every view was
 * found. The root itself must be a CoordinatorLayout, and it serves as both getRoot() and
 * layoutRoot.
 */
package com.galrotro.android.dayofevent.transfer.accept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.galrotro.android.dayofevent.transfer.accept.R;
import com.galrotro.android.dayofevent.transfer.accept.TransferAcceptPlainHeaderView;
import com.galrotro.android.ui.view.CopiedCheckoutSectionLayout;
import com.galrotro.android.ui.view.ProgressButton;
import com.galrotro.android.ui.widgets.BrandAppBarLayout;
import com.galrotro.android.ui.widgets.GalroTroButton;
import com.galrotro.android.ui.widgets.GalroTroTextView;

/**
 * Instances do not change once built: every field is final and is set once in the constructor.
 */
public final class SgTransferAcceptFragmentBinding implements ViewBinding {
  /**
   * This is the inflated root. bind passes the same object here and as layoutRoot, so getRoot()
   * and layoutRoot always refer to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EpoxyRecyclerView acknowledgements;

  @NonNull
  public final View animationBackground;

  @NonNull
  public final GalroTroButton buttonAddPaymentMethod;

  /**
   * A ConstraintLayout Group applies the visibility set on it to all the views it references, so
   * those views can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group groupPaymentMethods;

  @NonNull
  public final BrandAppBarLayout layoutAppBar;

  @NonNull
  public final ConstraintLayout layoutInner;

  @NonNull
  public final CopiedCheckoutSectionLayout layoutPaymentHeader;

  /**
   * This field is not found by id. bind fills it by casting the root, so it is the same object as
   * rootView.
   */
  @NonNull
  public final CoordinatorLayout layoutRoot;

  @NonNull
  public final ProgressButton progressSendButton;

  @NonNull
  public final CardView progressSendWrapper;

  @NonNull
  public final RecyclerView recyclerPaymentMethods;

  @NonNull
  public final ScrollView scrollInner;

  @NonNull
  public final GalroTroTextView textPaymentMethod;

  @NonNull
  public final GalroTroTextView textPaymentName;

  @NonNull
  public final GalroTroTextView textPricePerTicket;

  @NonNull
  public final GalroTroTextView textPricePerTicketPrefix;

  @NonNull
  public final GalroTroTextView textPriceTotal;

  @NonNull
  public final GalroTroTextView textPriceTotalPrefix;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewContainer;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDividerBottom;

  @NonNull
  public final View viewDividerLineItems;

  @NonNull
  public final View viewDividerPaymentMethods;

  @NonNull
  public final View viewOverlay;

  @NonNull
  public final TransferAcceptPlainHeaderView viewTicketGroupHeader;

  @NonNull
  public final LinearLayout wrapperPaymentMethod;

  /**
   * The constructor is private, so only bind creates instances, and only after every lookup has
   * succeeded. Each argument is stored unchanged in its matching field.
   */
  private SgTransferAcceptFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EpoxyRecyclerView acknowledgements, @NonNull View animationBackground,
      @NonNull GalroTroButton buttonAddPaymentMethod, @NonNull Group groupPaymentMethods,
      @NonNull BrandAppBarLayout layoutAppBar, @NonNull ConstraintLayout layoutInner,
      @NonNull CopiedCheckoutSectionLayout layoutPaymentHeader,
      @NonNull CoordinatorLayout layoutRoot, @NonNull ProgressButton progressSendButton,
      @NonNull CardView progressSendWrapper, @NonNull RecyclerView recyclerPaymentMethods,
      @NonNull ScrollView scrollInner, @NonNull GalroTroTextView textPaymentMethod,
      @NonNull GalroTroTextView textPaymentName, @NonNull GalroTroTextView textPricePerTicket,
      @NonNull GalroTroTextView textPricePerTicketPrefix,
      @NonNull GalroTroTextView textPriceTotal, @NonNull GalroTroTextView textPriceTotalPrefix,
      @NonNull View viewBackground, @NonNull View viewContainer, @NonNull View viewDivider,
      @NonNull View viewDividerBottom, @NonNull View viewDividerLineItems,
      @NonNull View viewDividerPaymentMethods, @NonNull View viewOverlay,
      @NonNull TransferAcceptPlainHeaderView viewTicketGroupHeader,
      @NonNull LinearLayout wrapperPaymentMethod) {
    this.rootView = rootView;
    this.acknowledgements = acknowledgements;
    this.animationBackground = animationBackground;
    this.buttonAddPaymentMethod = buttonAddPaymentMethod;
    this.groupPaymentMethods = groupPaymentMethods;
    this.layoutAppBar = layoutAppBar;
    this.layoutInner = layoutInner;
    this.layoutPaymentHeader = layoutPaymentHeader;
    this.layoutRoot = layoutRoot;
    this.progressSendButton = progressSendButton;
    this.progressSendWrapper = progressSendWrapper;
    this.recyclerPaymentMethods = recyclerPaymentMethods;
    this.scrollInner = scrollInner;
    this.textPaymentMethod = textPaymentMethod;
    this.textPaymentName = textPaymentName;
    this.textPricePerTicket = textPricePerTicket;
    this.textPricePerTicketPrefix = textPricePerTicketPrefix;
    this.textPriceTotal = textPriceTotal;
    this.textPriceTotalPrefix = textPriceTotalPrefix;
    this.viewBackground = viewBackground;
    this.viewContainer = viewContainer;
    this.viewDivider = viewDivider;
    this.viewDividerBottom = viewDividerBottom;
    this.viewDividerLineItems = viewDividerLineItems;
    this.viewDividerPaymentMethods = viewDividerPaymentMethods;
    this.viewOverlay = viewOverlay;
    this.viewTicketGroupHeader = viewTicketGroupHeader;
    this.wrapperPaymentMethod = wrapperPaymentMethod;
  }

  /**
   * This fulfils the ViewBinding contract but narrows the return type to CoordinatorLayout, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTransferAcceptFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root gets no layout params from a container, and the caller
    // must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTransferAcceptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than
    // parent. When parent is given it still supplies layout params for that root, and attaching is
    // done below instead.
    View root = inflater.inflate(R.layout.sg_transfer_accept_fragment, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // root is added after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a failed lookup throws with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static SgTransferAcceptFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // This is a labeled block. Each break missingId jumps past the return to the throw at the end,
    // and id still holds the id whose lookup failed. Lookups run in this fixed order, so when
    // several views are missing only the first one in this order is reported.
    missingId: {
      id = R.id.acknowledgements;
      // findChildViewById returns null when no view under rootView has this id. The result type is
      // inferred from the variable, so a view with this id but an unrelated class throws
      // ClassCastException here instead of reaching the break.
      EpoxyRecyclerView acknowledgements = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgements == null) {
        break missingId;
      }

      id = R.id.animation_background;
      View animationBackground = ViewBindings.findChildViewById(rootView, id);
      if (animationBackground == null) {
        break missingId;
      }

      id = R.id.button_add_payment_method;
      GalroTroButton buttonAddPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPaymentMethod == null) {
        break missingId;
      }

      id = R.id.group_payment_methods;
      Group groupPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentMethods == null) {
        break missingId;
      }

      id = R.id.layout_app_bar;
      BrandAppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.layout_inner;
      ConstraintLayout layoutInner = ViewBindings.findChildViewById(rootView, id);
      if (layoutInner == null) {
        break missingId;
      }

      id = R.id.layout_payment_header;
      CopiedCheckoutSectionLayout layoutPaymentHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentHeader == null) {
        break missingId;
      }

      // The root is used directly and is not looked up, so id is not updated. A root that is not a
      // CoordinatorLayout fails here with ClassCastException rather than the missing-view
      // exception.
      CoordinatorLayout layoutRoot = (CoordinatorLayout) rootView;

      id = R.id.progress_send_button;
      ProgressButton progressSendButton = ViewBindings.findChildViewById(rootView, id);
      if (progressSendButton == null) {
        break missingId;
      }

      id = R.id.progress_send_wrapper;
      CardView progressSendWrapper = ViewBindings.findChildViewById(rootView, id);
      if (progressSendWrapper == null) {
        break missingId;
      }

      id = R.id.recycler_payment_methods;
      RecyclerView recyclerPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPaymentMethods == null) {
        break missingId;
      }

      id = R.id.scroll_inner;
      ScrollView scrollInner = ViewBindings.findChildViewById(rootView, id);
      if (scrollInner == null) {
        break missingId;
      }

      id = R.id.text_payment_method;
      GalroTroTextView textPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentMethod == null) {
        break missingId;
      }

      id = R.id.text_payment_name;
      GalroTroTextView textPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentName == null) {
        break missingId;
      }

      id = R.id.text_price_per_ticket;
      GalroTroTextView textPricePerTicket = ViewBindings.findChildViewById(rootView, id);
      if (textPricePerTicket == null) {
        break missingId;
      }

      id = R.id.text_price_per_ticket_prefix;
      GalroTroTextView textPricePerTicketPrefix = ViewBindings.findChildViewById(rootView, id);
      if (textPricePerTicketPrefix == null) {
        break missingId;
      }

      id = R.id.text_price_total;
      GalroTroTextView textPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (textPriceTotal == null) {
        break missingId;
      }

      id = R.id.text_price_total_prefix;
      GalroTroTextView textPriceTotalPrefix = ViewBindings.findChildViewById(rootView, id);
      if (textPriceTotalPrefix == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_container;
      View viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_divider_bottom;
      View viewDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerBottom == null) {
        break missingId;
      }

      id = R.id.view_divider_line_items;
      View viewDividerLineItems = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerLineItems == null) {
        break missingId;
      }

      id = R.id.view_divider_payment_methods;
      View viewDividerPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerPaymentMethods == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      id = R.id.view_ticket_group_header;
      TransferAcceptPlainHeaderView viewTicketGroupHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewTicketGroupHeader == null) {
        break missingId;
      }

      id = R.id.wrapper_payment_method;
      LinearLayout wrapperPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (wrapperPaymentMethod == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. rootView is cast again for the root
      // field, so it matches layoutRoot.
      return new SgTransferAcceptFragmentBinding((CoordinatorLayout) rootView, acknowledgements,
          animationBackground, buttonAddPaymentMethod, groupPaymentMethods, layoutAppBar,
          layoutInner, layoutPaymentHeader, layoutRoot, progressSendButton, progressSendWrapper,
          recyclerPaymentMethods, scrollInner, textPaymentMethod, textPaymentName,
          textPricePerTicket, textPricePerTicketPrefix, textPriceTotal, textPriceTotalPrefix,
          viewBackground, viewContainer, viewDivider, viewDividerBottom, viewDividerLineItems,
          viewDividerPaymentMethods, viewOverlay, viewTicketGroupHeader, wrapperPaymentMethod);
    }
    // getResourceName turns the failed id into its full name in the form package:id/entry. For
    // example, if only the overlay is missing, the message ends in id/view_overlay. The call
    // throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name. The exception type is
    // NullPointerException, not a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
