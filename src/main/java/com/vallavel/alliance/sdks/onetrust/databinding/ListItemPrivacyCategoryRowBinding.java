/*
 * Declares the binding for list_item_privacy_category_row, which shows one PrivacyCategory. It
 * exposes the container LinearLayout and holds the bound item in mItem. setItem is left to the
 * subclass, which also schedules the rebind. The static inflate and bind methods tie instances to
 * this layout's id, as in the other bindings.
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
import com.vallavel.alliance.sys.privacy.data.PrivacyCategory;

public abstract class ListItemPrivacyCategoryRowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout onetrustPrivacySdkContainer;

  @Bindable
  protected PrivacyCategory mItem;

  protected ListItemPrivacyCategoryRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout onetrustPrivacySdkContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onetrustPrivacySdkContainer = onetrustPrivacySdkContainer;
  }

  /**
   * ListItemPrivacyCategoryRowBindingImpl stores the item, marks flag 0x1 and requests a rebind;
   * null is accepted.
   */
  public abstract void setItem(@Nullable PrivacyCategory item);

  @Nullable
  public PrivacyCategory getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemPrivacyCategoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPrivacyCategoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPrivacyCategoryRowBinding>inflateInternal(inflater, R.layout.list_item_privacy_category_row, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPrivacyCategoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPrivacyCategoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPrivacyCategoryRowBinding>inflateInternal(inflater, R.layout.list_item_privacy_category_row, null, false, component);
  }

  public static ListItemPrivacyCategoryRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPrivacyCategoryRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view's tag is "layout/list_item_privacy_category_row_0";
    // otherwise DataBinderMapperImpl throws before a binding exists.
    return (ListItemPrivacyCategoryRowBinding)bind(component, view, R.layout.list_item_privacy_category_row);
  }
}
