/*
 * Holds the audio detail screen's views as final fields, handed in already found, and the two
 * variables vm and item. setVm and setItem are left to FragmentAudioDetailBindingImpl, which
 * stores the value and marks it for the next binding pass. The getters return the last value set,
 * null before any set.
 */
package com.vallavel.alliance.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.vallavel.alliance.components.audioplayer.helpers.AudioDetails;
import com.vallavel.alliance.components.audioplayer.ui.AudioDetailViewModel;

/**
 * Typed access to the views of fragment_audio_detail and its two variables: the screen's view model
 * (vm, whose actions the controls call) and the playing item's details (item).
 */
public abstract class FragmentAudioDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView audioForward;

  @NonNull
  public final ImageView audioPlay;

  @NonNull
  public final ImageView audioRewind;

  @NonNull
  public final ImageView audioShare;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView duration;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootAudioDetail;

  @NonNull
  public final Slider slider;

  /**
   * When the implementation binds a null view model, the four controls get no click listener and
   * their labels are computed with null.
   */
  @Bindable
  protected AudioDetailViewModel mVm;

  /**
   * The item supplies only the title text in the implementation's bindings.
   */
  @Bindable
  protected AudioDetails mItem;

  /**
   * The caller passes _localFieldCount for the number of observed fields. The view arguments must
   * come in this parameter order, each already cast to its type.
   */
  protected FragmentAudioDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView audioForward, ImageView audioPlay, ImageView audioRewind, ImageView audioShare,
      TextView audioTitle, TextView currentTime, TextView duration, RecyclerView recyclerView,
      LinearLayout rootAudioDetail, Slider slider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioForward = audioForward;
    this.audioPlay = audioPlay;
    this.audioRewind = audioRewind;
    this.audioShare = audioShare;
    this.audioTitle = audioTitle;
    this.currentTime = currentTime;
    this.duration = duration;
    this.recyclerView = recyclerView;
    this.rootAudioDetail = rootAudioDetail;
    this.slider = slider;
  }

  /**
   * Implementations must store the value in mVm and request a rebind so the views follow it.
   */
  public abstract void setVm(@Nullable AudioDetailViewModel vm);

  @Nullable
  public AudioDetailViewModel getVm() {
    return mVm;
  }

  public abstract void setItem(@Nullable AudioDetails item);

  @Nullable
  public AudioDetails getItem() {
    return mItem;
  }
}
