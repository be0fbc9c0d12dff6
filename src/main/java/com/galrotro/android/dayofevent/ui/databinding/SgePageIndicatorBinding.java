/*
 * Gives typed access to the border image and the currentPage, lastPage and of text views of the
 * sge_page_indicator layout. inflate adds the layout's views into a required parent and binds that
 * parent, which becomes the root. bind can also be used alone on any view holding all four ids
 * below it. Lookups run in field order, and the first missing id stops construction with an
 * exception.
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

public final class SgePageIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView border;

  @NonNull
  public final GalroTroTextView currentPage;

  @NonNull
  public final GalroTroTextView lastPage;

  @NonNull
  public final GalroTroTextView of;

  /**
   * Private, so only bind creates instances, after all four lookups succeed.
   */
  private SgePageIndicatorBinding(@NonNull View rootView, @NonNull ImageView border,
      @NonNull GalroTroTextView currentPage, @NonNull GalroTroTextView lastPage,
      @NonNull GalroTroTextView of) {
    this.rootView = rootView;
    this.border = border;
    this.currentPage = currentPage;
    this.lastPage = lastPage;
    this.of = of;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgePageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because the NonNull annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sge_page_indicator, parent);
    // Binding the parent means the four ids are searched among all of its children, including
    // views it held before this call.
    return bind(parent);
  }

  @NonNull
  public static SgePageIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With border, current_page and last_page found but of missing, the fourth lookup breaks with
    // id set to R.id.of, and that id's resource name goes into the exception.
    missingId: {
      id = R.id.border;
      ImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.current_page;
      GalroTroTextView currentPage = ViewBindings.findChildViewById(rootView, id);
      if (currentPage == null) {
        break missingId;
      }

      id = R.id.last_page;
      GalroTroTextView lastPage = ViewBindings.findChildViewById(rootView, id);
      if (lastPage == null) {
        break missingId;
      }

      id = R.id.of;
      GalroTroTextView of = ViewBindings.findChildViewById(rootView, id);
      if (of == null) {
        break missingId;
      }

      return new SgePageIndicatorBinding(rootView, border, currentPage, lastPage, of);
    }
    // Reached only through a break, so id always holds the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
