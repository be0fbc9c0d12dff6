/*
 * Holds typed references to the six views of the sg_transfer_accept_payment_method_view layout.
 * That layout is inflated straight into a parent the caller supplies, and the parent then becomes
 * the binding's root. inflate attaches the layout's views to the parent and calls bind on it. bind
 * looks up each view by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.galrotro.android.dayofevent.transfer.accept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.transfer.accept.R;
import com.galrotro.android.ui.view.GalroTroProgressBar;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgTransferAcceptPaymentMethodViewBinding implements ViewBinding {
  /**
   * For bindings made by inflate this is the parent passed in, not a view from the inflated
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final GalroTroProgressBar progress;

  @NonNull
  public final RadioButton radioSelection;

  @NonNull
  public final GalroTroTextView textLastFour;

  @NonNull
  public final GalroTroTextView textNameAndExpiry;

  private SgTransferAcceptPaymentMethodViewBinding(@NonNull View rootView,
      @NonNull ImageView imageIcon, @NonNull ImageView imageMore,
      @NonNull GalroTroProgressBar progress, @NonNull RadioButton radioSelection,
      @NonNull GalroTroTextView textLastFour, @NonNull GalroTroTextView textNameAndExpiry) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.imageMore = imageMore;
    this.progress = progress;
    this.radioSelection = radioSelection;
    this.textLastFour = textLastFour;
    this.textNameAndExpiry = textNameAndExpiry;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTransferAcceptPaymentMethodViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here with a
    // NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null. The returned view is
    // ignored and parent is bound instead, so the lookups search all of parent's children, not
    // only the newly added ones.
    inflater.inflate(R.layout.sg_transfer_accept_payment_method_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgTransferAcceptPaymentMethodViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id naming the view that was missing, checked in the order
    // listed below.
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_more;
      ImageView imageMore = ViewBindings.findChildViewById(rootView, id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.progress;
      GalroTroProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.radio_selection;
      RadioButton radioSelection = ViewBindings.findChildViewById(rootView, id);
      if (radioSelection == null) {
        break missingId;
      }

      id = R.id.text_last_four;
      GalroTroTextView textLastFour = ViewBindings.findChildViewById(rootView, id);
      if (textLastFour == null) {
        break missingId;
      }

      id = R.id.text_name_and_expiry;
      GalroTroTextView textNameAndExpiry = ViewBindings.findChildViewById(rootView, id);
      if (textNameAndExpiry == null) {
        break missingId;
      }

      return new SgTransferAcceptPaymentMethodViewBinding(rootView, imageIcon, imageMore, progress,
          radioSelection, textLastFour, textNameAndExpiry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
