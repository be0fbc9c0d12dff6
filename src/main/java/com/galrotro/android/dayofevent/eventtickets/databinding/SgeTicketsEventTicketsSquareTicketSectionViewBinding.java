/*
 * Holds typed references to the section view's header text and number text. inflate attaches the
 * layout to the given parent and then binds the parent. bind resolves both texts by id, or throws
 * a NullPointerException that names the first one it could not find.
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

import java.util.Objects;

public final class SgeTicketsEventTicketsSquareTicketSectionViewBinding implements ViewBinding {
  /**
   * The root that bind received. After inflate this is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView numberText;

  private SgeTicketsEventTicketsSquareTicketSectionViewBinding(@NonNull View rootView,
      @NonNull TextView headerText, @NonNull TextView numberText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsSquareTicketSectionViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // Because parent is non-null, the inflated views are attached to it, and bind then searches
    // parent for the two texts.
    inflater.inflate(R.layout.sge_tickets_event_tickets_square_ticket_section_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsSquareTicketSectionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that was missing.
      // header_text is checked first, so it is reported when both are absent.
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.number_text;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsSquareTicketSectionViewBinding(rootView, headerText,
          numberText);
    }
    // Reached only through a break. The int id becomes its package:type/entry name, and a
    // NullPointerException carrying that name is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
