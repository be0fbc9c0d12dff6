package com.galrotro.android.dayofevent.mytickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.mytickets.R;

/**
 * Binds the title, header and body of a notice banner. The root is the card passed to inflate.
 */
public final class SgeMyTicketsBuzzfeedBannerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView alertBody;

  @NonNull
  public final TextView alertHeader;

  @NonNull
  public final TextView alertTitle;

  private SgeMyTicketsBuzzfeedBannerViewBinding(@NonNull View rootView, @NonNull TextView alertBody, @NonNull TextView alertHeader, @NonNull TextView alertTitle) {
    this.rootView = rootView;
    this.alertBody = alertBody;
    this.alertHeader = alertHeader;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeMyTicketsBuzzfeedBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout needs a parent to inflate into, so a null parent fails here with a message
    // naming "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is a merge: its views are attached to parent, which stands as the root.
    inflater.inflate(R.layout.sge_my_tickets_buzzfeed_banner_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeMyTicketsBuzzfeedBannerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The three text views are looked up beneath parent. Each id must resolve to a view that
      // this layout added.
      id = R.id.alert_body;
      TextView alertBody = ViewBindings.findChildViewById(rootView, id);
      if (alertBody == null) {
        break missingId;
      }

      id = R.id.alert_header;
      TextView alertHeader = ViewBindings.findChildViewById(rootView, id);
      if (alertHeader == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // The root is the parent itself, since the merge layout has no root view of its own.
      return new SgeMyTicketsBuzzfeedBannerViewBinding(rootView, alertBody, alertHeader, alertTitle);
    }
    // Names the first absent view in check order, in the form "<package>:id/<entry>".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
