/*
 * Holds typed references to the views of the rectangle gate-ticket layout. inflate attaches that
 * layout under a caller's parent and passes the parent to bind. bind looks up three required child
 * views by id and stores them, with the root, in final fields. If any child is missing, bind
 * throws a NullPointerException naming its resource, so a caller never gets a half-filled
 * instance.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsAdHocInformation;
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketMsv;
import com.galrotro.android.recyclerview.NoTouchRecyclerView;

import java.util.Objects;

public final class SgeTicketsEventTicketsRectangleGateTicketViewBinding implements ViewBinding {
  /**
   * The view handed to bind. After inflate this is the caller's parent, not a view the layout
   * created, so getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EventTicketsAdHocInformation adHocInfo;

  @NonNull
  public final EventTicketMsv eventTicketMsv;

  @NonNull
  public final NoTouchRecyclerView ticketLabelsRecycler;

  private SgeTicketsEventTicketsRectangleGateTicketViewBinding(@NonNull View rootView,
      @NonNull EventTicketsAdHocInformation adHocInfo, @NonNull EventTicketMsv eventTicketMsv,
      @NonNull NoTouchRecyclerView ticketLabelsRecycler) {
    this.rootView = rootView;
    this.adHocInfo = adHocInfo;
    this.eventTicketMsv = eventTicketMsv;
    this.ticketLabelsRecycler = ticketLabelsRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsRectangleGateTicketViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before anything is inflated. The parent
    // is required because bind needs it as the root.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this inflate overload attaches the new views to parent, so the
    // returned view is ignored and parent itself is bound.
    inflater.inflate(R.layout.sge_tickets_event_tickets_rectangle_gate_ticket_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsRectangleGateTicketViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The shared local is set before each lookup, so a break leaves id holding the view that was
      // not found. The lookups run in field order and the first miss ends the block, so only one
      // missing name is ever reported.
      id = R.id.ad_hoc_info;
      // The type is inferred from the target, so a view of another class under this id fails with
      // a ClassCastException at this assignment, not with the missing-view error.
      EventTicketsAdHocInformation adHocInfo = ViewBindings.findChildViewById(rootView, id);
      if (adHocInfo == null) {
        break missingId;
      }

      id = R.id.event_ticket_msv;
      EventTicketMsv eventTicketMsv = ViewBindings.findChildViewById(rootView, id);
      if (eventTicketMsv == null) {
        break missingId;
      }

      id = R.id.ticket_labels_recycler;
      NoTouchRecyclerView ticketLabelsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ticketLabelsRecycler == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsRectangleGateTicketViewBinding(rootView, adHocInfo,
          eventTicketMsv, ticketLabelsRecycler);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
