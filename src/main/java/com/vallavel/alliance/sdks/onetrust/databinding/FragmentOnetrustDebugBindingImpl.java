/*
 * Builds the concrete binding for fragment_onetrust_debug by locating its views and passing them
 * to the abstract parent. The layout has no bound expressions, so the dirty-flag cycle only
 * schedules a pass that clears the flag without touching any view.
 */
package com.vallavel.alliance.sdks.onetrust.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallavel.alliance.sdks.onetrust.R;

public class FragmentOnetrustDebugBindingImpl extends FragmentOnetrustDebugBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids take
    // slots 1 to 11.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.onetrust_debug_top, 1);
    sViewsWithIds.put(R.id.onetrust_should_show_dialog, 2);
    sViewsWithIds.put(R.id.onetrust_show_dialog, 3);
    sViewsWithIds.put(R.id.onetrust_show_preferences, 4);
    sViewsWithIds.put(R.id.onetrust_filter_sdks, 5);
    sViewsWithIds.put(R.id.onetrust_debug_mapping_sdks, 6);
    sViewsWithIds.put(R.id.onetrust_refresh_data, 7);
    sViewsWithIds.put(R.id.onetrust_domain_identifier, 8);
    sViewsWithIds.put(R.id.onetrust_storage_location, 9);
    sViewsWithIds.put(R.id.privacy_string, 10);
    sViewsWithIds.put(R.id.onetrust_privacy_list, 11);
  }

  public FragmentOnetrustDebugBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 12 slots are the root plus the eleven ids above, and mapBindings fills them from the
    // view tree.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentOnetrustDebugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must follow the parent constructor's parameter order, not slot order. For example,
    // slot 6 holds onetrust_debug_mapping_sdks and is passed first.
    super(bindingComponent, root, 0
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[6]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (com.google.android.material.button.MaterialButton) bindings[7]
        , (android.widget.RelativeLayout) bindings[0]
        , (com.google.android.material.button.MaterialButton) bindings[2]
        , (com.google.android.material.button.MaterialButton) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        );
    // Clears the layout tag on the root (slot 0) before setRootTag links the view to this binding.
    this.onetrustRootDebug.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag; setting it makes hasPendingBindings report true until
        // executeBindings runs.
        mDirtyFlags = 0x1L;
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
    // This layout has no variables, so any id is reported as set and the value is discarded.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only clears the flags under the lock so that hasPendingBindings turns false; no view is
        // changed.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
