/*
 * Binds a card containing a headline and a nested RecyclerView, inflated directly into a required
 * parent that then becomes the binding root. bind looks up the card, headline and list in that
 * order and throws for the first absent one, so a returned binding has all three set.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;

import java.util.Objects;

public final class SgeTicketsEventTicketsCardRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final RecyclerView recyclerView;

  private SgeTicketsEventTicketsCardRecyclerViewBinding(@NonNull View rootView,
      @NonNull CardView cardView, @NonNull TextView headlineText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.headlineText = headlineText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsCardRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with an exception whose message is "parent"; there is no parentless overload to
    // fall back on.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the content to parent, so bind is passed parent, not the
    // inflated result, and getRoot returns parent.
    inflater.inflate(R.layout.sge_tickets_event_tickets_card_recycler_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsCardRecyclerViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.headline_text;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No cast is applied, so rootView may be any View that contains the three IDs.
      return new SgeTicketsEventTicketsCardRecyclerViewBinding(rootView, cardView, headlineText,
          recyclerView);
    }
    // For example, if card_view and headline_text are found but recycler_view is not, id still
    // holds R.id.recycler_view and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
