/*
 * Binds a privacy SDK row to a PrivacySdk. setItem stores the SDK and sets its dirty bit.
 * executeBindings snapshots and clears the bits under the object's lock, then writes the SDK's
 * name, guid and privacy status text into the row's three text views. With no item, all three
 * views get null text.
 */
package com.vallavel.alliance.sdks.onetrust.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.vallavel.alliance.sdks.onetrust.BR;

/**
 * Binds list_item_privacy_sdk_row: the item's name, guid, privacyStatusText into its text views, in that order.
 * Bit 0 (0x1) tracks item, bit 1 (0x2) is the full-rebind flag.
 */
public class ListItemPrivacySdkRowBindingImpl extends ListItemPrivacySdkRowBinding {
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;

  public ListItemPrivacySdkRowBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the LinearLayout root at index 0 and the name, guid and status text views at
    // indexes 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private ListItemPrivacySdkRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passing 0 observable fields leaves onFieldChange with no field changes to handle.
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[0]);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.onetrustPrivacySdkContainer.setTag(null);
    setRootTag(root);
    // Forces one full binding pass, so the views are written even if no SDK is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 alone satisfies the 0x3 test below, so overwriting any pending item bit loses nothing.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id other than item is rejected with false.
    if (BR.item == variableId) {
      setItem((com.vallavel.alliance.sys.privacy.data.PrivacySdk) variable);
      return true;
    }
    return false;
  }

  public void setItem(@Nullable com.vallavel.alliance.sys.privacy.data.PrivacySdk Item) {
    this.mItem = Item;
    synchronized(this) {
      // OR keeps a pending full-rebind bit intact.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // A setItem that races with this pass sets a new bit after the clear and triggers another
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.vallavel.alliance.sys.privacy.data.PrivacySdk item = mItem;
        java.lang.String name = null;
        java.lang.String guid = null;
        java.lang.String privacyStatusText = null;

    // For example, flags of 0x1 after setItem bind all three views, and flags of 0 after a
    // finished pass skip them.
    if ((dirtyFlags & 0x3L) != 0) {
      if (item != null) {
        name = item.getName();
        guid = item.getGuid();
        privacyStatusText = item.getPrivacyStatusText();
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, name);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, guid);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, privacyStatusText);
    }
  }

  /**
   * All bits are set until the constructor's invalidateAll leaves only 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
