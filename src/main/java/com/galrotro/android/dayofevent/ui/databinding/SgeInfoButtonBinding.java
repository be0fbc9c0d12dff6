/*
 * Gives typed access to the border image and info text of the sge_info_button layout. inflate adds
 * the layout's views straight into a required parent and binds that parent, which becomes the
 * root. bind finds the two views by id, border first, and throws naming the first one missing.
 */
package com.galrotro.android.dayofevent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ui.R;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgeInfoButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView border;

  @NonNull
  public final GalroTroTextView info;

  private SgeInfoButtonBinding(@NonNull View rootView, @NonNull ImageView border,
      @NonNull GalroTroTextView info) {
    this.rootView = rootView;
    this.border = border;
    this.info = info;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeInfoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so a null parent is rejected explicitly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sge_info_button, parent);
    // parent, not the inflated result, is bound, so both lookups search all of parent's children.
    return bind(parent);
  }

  @NonNull
  public static SgeInfoButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If border is missing, the block is left with id still equal to R.id.border, info is never
    // searched, and the name of that id goes into the exception message.
    missingId: {
      id = R.id.border;
      ImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.info;
      GalroTroTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      return new SgeInfoButtonBinding(rootView, border, info);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
