/*
 * Declares the binding for list_item_privacy_guid_row, which shows one PrivacyMapping. It has a
 * container view, a @Bindable item field set through the abstract setItem, and static inflate and
 * bind methods tied to this layout's id. DataBinderMapperImpl builds
 * ListItemPrivacyGuidRowBindingImpl for it when the root tag is
 * "layout/list_item_privacy_guid_row_0".
 */
package com.vallavel.alliance.sdks.onetrust.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallavel.alliance.sdks.onetrust.R;
import com.vallavel.alliance.sys.privacy.data.PrivacyMapping;

public abstract class ListItemPrivacyGuidRowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout onetrustPrivacySdkContainer;

  /**
   * Holds the last value given to setItem; getItem returns it as is, null included.
   */
  @Bindable
  protected PrivacyMapping mItem;

  protected ListItemPrivacyGuidRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout onetrustPrivacySdkContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onetrustPrivacySdkContainer = onetrustPrivacySdkContainer;
  }

  /**
   * Subclasses store the mapping and schedule a rebind; null is permitted.
   */
  public abstract void setItem(@Nullable PrivacyMapping item);

  @Nullable
  public PrivacyMapping getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemPrivacyGuidRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPrivacyGuidRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPrivacyGuidRowBinding>inflateInternal(inflater, R.layout.list_item_privacy_guid_row, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPrivacyGuidRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPrivacyGuidRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated row is returned unattached, so a
    // container can add it later.
    return ViewDataBinding.<ListItemPrivacyGuidRowBinding>inflateInternal(inflater, R.layout.list_item_privacy_guid_row, null, false, component);
  }

  public static ListItemPrivacyGuidRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPrivacyGuidRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemPrivacyGuidRowBinding)bind(component, view, R.layout.list_item_privacy_guid_row);
  }
}
