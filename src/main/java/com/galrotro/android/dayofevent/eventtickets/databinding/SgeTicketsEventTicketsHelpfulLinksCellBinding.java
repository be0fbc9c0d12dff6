/*
 * Binds a row layout's icon ImageView and text TextView as one cell. The layout is either inflated
 * into the caller's parent and bound against that parent, or an existing row view is passed to
 * bind. Both views must be present for bind to return.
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

import java.util.Objects;

public final class SgeTicketsEventTicketsHelpfulLinksCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private SgeTicketsEventTicketsHelpfulLinksCellBinding(@NonNull View rootView,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsHelpfulLinksCellBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Passing parent as root attaches the content immediately. bind then uses parent, so getRoot
    // returns the parent supplied here.
    inflater.inflate(R.layout.sge_tickets_event_tickets_helpful_links_cell, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsHelpfulLinksCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only after icon was found. If text is missing, id now holds R.id.text, and the
      // exception reports that ID rather than icon's.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsHelpfulLinksCellBinding(rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
