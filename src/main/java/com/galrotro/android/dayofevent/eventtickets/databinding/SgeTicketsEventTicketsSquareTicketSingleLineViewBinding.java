/*
 * Holds a typed reference to the single text view of the single-line layout. inflate adds the
 * layout to a parent and binds that parent. bind finds the one required child, or throws a
 * NullPointerException naming it.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;
import com.galrotro.android.ui.widgets.GalroTroTextView;

import java.util.Objects;

public final class SgeTicketsEventTicketsSquareTicketSingleLineViewBinding implements ViewBinding {
  /**
   * The root given to bind. When created through inflate, this is the parent the layout was
   * attached to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GalroTroTextView text;

  private SgeTicketsEventTicketsSquareTicketSingleLineViewBinding(@NonNull View rootView,
      @NonNull GalroTroTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsSquareTicketSingleLineViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails with the message "parent" if parent is null, before the layout is inflated.
    Objects.requireNonNull(parent, "parent");
    // This overload attaches the inflated views to parent, so the returned view is not kept and
    // parent is bound.
    inflater.inflate(R.layout.sge_tickets_event_tickets_square_ticket_single_line_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsSquareTicketSingleLineViewBinding bind(
      @NonNull View rootView) {
    // With only one child there is no labeled block. The single null check below throws directly.
    int id = R.id.text;
    // The inferred cast means a view of another class with this id throws a ClassCastException
    // here.
    GalroTroTextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      // getResourceName converts the int id into its full resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SgeTicketsEventTicketsSquareTicketSingleLineViewBinding(rootView, text);
  }
}
