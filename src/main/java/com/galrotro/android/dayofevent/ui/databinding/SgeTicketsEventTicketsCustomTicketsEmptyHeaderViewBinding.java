/*
 * Wraps the sge_tickets_event_tickets_custom_tickets_empty_header_view layout, which has no child
 * views bound here, so the binding holds only its root. inflate adds the layout into a required
 * parent and binds that parent; bind does no lookups.
 */
package com.galrotro.android.dayofevent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrotro.android.dayofevent.ui.R;

public final class SgeTicketsEventTicketsCustomTicketsEmptyHeaderViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SgeTicketsEventTicketsCustomTicketsEmptyHeaderViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsCustomTicketsEmptyHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, since the annotation alone does not.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sge_tickets_event_tickets_custom_tickets_empty_header_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsCustomTicketsEmptyHeaderViewBinding bind(
      @NonNull View rootView) {
    // With no children to look up, this null check is the only validation bind performs; any
    // non-null view is accepted as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SgeTicketsEventTicketsCustomTicketsEmptyHeaderViewBinding(rootView);
  }
}
