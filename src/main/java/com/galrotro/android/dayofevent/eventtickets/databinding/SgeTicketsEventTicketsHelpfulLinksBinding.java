/*
 * Holds five child views found under one root: headline text, a card with an image, a FrameLayout
 * and a RecyclerView. inflate places the layout inside the caller's parent and binds to that
 * parent, while bind on its own works on any root view. Lookups run in a fixed order and stop at
 * the first one that is missing. Callers therefore get either a binding with every field set or a
 * NullPointerException.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;

import java.util.Objects;

public final class SgeTicketsEventTicketsHelpfulLinksBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final CardView passCard;

  @NonNull
  public final ImageView passImage;

  @NonNull
  public final FrameLayout passes;

  @NonNull
  public final RecyclerView recyclerView;

  private SgeTicketsEventTicketsHelpfulLinksBinding(@NonNull View rootView,
      @NonNull TextView headlineText, @NonNull CardView passCard, @NonNull ImageView passImage,
      @NonNull FrameLayout passes, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headlineText = headlineText;
    this.passCard = passCard;
    this.passImage = passImage;
    this.passes = passes;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsHelpfulLinksBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Passing parent as root attaches the inflated content at once. Binding to parent then
    // searches all of parent's descendants, not only the newly inflated ones.
    inflater.inflate(R.layout.sge_tickets_event_tickets_helpful_links, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsHelpfulLinksBinding bind(@NonNull View rootView) {
    int id;
    // Order decides the error. With headline_text present but pass_card absent, id is left at
    // pass_card, the lookups for pass_image, passes and recycler_view never run, and the message
    // names pass_card.
    missingId: {
      id = R.id.headline_text;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.pass_card;
      CardView passCard = ViewBindings.findChildViewById(rootView, id);
      if (passCard == null) {
        break missingId;
      }

      id = R.id.pass_image;
      ImageView passImage = ViewBindings.findChildViewById(rootView, id);
      if (passImage == null) {
        break missingId;
      }

      id = R.id.passes;
      FrameLayout passes = ViewBindings.findChildViewById(rootView, id);
      if (passes == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsHelpfulLinksBinding(rootView, headlineText, passCard,
          passImage, passes, recyclerView);
    }
    // Turns the leftover integer id into its package:type/name form, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
