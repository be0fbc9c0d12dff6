/*
 * Gives typed access to the offline container, the download icon and text, and the headline text
 * of the sge_tickets_event_tickets_header_headline_view layout. inflate adds the layout's views
 * into a required parent and binds that parent as the root. bind looks up the four views in field
 * order and throws on the first missing id, so a binding never has a null field.
 */
package com.galrotro.android.dayofevent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ui.R;

public final class SgeTicketsEventTicketsHeaderHeadlineViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout availableOfflineGroup;

  /**
   * Found by id from the root like every other view, so it is located the same way whichever
   * container it sits in.
   */
  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView headlineText;

  /**
   * Private, so instances only come from bind once all four views have been found.
   */
  private SgeTicketsEventTicketsHeaderHeadlineViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout availableOfflineGroup, @NonNull ImageView downloadIcon,
      @NonNull TextView downloadText, @NonNull TextView headlineText) {
    this.rootView = rootView;
    this.availableOfflineGroup = availableOfflineGroup;
    this.downloadIcon = downloadIcon;
    this.downloadText = downloadText;
    this.headlineText = headlineText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsHeaderHeadlineViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected here because the NonNull annotation does not enforce it at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sge_tickets_event_tickets_header_headline_view, parent);
    // parent is bound instead of the inflated result, so the lookups search all of parent's
    // children.
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsHeaderHeadlineViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is assigned before each search, so a break leaves it naming the missing view; if
    // available_offline_group is found but download_icon is not, id ends as R.id.download_icon and
    // download_text and headline_text are never looked up.
    missingId: {
      id = R.id.available_offline_group;
      ConstraintLayout availableOfflineGroup = ViewBindings.findChildViewById(rootView, id);
      if (availableOfflineGroup == null) {
        break missingId;
      }

      id = R.id.download_icon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.download_text;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.headline_text;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsHeaderHeadlineViewBinding(rootView, availableOfflineGroup,
          downloadIcon, downloadText, headlineText);
    }
    // getResourceName converts that id to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
