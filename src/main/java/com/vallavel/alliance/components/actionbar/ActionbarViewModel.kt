/*
 * Keeps the action bar's logo URL and title text in LiveData; setters return the ViewModel for
 * chaining, and getters return the current value or null.
 */
package com.vallavel.alliance.components.actionbar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ActionbarViewModel: ViewModel() {

  private val liveUrl = MutableLiveData<String>()
  private val liveText = MutableLiveData<String>()
  var toolbarState: ToolbarState = ToolbarState.LOGO
  /**
   * Copied once at construction, so it stays null after setLogoUrl.
   */
  var url: String? = liveUrl.value

  fun setLogoUrl(url: String): ActionbarViewModel {
    liveUrl.value = url
    return this
  }

  fun setupToolbarText(text:String): ActionbarViewModel {
    liveText.value = text
    return this
  }

  fun getLiveUrl(): String? {
    return liveUrl.value
  }

  fun getLiveText(): String? {
    return liveText.value
  }

  enum class ToolbarState {LOGO, TITLE}
}
