/*
 * Binds a card holding a ConstraintLayout with a header image, header text, a background view, a
 * bottom space, a Group and a RecyclerView. The views are inflated straight into a required parent
 * that becomes the root. bind resolves all eight children in a fixed order, and the first absent
 * one aborts it with an exception naming that ID, so a returned binding never has an unset field.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;
import com.galrotro.android.ui.widgets.GalroTroTextView;

import java.util.Objects;

public final class SgeTicketsEventTicketsCollapsedTicketGroupPassesContainerViewBinding implements
    ViewBinding {
  /**
   * This is the parent passed to inflate, not a view created from the layout; the other fields are
   * found beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardView;

  /**
   * A ConstraintLayout Group applies visibility to the views it references, so toggling it can
   * change several views together.
   */
  @NonNull
  public final Group groupHeader;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ConstraintLayout layoutConstraint;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space spaceHeaderBottom;

  @NonNull
  public final GalroTroTextView textHeader;

  @NonNull
  public final View viewHeaderBackground;

  private SgeTicketsEventTicketsCollapsedTicketGroupPassesContainerViewBinding(
      @NonNull View rootView, @NonNull CardView cardView, @NonNull Group groupHeader,
      @NonNull ImageView imageHeader, @NonNull ConstraintLayout layoutConstraint,
      @NonNull RecyclerView recyclerView, @NonNull Space spaceHeaderBottom,
      @NonNull GalroTroTextView textHeader, @NonNull View viewHeaderBackground) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.groupHeader = groupHeader;
    this.imageHeader = imageHeader;
    this.layoutConstraint = layoutConstraint;
    this.recyclerView = recyclerView;
    this.spaceHeaderBottom = spaceHeaderBottom;
    this.textHeader = textHeader;
    this.viewHeaderBackground = viewHeaderBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsCollapsedTicketGroupPassesContainerViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent throws with the message "parent" before inflating.
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views into parent, so bind is given parent and all lookups run beneath
    // it.
    inflater.inflate(R.layout.sge_tickets_event_tickets_collapsed_ticket_group_passes_container_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsCollapsedTicketGroupPassesContainerViewBinding bind(
      @NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // Lookups run in the order card_view, group_header, image_header, layout_constraint,
    // recycler_view, space_header_bottom, text_header, view_header_background. Once one is
    // missing, later IDs are not checked.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.group_header;
      Group groupHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupHeader == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.layout_constraint;
      ConstraintLayout layoutConstraint = ViewBindings.findChildViewById(rootView, id);
      if (layoutConstraint == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.space_header_bottom;
      Space spaceHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeaderBottom == null) {
        break missingId;
      }

      id = R.id.text_header;
      GalroTroTextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.view_header_background;
      // Held as a plain View, so any view type with this ID passes.
      View viewHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderBackground == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsCollapsedTicketGroupPassesContainerViewBinding(rootView,
          cardView, groupHeader, imageHeader, layoutConstraint, recyclerView, spaceHeaderBottom,
          textHeader, viewHeaderBackground);
    }
    // For example, with image_header and text_header both absent, bind breaks out at image_header
    // and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
