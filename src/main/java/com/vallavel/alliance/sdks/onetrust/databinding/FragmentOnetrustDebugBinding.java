/*
 * Declares the binding for the fragment_onetrust_debug layout: twelve final view references, set
 * once by the subclass constructor, plus static factories. The inflate overloads without a
 * component delegate to the ones that take DataBindingUtil's default component, and those call
 * inflateInternal with this layout's id. bind wraps a view that already exists. The class has no
 * bindable fields, so it offers only direct access to views.
 */
package com.vallavel.alliance.sdks.onetrust.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavel.alliance.sdks.onetrust.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class FragmentOnetrustDebugBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCheckBox onetrustDebugMappingSdks;

  @NonNull
  public final LinearLayout onetrustDebugTop;

  @NonNull
  public final TextView onetrustDomainIdentifier;

  @NonNull
  public final MaterialCheckBox onetrustFilterSdks;

  @NonNull
  public final RecyclerView onetrustPrivacyList;

  @NonNull
  public final MaterialButton onetrustRefreshData;

  /**
   * The layout's root view; the subclass takes it from slot 0 of its bindings array.
   */
  @NonNull
  public final RelativeLayout onetrustRootDebug;

  @NonNull
  public final MaterialButton onetrustShouldShowDialog;

  @NonNull
  public final MaterialButton onetrustShowDialog;

  @NonNull
  public final MaterialButton onetrustShowPreferences;

  @NonNull
  public final TextView onetrustStorageLocation;

  @NonNull
  public final TextView privacyString;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks;
   * FragmentOnetrustDebugBindingImpl passes 0.
   */
  protected FragmentOnetrustDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCheckBox onetrustDebugMappingSdks, LinearLayout onetrustDebugTop,
      TextView onetrustDomainIdentifier, MaterialCheckBox onetrustFilterSdks,
      RecyclerView onetrustPrivacyList, MaterialButton onetrustRefreshData,
      RelativeLayout onetrustRootDebug, MaterialButton onetrustShouldShowDialog,
      MaterialButton onetrustShowDialog, MaterialButton onetrustShowPreferences,
      TextView onetrustStorageLocation, TextView privacyString) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onetrustDebugMappingSdks = onetrustDebugMappingSdks;
    this.onetrustDebugTop = onetrustDebugTop;
    this.onetrustDomainIdentifier = onetrustDomainIdentifier;
    this.onetrustFilterSdks = onetrustFilterSdks;
    this.onetrustPrivacyList = onetrustPrivacyList;
    this.onetrustRefreshData = onetrustRefreshData;
    this.onetrustRootDebug = onetrustRootDebug;
    this.onetrustShouldShowDialog = onetrustShouldShowDialog;
    this.onetrustShowDialog = onetrustShowDialog;
    this.onetrustShowPreferences = onetrustShowPreferences;
    this.onetrustStorageLocation = onetrustStorageLocation;
    this.privacyString = privacyString;
  }

  @NonNull
  public static FragmentOnetrustDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnetrustDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<FragmentOnetrustDebugBinding>inflateInternal(inflater, R.layout.fragment_onetrust_debug, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnetrustDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnetrustDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return ViewDataBinding.<FragmentOnetrustDebugBinding>inflateInternal(inflater, R.layout.fragment_onetrust_debug, null, false, component);
  }

  public static FragmentOnetrustDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnetrustDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup runs through the mapper. With DataBinderMapperImpl, a root tagged other than
    // "layout/fragment_onetrust_debug_0" throws IllegalArgumentException, and an untagged root
    // throws RuntimeException.
    return (FragmentOnetrustDebugBinding)bind(component, view, R.layout.fragment_onetrust_debug);
  }
}
