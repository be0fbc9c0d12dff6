/*
 * Holds typed references to the ticket group banner: a rounded background container, an icon and a
 * text. inflate attaches the layout to a given parent and binds that parent. bind looks up the
 * three children in order and either builds the instance or throws a NullPointerException naming
 * the first missing id.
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
import com.galrotro.android.ui.view.RoundedBackgroundFrameLayout;

import java.util.Objects;

public final class SgeTicketsEventTicketsTicketGroupBannerViewBinding implements ViewBinding {
  /**
   * The root that bind was given. Through inflate this is the parent rather than a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedBackgroundFrameLayout bannerBackground;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final TextView bannerText;

  private SgeTicketsEventTicketsTicketGroupBannerViewBinding(@NonNull View rootView,
      @NonNull RoundedBackgroundFrameLayout bannerBackground, @NonNull ImageView bannerIcon,
      @NonNull TextView bannerText) {
    this.rootView = rootView;
    this.bannerBackground = bannerBackground;
    this.bannerIcon = bannerIcon;
    this.bannerText = bannerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsTicketGroupBannerViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating.
    Objects.requireNonNull(parent, "parent");
    // This inflate overload attaches the layout's views to parent, and bind then searches parent
    // for the banner children.
    inflater.inflate(R.layout.sge_tickets_event_tickets_ticket_group_banner_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsTicketGroupBannerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the child that was missing.
      id = R.id.banner_background;
      // The result is cast to RoundedBackgroundFrameLayout at this assignment. A view of another
      // class with this id throws a ClassCastException instead of the missing-view error.
      RoundedBackgroundFrameLayout bannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (bannerBackground == null) {
        break missingId;
      }

      id = R.id.banner_icon;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.banner_text;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      // Reached only when the background, icon and text were all found, so each field is set.
      return new SgeTicketsEventTicketsTicketGroupBannerViewBinding(rootView, bannerBackground,
          bannerIcon, bannerText);
    }
    // Reached only by a break. For example, if banner_icon and banner_text are both absent, id is
    // R.id.banner_icon and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
