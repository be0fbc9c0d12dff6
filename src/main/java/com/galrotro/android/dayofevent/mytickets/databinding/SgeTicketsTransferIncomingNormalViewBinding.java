/*
 * Gives typed access to the eight views of an incoming transfer card: three buttons, the
 * acknowledgements container and four texts. inflate adds the layout's views into the given parent
 * and binds with that parent as root. bind searches the root for each id in a fixed order (accept,
 * decline, verify, acknowledgements, error, description, sender, title) and constructs the binding
 * only when every one is found. One missing view aborts with a NullPointerException that carries
 * its resource name, so a binding that is returned holds no null views.
 */
package com.galrotro.android.dayofevent.mytickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.mytickets.R;

/**
 * Binds an incoming transfer card: its texts, its acknowledgement boxes and its buttons. The root is the card passed to inflate.
 */
public final class SgeTicketsTransferIncomingNormalViewBinding implements ViewBinding {
  /**
   * The view that the lookups searched, which getRoot returns. After inflate this is the card
   * passed as parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonAccept;

  @NonNull
  public final Button buttonDecline;

  @NonNull
  public final Button buttonVerify;

  /**
   * The card view empties this container and fills it with check boxes each time it changes. It is
   * bound as a LinearLayout, so the view with this id must be one.
   */
  @NonNull
  public final LinearLayout layoutAcknowledgements;

  /**
   * Shown or hidden by the card view according to whether a required box is missing.
   */
  @NonNull
  public final TextView textAcknowledgementError;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textSender;

  @NonNull
  public final TextView textTitle;

  private SgeTicketsTransferIncomingNormalViewBinding(@NonNull View rootView, @NonNull Button buttonAccept, @NonNull Button buttonDecline, @NonNull Button buttonVerify, @NonNull LinearLayout layoutAcknowledgements, @NonNull TextView textAcknowledgementError, @NonNull TextView textDescription, @NonNull TextView textSender, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.buttonDecline = buttonDecline;
    this.buttonVerify = buttonVerify;
    this.layoutAcknowledgements = layoutAcknowledgements;
    this.textAcknowledgementError = textAcknowledgementError;
    this.textDescription = textDescription;
    this.textSender = textSender;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsTransferIncomingNormalViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit because a Java caller can still pass null despite the annotation, and the layout's
    // views need a parent to join.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is a merge: its views are attached to parent, which stands as the root.
    inflater.inflate(R.layout.sge_tickets_transfer_incoming_normal_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsTransferIncomingNormalViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_accept;
      // findChildViewById searches the root's descendants, and the result is cast to Button here,
      // so a view with this id of another class would throw ClassCastException.
      Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.button_decline;
      Button buttonDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecline == null) {
        break missingId;
      }

      id = R.id.button_verify;
      Button buttonVerify = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerify == null) {
        break missingId;
      }

      id = R.id.layout_acknowledgements;
      LinearLayout layoutAcknowledgements = ViewBindings.findChildViewById(rootView, id);
      if (layoutAcknowledgements == null) {
        break missingId;
      }

      id = R.id.text_acknowledgement_error;
      TextView textAcknowledgementError = ViewBindings.findChildViewById(rootView, id);
      if (textAcknowledgementError == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_sender;
      TextView textSender = ViewBindings.findChildViewById(rootView, id);
      if (textSender == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups return a view. Each failed lookup leaves the block
      // with its own id still in the id variable.
      return new SgeTicketsTransferIncomingNormalViewBinding(rootView, buttonAccept, buttonDecline, buttonVerify, layoutAcknowledgements, textAcknowledgementError, textDescription, textSender, textTitle);
    }
    // The resource name turns the int id into readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
