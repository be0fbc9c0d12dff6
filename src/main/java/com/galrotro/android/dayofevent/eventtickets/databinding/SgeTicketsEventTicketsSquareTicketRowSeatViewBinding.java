/*
 * Holds typed references to a layout with two header-and-body text pairs, each with its own group,
 * plus a guideline and a divider. inflate adds the layout to the caller's parent and then binds
 * that parent. bind looks up eight children in alphabetical id order and builds the instance only
 * if all are present. Otherwise it throws a NullPointerException naming the first id that could
 * not be found.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;

import java.util.Objects;

public final class SgeTicketsEventTicketsSquareTicketRowSeatViewBinding implements ViewBinding {
  /**
   * The root passed to bind. After inflate this is the parent, so getRoot does not return a view
   * created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView firstItemBody;

  /**
   * A ConstraintLayout Group. Its visibility is applied to the views it references, so this field
   * and secondItemGroup switch each item as a whole.
   */
  @NonNull
  public final Group firstItemGroup;

  @NonNull
  public final TextView firstItemHeader;

  /**
   * A ConstraintLayout Guideline, which is invisible and only serves as an anchor for constraints.
   * It must still exist under this id, or bind throws like for any other missing view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView secondItemBody;

  @NonNull
  public final Group secondItemGroup;

  @NonNull
  public final TextView secondItemHeader;

  /**
   * Declared as plain View, so the lookup accepts whatever view class the layout uses for this id.
   */
  @NonNull
  public final View sortDivider;

  /**
   * Private. Instances come only from bind, which passes the children in the same order it finds
   * them.
   */
  private SgeTicketsEventTicketsSquareTicketRowSeatViewBinding(@NonNull View rootView,
      @NonNull TextView firstItemBody, @NonNull Group firstItemGroup,
      @NonNull TextView firstItemHeader, @NonNull Guideline guideline,
      @NonNull TextView secondItemBody, @NonNull Group secondItemGroup,
      @NonNull TextView secondItemHeader, @NonNull View sortDivider) {
    this.rootView = rootView;
    this.firstItemBody = firstItemBody;
    this.firstItemGroup = firstItemGroup;
    this.firstItemHeader = firstItemHeader;
    this.guideline = guideline;
    this.secondItemBody = secondItemBody;
    this.secondItemGroup = secondItemGroup;
    this.secondItemHeader = secondItemHeader;
    this.sortDivider = sortDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsSquareTicketRowSeatViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent throws here with the message "parent" before the inflater is touched.
    Objects.requireNonNull(parent, "parent");
    // Attaching to parent makes the inflated children part of parent's hierarchy. That is why the
    // next line binds parent and not the inflater's return value.
    inflater.inflate(R.layout.sge_tickets_event_tickets_square_ticket_row_seat_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsSquareTicketRowSeatViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is recorded before the lookup on every step. A break then leaves id pointing at the
      // view that is absent.
      id = R.id.first_item_body;
      // The result type comes from the assignment target. A wrong class under this id fails with a
      // ClassCastException here, before any null check.
      TextView firstItemBody = ViewBindings.findChildViewById(rootView, id);
      if (firstItemBody == null) {
        break missingId;
      }

      id = R.id.first_item_group;
      Group firstItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstItemGroup == null) {
        break missingId;
      }

      id = R.id.first_item_header;
      TextView firstItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (firstItemHeader == null) {
        break missingId;
      }

      // The lookups are in alphabetical id order, and only the first absent id is reported. For
      // example, if guideline and sort_divider are both missing, the message names only guideline.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.second_item_body;
      TextView secondItemBody = ViewBindings.findChildViewById(rootView, id);
      if (secondItemBody == null) {
        break missingId;
      }

      id = R.id.second_item_group;
      Group secondItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondItemGroup == null) {
        break missingId;
      }

      id = R.id.second_item_header;
      TextView secondItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (secondItemHeader == null) {
        break missingId;
      }

      id = R.id.sort_divider;
      View sortDivider = ViewBindings.findChildViewById(rootView, id);
      if (sortDivider == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, so every public field of the new
      // instance is set.
      return new SgeTicketsEventTicketsSquareTicketRowSeatViewBinding(rootView, firstItemBody,
          firstItemGroup, firstItemHeader, guideline, secondItemBody, secondItemGroup,
          secondItemHeader, sortDivider);
    }
    // Reached only by a break. getResourceName turns the int id into its full package:type/entry
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
