/*
 * Binds the action header layout, which is merged into a parent the caller supplies instead of
 * having a root of its own. inflate adds the layout's children directly into that parent. bind
 * then looks up the image, the progress bar and the text view among the parent's descendants. The
 * parent becomes the root that getRoot returns.
 */
package com.galrotro.android.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.sdk.ui.R;
import com.galrotro.android.ui.view.GalroTroContentLoadingProgressBar;
import com.galrotro.android.ui.widgets.GalroTroTextView;

import java.util.Objects;

public final class SgeActionHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageAction;

  @NonNull
  public final GalroTroContentLoadingProgressBar progressAction;

  @NonNull
  public final GalroTroTextView textAction;

  private SgeActionHeaderBinding(@NonNull View rootView, @NonNull ImageView imageAction,
      @NonNull GalroTroContentLoadingProgressBar progressAction,
      @NonNull GalroTroTextView textAction) {
    this.rootView = rootView;
    this.imageAction = imageAction;
    this.progressAction = progressAction;
    this.textAction = textAction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeActionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required despite the annotation. Passing null throws a NullPointerException with
    // the message "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this two-argument inflate attaches the inflated views to it, so no
    // separate addView step follows.
    inflater.inflate(R.layout.sge_action_header, parent);
    // Binding the parent rather than an inflated root works because the children now sit directly
    // under parent.
    return SgeActionHeaderBinding.bind(parent);
  }

  @NonNull
  public static SgeActionHeaderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup sets id first, so a break leaves id naming the first absent view in the order
    // image, progress, text, and later views are never searched.
    missingId: {
      id = R.id.image_action;
      ImageView imageAction = ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      id = R.id.progress_action;
      GalroTroContentLoadingProgressBar progressAction = ViewBindings.findChildViewById(rootView, id);
      if (progressAction == null) {
        break missingId;
      }

      id = R.id.text_action;
      GalroTroTextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      return new SgeActionHeaderBinding(rootView, imageAction, progressAction, textAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
