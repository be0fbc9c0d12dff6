/*
 * Binds a passes layout with body, label and quantity TextViews plus icon and icon-background
 * ImageViews. inflate adds the layout to the caller's parent and binds to that parent, while bind
 * may be called on any existing root. All five views must be found, or bind throws naming the
 * first missing ID.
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

public final class SgeTicketsEventTicketsPassesViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBg;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView quantity;

  private SgeTicketsEventTicketsPassesViewBinding(@NonNull View rootView, @NonNull TextView body,
      @NonNull ImageView icon, @NonNull ImageView iconBg, @NonNull TextView label,
      @NonNull TextView quantity) {
    this.rootView = rootView;
    this.body = body;
    this.icon = icon;
    this.iconBg = iconBg;
    this.label = label;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsPassesViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // requireNonNull throws a NullPointerException with the message parent before inflation is
    // attempted.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sge_tickets_event_tickets_passes_view, parent);
    // The binding's root is parent itself, so getRoot returns the container passed in, not a view
    // created here.
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsPassesViewBinding bind(@NonNull View rootView) {
    int id;
    // Order is body, icon, icon_bg, label, quantity. For example, a layout lacking both icon_bg
    // and quantity reports icon_bg, because the search stops there.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_bg;
      ImageView iconBg = ViewBindings.findChildViewById(rootView, id);
      if (iconBg == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      // Reached only with all five views non-null. The root is kept uncast, so any View type works
      // as root.
      return new SgeTicketsEventTicketsPassesViewBinding(rootView, body, icon, iconBg, label,
          quantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
