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
    return mItem;
  }

  @NonNull
  public static ListItemPrivacySdkRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ListItemPrivacySdkRowBinding>inflateInternal(inflater, R.layout.list_item_privacy_sdk_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemPrivacySdkRowBinding bind(@NonNull View view) {
    return (ListItemPrivacySdkRowBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.list_item_privacy_sdk_row);
  }
}
