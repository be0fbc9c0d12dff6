/*
 * Keeps the views in step with vm and item through bit flags: setVm sets 0x1, setItem sets 0x2,
 * and invalidateAll sets 0x4, and each then asks for a rebind. executeBindings takes the flags and
 * clears them under the object's lock, then updates only the views whose inputs changed. Click
 * listeners are four stub objects, created on first use and then pointed at the current view
 * model.
 */
package com.vallavel.alliance.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallavel.alliance.components.audioplayer.helpers.AudioDetails;
import com.vallavel.alliance.components.audioplayer.ui.AudioDetailViewModel;
import com.vallavel.alliance.components.audioplayer.utils.AudioHelper;
import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;

/**
 * The layout's expressions: the item's title; the controls' spoken labels from AudioHelper; taps
 * on play, rewind, forward and share call the view model's togglePlayPause, seekBackward,
 * seekForward and shareMedia.
 */
public class FragmentAudioDetailBindingImpl extends FragmentAudioDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id gets a slot in the array that mapBindings fills. Slot 0 is the root, which is why 10
    // slots are requested for nine ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.audio_title, 1);
    sViewsWithIds.put(R.id.slider, 2);
    sViewsWithIds.put(R.id.current_time, 3);
    sViewsWithIds.put(R.id.duration, 4);
    sViewsWithIds.put(R.id.audio_rewind, 5);
    sViewsWithIds.put(R.id.audio_play, 6);
    sViewsWithIds.put(R.id.audio_forward, 7);
    sViewsWithIds.put(R.id.audio_share, 8);
    sViewsWithIds.put(R.id.recycler_view, 9);
  }

  private OnClickListenerImpl mVmTogglePlayPauseAndroidViewViewOnClickListener;
  private OnClickListenerImpl1 mVmSeekBackwardAndroidViewViewOnClickListener;
  private OnClickListenerImpl2 mVmSeekForwardAndroidViewViewOnClickListener;
  private OnClickListenerImpl3 mVmShareMediaAndroidViewViewOnClickListener;

  public FragmentAudioDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentAudioDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The indexes follow sViewsWithIds: slot 7 is audio_forward, slot 0 the root LinearLayout. The
    // 0 means no observed fields, which matches onFieldChange returning false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.LinearLayout) bindings[0]
        , (com.google.android.material.slider.Slider) bindings[2]
        );
    this.rootAudioDetail.setTag(null);
    // The root's layout tag, checked by the mapper, is cleared on the root view and then replaced
    // by setRootTag, which ties this binding to the root.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x4 alone is enough, since every block in executeBindings tests a mask that
        // includes it (0x6, 0x5, 0x7), so the next pass binds everything.
        mDirtyFlags = 0x4L;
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
    boolean variableSet = true;
    // An id other than vm or item returns false, so the caller can tell this binding has no such
    // variable.
    if (BR.vm == variableId) {
        setVm((AudioDetailViewModel) variable);
    }
    else if (BR.item == variableId) {
        setItem((AudioDetails) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable AudioDetailViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // The bit is set under the same lock that executeBindings uses to read and clear, so a
        // change made during a pass stays set for the next one.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  public void setItem(@Nullable AudioDetails Item) {
    this.mItem = Item;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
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
        // Reading and zeroing in one block means a setter that runs after this point marks a fresh
        // bit, and its requestRebind schedules another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    AudioDetailViewModel vm = mVm;
    AudioDetails item = mItem;
    String itemTitle = null;
    View.OnClickListener vmTogglePlayPause = null;
    View.OnClickListener vmSeekBackward = null;
    View.OnClickListener vmSeekForward = null;
    View.OnClickListener vmShareMedia = null;

    // Mask 0x6 is an item change or a full invalidate; a null item leaves itemTitle null, which
    // clears the title.
    if ((dirtyFlags & 0x6L) != 0) {
        if (item != null) {
            itemTitle = item.getTitle();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // With a null vm the four listeners stay null, and setOnClickListener(null) below removes
        // any earlier ones.
        if (vm != null) {
            // Each stub is created once and re-pointed with setValue, so repeat passes create no
            // new listener objects.
            vmTogglePlayPause = (((mVmTogglePlayPauseAndroidViewViewOnClickListener == null) ? (mVmTogglePlayPauseAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmTogglePlayPauseAndroidViewViewOnClickListener).setValue(vm));
            vmSeekBackward = (((mVmSeekBackwardAndroidViewViewOnClickListener == null) ? (mVmSeekBackwardAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmSeekBackwardAndroidViewViewOnClickListener).setValue(vm));
            vmSeekForward = (((mVmSeekForwardAndroidViewViewOnClickListener == null) ? (mVmSeekForwardAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmSeekForwardAndroidViewViewOnClickListener).setValue(vm));
            vmShareMedia = (((mVmShareMediaAndroidViewViewOnClickListener == null) ? (mVmShareMediaAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mVmShareMediaAndroidViewViewOnClickListener).setValue(vm));
        }
        this.audioPlay.setOnClickListener(vmTogglePlayPause);
        this.audioRewind.setOnClickListener(vmSeekBackward);
        this.audioForward.setOnClickListener(vmSeekForward);
        this.audioShare.setOnClickListener(vmShareMedia);
        // The share label is refreshed only on a vm change or full invalidate. The other four
        // labels below also refresh when only the item changes.
        this.audioShare.setContentDescription(AudioHelper.getAccessibilityText(AudioHelper.AccessibilityElements.SHARE, vm));
    }
    if ((dirtyFlags & 0x6L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.audioTitle, itemTitle);
    }
    // Any dirty bit runs this block, and the labels are computed with the current vm even when it
    // is null.
    if ((dirtyFlags & 0x7L) != 0) {
        // The controls' labels follow the player's state at each binding pass.
        this.audioPlay.setContentDescription(AudioHelper.getAccessibilityText(AudioHelper.AccessibilityElements.PLAY_PAUSE, vm));
        this.audioRewind.setContentDescription(AudioHelper.getAccessibilityText(AudioHelper.AccessibilityElements.REWIND, vm));
        this.audioForward.setContentDescription(AudioHelper.getAccessibilityText(AudioHelper.AccessibilityElements.FORWARD, vm));
        this.slider.setContentDescription(AudioHelper.getAccessibilityText(AudioHelper.AccessibilityElements.SCRUBBER, vm));
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener {
    private AudioDetailViewModel value;
    public OnClickListenerImpl setValue(AudioDetailViewModel value) {
        this.value = value;
        // Returning null for a null model lets the caller set no listener instead of a stub
        // without a model.
        return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
        this.value.togglePlayPause();
    }
  }
  public static class OnClickListenerImpl1 implements View.OnClickListener {
    private AudioDetailViewModel value;
    public OnClickListenerImpl1 setValue(AudioDetailViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
        this.value.seekBackward();
    }
  }
  public static class OnClickListenerImpl2 implements View.OnClickListener {
    private AudioDetailViewModel value;
    public OnClickListenerImpl2 setValue(AudioDetailViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
        this.value.seekForward();
    }
  }
  public static class OnClickListenerImpl3 implements View.OnClickListener {
    private AudioDetailViewModel value;
    public OnClickListenerImpl3 setValue(AudioDetailViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
        // shareMedia receives the tapped view's context.
        this.value.shareMedia(arg0.getContext());
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): item
      flag 2 (0x3L): null
  flag mapping end*/
}
