/*
 * Holds typed references to the three text views of the sg_transfer_accept_plain_header layout.
 * inflate adds the layout's views to a required parent and binds against that parent, so getRoot()
 * returns the parent. bind finds each text view by id and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.galrotro.android.dayofevent.transfer.accept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.transfer.accept.R;
import com.galrotro.android.ui.widgets.GalroTroTextView;

/**
 * A view binding for layout/sg_transfer_accept_plain_header
 */
public final class SgTransferAcceptPlainHeaderBinding implements ViewBinding {
  /**
   * When built by inflate this is the caller's parent container, not a view from the header
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GalroTroTextView textInfo;

  @NonNull
  public final GalroTroTextView textSetting;

  @NonNull
  public final GalroTroTextView textTitle;

  private SgTransferAcceptPlainHeaderBinding(@NonNull View rootView,
      @NonNull GalroTroTextView textInfo, @NonNull GalroTroTextView textSetting,
      @NonNull GalroTroTextView textTitle) {
    this.rootView = rootView;
    this.textInfo = textInfo;
    this.textSetting = textSetting;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTransferAcceptPlainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches the inflated views to parent. The returned view is discarded, and bind then
    // searches parent.
    inflater.inflate(R.layout.sg_transfer_accept_plain_header, parent);
    return bind(parent);
  }

  @NonNull
  public static SgTransferAcceptPlainHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.text_info;
      GalroTroTextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.text_setting;
      GalroTroTextView textSetting = ViewBindings.findChildViewById(rootView, id);
      if (textSetting == null) {
        break missingId;
      }

      id = R.id.text_title;
      GalroTroTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new SgTransferAcceptPlainHeaderBinding(rootView, textInfo, textSetting, textTitle);
    }
    // getResourceName turns the failed id into its full resource name for the message. For
    // example, if only the title is missing, the message ends in id/text_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
