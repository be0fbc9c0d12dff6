/*
 * Gives typed access to the five views of a prompt card, found by id under one root. inflate adds
 * the layout's views into the given parent and passes that parent to bind. bind looks up the
 * image, the close button, the description and the title in that order, and builds the binding
 * only when all four are found. The first absent view ends the lookup with a NullPointerException
 * that names that view's resource.
 */
package com.galrotro.android.dayofevent.mytickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.mytickets.R;

/**
 * Binds the image, texts and close button of a prompt card. The root is the card passed to inflate.
 */
public final class SgeTicketsPromptNormalViewBinding implements ViewBinding {
  /**
   * The view that bind searched. After inflate this is the parent card itself, not a view from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  private SgeTicketsPromptNormalViewBinding(@NonNull View rootView, @NonNull ImageView image, @NonNull ImageView imageClose, @NonNull TextView textDescription, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.image = image;
    this.imageClose = imageClose;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsPromptNormalViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation does not stop a Java caller from passing null, and
    // the views of the layout need a parent to be attached to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is a merge: its views are attached to parent, which stands as the root.
    inflater.inflate(R.layout.sge_tickets_prompt_normal_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsPromptNormalViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      // The generic lookup casts to the variable's type, so a view with this id of another class
      // would fail with ClassCastException.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new SgeTicketsPromptNormalViewBinding(rootView, image, imageClose, textDescription, textTitle);
    }
    // getResourceName gives the full package:type/name form of the id, so the message names the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
