/*
 * Declares the privacy SDK row's binding: it exposes the root container and the current
 * PrivacySdk, and ListItemPrivacySdkRowBindingImpl supplies setItem, which stores the item and
 * schedules the row's rebind.
 */
package com.vallavel.alliance.sdks.onetrust.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.vallavel.alliance.sys.privacy.data.PrivacySdk;

/**
 * Typed access to list_item_privacy_sdk_row with one variable, item, of type PrivacySdk.
 */
public abstract class ListItemPrivacySdkRowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout onetrustPrivacySdkContainer;

  @Bindable
  protected PrivacySdk mItem;

  protected ListItemPrivacySdkRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout onetrustPrivacySdkContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onetrustPrivacySdkContainer = onetrustPrivacySdkContainer;
  }

  public abstract void setItem(@Nullable PrivacySdk item);

  @Nullable
  public PrivacySdk getItem() {
    // The item last given to setItem, or null before any.
    return mItem;
  }
}
