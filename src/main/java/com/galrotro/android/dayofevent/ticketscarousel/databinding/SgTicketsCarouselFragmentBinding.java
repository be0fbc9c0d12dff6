/*
 * Binds the tickets carousel fragment layout to typed view references. inflate builds the view
 * tree, bind looks up each required child by id in a fixed order, and the private constructor
 * stores the results once all are found. The root is a ConstraintLayout, reachable both through
 * getRoot and the layoutConstraint field. A missing child stops binding with a
 * NullPointerException that names its resource.
 */
package com.galrotro.android.dayofevent.ticketscarousel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ticketscarousel.R;
import com.galrotro.android.dayofevent.ui.view.shared.TicketsSellSendBarView;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgTicketsCarouselFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GalroTroTextView date;

  @NonNull
  public final GalroTroTextView eventInfo;

  @NonNull
  public final ConstraintLayout layoutConstraint;

  @NonNull
  public final RecyclerView recyclerTickets;

  @NonNull
  public final TicketsSellSendBarView viewSellSendBar;

  private SgTicketsCarouselFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull GalroTroTextView date, @NonNull GalroTroTextView eventInfo,
      @NonNull ConstraintLayout layoutConstraint, @NonNull RecyclerView recyclerTickets,
      @NonNull TicketsSellSendBarView viewSellSendBar) {
    this.rootView = rootView;
    this.date = date;
    this.eventInfo = eventInfo;
    this.layoutConstraint = layoutConstraint;
    this.recyclerTickets = recyclerTickets;
    this.viewSellSendBar = viewSellSendBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketsCarouselFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketsCarouselFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root's layout params are built for
    // parent's type and attaching is left to the next step. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.sg_tickets_carousel_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketsCarouselFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.date;
      GalroTroTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.event_info;
      GalroTroTextView eventInfo = ViewBindings.findChildViewById(rootView, id);
      if (eventInfo == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout, after
      // the lookups above have already run.
      ConstraintLayout layoutConstraint = (ConstraintLayout) rootView;

      id = R.id.recycler_tickets;
      RecyclerView recyclerTickets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTickets == null) {
        break missingId;
      }

      id = R.id.view_sell_send_bar;
      TicketsSellSendBarView viewSellSendBar = ViewBindings.findChildViewById(rootView, id);
      if (viewSellSendBar == null) {
        break missingId;
      }

      return new SgTicketsCarouselFragmentBinding((ConstraintLayout) rootView, date, eventInfo,
          layoutConstraint, recyclerTickets, viewSellSendBar);
    }
    // Example: if date is found but event_info is not, id still holds R.id.event_info, and the
    // message ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
