/*
 * Lets layouts set an ImageView's image from a URL through the "logo" binding attribute, loaded by
 * Picasso; a RuntimeException is logged rather than thrown.
 */
package com.vallavel.alliance.components.actionbar

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.squareup.picasso.Picasso

import kotlin.jvm.JvmStatic

import timber.log.Timber

object ActionbarBindingAdapters {
  @BindingAdapter("logo")
  @JvmStatic
  fun setToolbarImageViewResource(imageView: ImageView, url: String?) {
    try {
      // Null or empty URLs skip loading and leave the current image unchanged.
      if (!url.isNullOrEmpty() && url.isNotEmpty()) {
        Picasso.get().load(url).into(imageView)
      }
    } catch (e: RuntimeException) {
      Timber.e("There was an error loading an image.")
      e.printStackTrace()
    }
  }
}
