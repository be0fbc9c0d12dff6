/*
 * Binds a cell with a top text line, a bottom text line and a custom group icon, all inflated
 * straight into a required parent that then serves as root. bind resolves bottom_text, icon and
 * top_text in that order and throws with the name of the first one missing.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsCollapsedTicketGroupIcon;

import java.util.Objects;

public final class SgeTicketsEventTicketsCollapsedTicketGroupCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final EventTicketsCollapsedTicketGroupIcon icon;

  @NonNull
  public final TextView topText;

  private SgeTicketsEventTicketsCollapsedTicketGroupCellBinding(@NonNull View rootView,
      @NonNull TextView bottomText, @NonNull EventTicketsCollapsedTicketGroupIcon icon,
      @NonNull TextView topText) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.icon = icon;
    this.topText = topText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsCollapsedTicketGroupCellBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent throws here with the message "parent", before the layout is touched.
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated children to parent, so bind searches parent and the binding's root is
    // that parent, not a newly created view.
    inflater.inflate(R.layout.sge_tickets_event_tickets_collapsed_ticket_group_cell, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsCollapsedTicketGroupCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.icon;
      // The lookup is generic, so the assignment types the result as the custom icon view. A view
      // of another type under this ID fails here with ClassCastException.
      EventTicketsCollapsedTicketGroupIcon icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.top_text;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsCollapsedTicketGroupCellBinding(rootView, bottomText, icon,
          topText);
    }
    // Only reached by a break, with id left at the failed lookup; a cell lacking only top_text
    // reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
