/*
 * Binds one PrivacyCategory to a row, putting its name, cid and privacy status text into three
 * TextViews that have no ids. setItem and invalidateAll each set a dirty bit and request a rebind.
 * executeBindings later snapshots the bits and clears them, and if either bit was set it reads the
 * item and pushes the three strings into the views.
 */
package com.vallavel.alliance.sdks.onetrust.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallavel.alliance.sdks.onetrust.BR;

public class ListItemPrivacyCategoryRowBindingImpl extends ListItemPrivacyCategoryRowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No view has an id, so mapBindings finds the three TextViews through their binding tags. The
    // 4 slots are the root plus these three.
    sViewsWithIds = null;
  }
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;

  public ListItemPrivacyCategoryRowBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ListItemPrivacyCategoryRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        );
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.onetrustPrivacySdkContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 means "rebind everything" and bit 0 means "item changed". executeBindings tests
        // 0x3, so either bit refreshes all three texts.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = false;
      // Only BR.item (8) is accepted, and other ids return false. A value of another type fails
      // the cast with ClassCastException.
      if (BR.item == variableId) {
        setItem((com.vallavel.alliance.sys.privacy.data.PrivacyCategory) variable);
        variableSet= true;
    }
    return variableSet;
  }

  public void setItem(@Nullable com.vallavel.alliance.sys.privacy.data.PrivacyCategory Item) {
    this.mItem = Item;
    synchronized(this) {
        // OR-ing keeps any pending invalidateAll bit instead of overwriting it.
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
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and cleared under the lock, so a setItem that arrives during
        // binding sets a fresh bit and triggers another pass rather than being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        java.lang.String privacyStatusText = null;
        com.vallavel.alliance.sys.privacy.data.PrivacyCategory item = mItem;
        java.lang.String cid = null;
        java.lang.String name = null;

        // Example: after setItem(category), dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so name,
        // cid and status are read. With a null item all three stay null and the TextViews receive
        // null text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.cid
                cid = item.getCid();
                // read item.name
                name = item.getName();
                // read item.privacyStatusText
                privacyStatusText = item.getPrivacyStatusText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // mboundView1 gets the name, mboundView2 the cid and mboundView3 the status text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, cid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, privacyStatusText);
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
