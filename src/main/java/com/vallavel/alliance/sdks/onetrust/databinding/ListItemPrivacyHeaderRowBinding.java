/*
 * Declares the privacy header row's binding: it holds the row's root container and the current
 * PrivacyHeader, and leaves setItem to ListItemPrivacyHeaderRowBindingImpl, which also marks the
 * row for rebinding.
 */
package com.vallavel.alliance.sdks.onetrust.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.vallavel.alliance.sys.privacy.data.PrivacyHeader;

/**
 * Typed access to list_item_privacy_header_row with one variable, item, of type PrivacyHeader.
 */
public abstract class ListItemPrivacyHeaderRowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout onetrustPrivacySdkContainer;

  @Bindable
  protected PrivacyHeader mItem;

  protected ListItemPrivacyHeaderRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout onetrustPrivacySdkContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onetrustPrivacySdkContainer = onetrustPrivacySdkContainer;
  }

  public abstract void setItem(@Nullable PrivacyHeader item);

  @Nullable
  public PrivacyHeader getItem() {
    // Returns the last item passed to setItem; null before the first call.
    return mItem;
  }
}
