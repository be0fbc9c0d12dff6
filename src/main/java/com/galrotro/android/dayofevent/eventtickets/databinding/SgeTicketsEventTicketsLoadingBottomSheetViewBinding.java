/*
 * Binds a bottom-sheet layout whose root is a FrameLayout and that exposes no child views, so the
 * binding carries only its root. Both inflate overloads end in bind, which checks the root and
 * casts it without any lookups.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrotro.android.dayofevent.eventtickets.R;

public final class SgeTicketsEventTicketsLoadingBottomSheetViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SgeTicketsEventTicketsLoadingBottomSheetViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsLoadingBottomSheetViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgeTicketsEventTicketsLoadingBottomSheetViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only shapes layout params. Attaching happens below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sge_tickets_event_tickets_loading_bottom_sheet_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgeTicketsEventTicketsLoadingBottomSheetViewBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, this null check is bind's only validation. It throws with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not a FrameLayout.
    return new SgeTicketsEventTicketsLoadingBottomSheetViewBinding((FrameLayout) rootView);
  }
}
