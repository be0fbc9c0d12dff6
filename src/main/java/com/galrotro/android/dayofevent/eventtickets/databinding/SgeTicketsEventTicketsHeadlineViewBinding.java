/*
 * Wraps a headline TextView found beneath a given root. inflate adds the layout's content straight
 * into the caller's parent and then binds against that parent, so the binding's root is the parent
 * itself rather than a new view.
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

public final class SgeTicketsEventTicketsHeadlineViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView headlineText;

  private SgeTicketsEventTicketsHeadlineViewBinding(@NonNull View rootView,
      @NonNull TextView headlineText) {
    this.rootView = rootView;
    this.headlineText = headlineText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsHeadlineViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a message naming it, because the content has nowhere else to
    // go and bind needs the parent as its root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sge_tickets_event_tickets_headline_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsHeadlineViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If no view with headline_text exists under rootView, control leaves the block with id set,
      // and an exception names that ID.
      id = R.id.headline_text;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsHeadlineViewBinding(rootView, headlineText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
