/*
 * Inflates a layout made of a title, a markdown body and a button, and holds typed references to
 * them in final fields that are filled once in bind. Both inflate overloads end in bind, which
 * checks every required child before building the binding. Callers therefore either get a fully
 * populated object or an exception naming the first absent ID.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;
import com.galrotro.android.ui.view.MarkdownTextViewLayout;
import com.galrotro.android.ui.widgets.GalroTroButton;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class FragmentAvailableOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MarkdownTextViewLayout body;

  @NonNull
  public final GalroTroButton okGotIt;

  @NonNull
  public final GalroTroTextView title;

  private FragmentAvailableOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull MarkdownTextViewLayout body, @NonNull GalroTroButton okGotIt,
      @NonNull GalroTroTextView title) {
    this.rootView = rootView;
    this.body = body;
    this.okGotIt = okGotIt;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailableOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailableOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters. Attaching happens separately below, and attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_available_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailableOfflineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.body;
      MarkdownTextViewLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.ok_got_it;
      GalroTroButton okGotIt = ViewBindings.findChildViewById(rootView, id);
      if (okGotIt == null) {
        break missingId;
      }

      id = R.id.title;
      GalroTroTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found, so a wrong root type surfaces
      // as a ClassCastException rather than a missing-ID message.
      return new FragmentAvailableOfflineBinding((ConstraintLayout) rootView, body, okGotIt, title);
    }
    // getResourceName gives the full package:type/entry form; for example, a missing okGotIt
    // yields a message ending in id/ok_got_it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
