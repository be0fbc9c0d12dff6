/*
 * Binds an image, a masked image and a text label inflated directly into a required parent, which
 * becomes the binding root. bind checks ticket_image, ticket_squircle and ticket_text in that
 * order and returns only when all three exist.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;
import com.galrotro.android.ui.view.MaskedImageView;

import java.util.Objects;

public final class SgeTicketsEventTicketsCollapsedTicketGroupIconBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ticketImage;

  @NonNull
  public final MaskedImageView ticketSquircle;

  @NonNull
  public final TextView ticketText;

  private SgeTicketsEventTicketsCollapsedTicketGroupIconBinding(@NonNull View rootView,
      @NonNull ImageView ticketImage, @NonNull MaskedImageView ticketSquircle,
      @NonNull TextView ticketText) {
    this.rootView = rootView;
    this.ticketImage = ticketImage;
    this.ticketSquircle = ticketSquircle;
    this.ticketText = ticketText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsCollapsedTicketGroupIconBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflation; there is no parentless
    // overload.
    Objects.requireNonNull(parent, "parent");
    // This call attaches the layout into parent, so bind receives parent and getRoot later returns
    // that same view.
    inflater.inflate(R.layout.sge_tickets_event_tickets_collapsed_ticket_group_icon, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsCollapsedTicketGroupIconBinding bind(
      @NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.ticket_image;
      ImageView ticketImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketImage == null) {
        break missingId;
      }

      id = R.id.ticket_squircle;
      // The assignment types the result as MaskedImageView. A different view type under this ID
      // throws ClassCastException here rather than a missing-ID error.
      MaskedImageView ticketSquircle = ViewBindings.findChildViewById(rootView, id);
      if (ticketSquircle == null) {
        break missingId;
      }

      id = R.id.ticket_text;
      TextView ticketText = ViewBindings.findChildViewById(rootView, id);
      if (ticketText == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsCollapsedTicketGroupIconBinding(rootView, ticketImage,
          ticketSquircle, ticketText);
    }
    // If ticket_image exists but ticket_squircle does not, id still equals R.id.ticket_squircle
    // and ticket_text is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
