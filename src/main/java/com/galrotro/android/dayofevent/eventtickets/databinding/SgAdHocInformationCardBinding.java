/*
 * Binds a card whose single text view is inflated straight into a caller-supplied parent, so the
 * parent itself serves as the binding root.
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

public final class SgAdHocInformationCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView adHocInfoText;

  private SgAdHocInformationCardBinding(@NonNull View rootView, @NonNull TextView adHocInfoText) {
    this.rootView = rootView;
    this.adHocInfoText = adHocInfoText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgAdHocInformationCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before anything is inflated; there is no
    // parentless overload.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent, and bind then searches
    // parent, so getRoot returns that same parent rather than a new view.
    inflater.inflate(R.layout.sg_ad_hoc_information_card, parent);
    return bind(parent);
  }

  @NonNull
  public static SgAdHocInformationCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.ad_hoc_info_text;
      TextView adHocInfoText = ViewBindings.findChildViewById(rootView, id);
      if (adHocInfoText == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type works as the root here.
      return new SgAdHocInformationCardBinding(rootView, adHocInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
