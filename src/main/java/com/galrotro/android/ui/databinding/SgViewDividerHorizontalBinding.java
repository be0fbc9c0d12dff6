/*
 * Wraps an already inflated divider view as a ViewBinding; bind rejects a null view, and getRoot
 * returns the wrapped view.
 */
package com.galrotro.android.ui.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The horizontal divider line, a view of its own. */
public final class SgViewDividerHorizontalBinding implements ViewBinding {
  private final View rootView;

  private SgViewDividerHorizontalBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SgViewDividerHorizontalBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SgViewDividerHorizontalBinding(rootView);
  }
}
