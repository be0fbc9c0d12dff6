/*
 * Hosts the WebViewFragment declared in the activity's layout and handles the back button. Each
 * registered navigation listener gets vnFinish, then the fragment's goBack runs.
 * super.onBackPressed is not called, so the activity's default back behaviour does not happen
 * here.
 */
package com.cynetor.vnwebsdk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cynetor.vnwebsdk.view.WebViewFragment

class VNWebViewActivity : AppCompatActivity() {

  private var cachedBrightness: Float = 0.toFloat()
  private lateinit var mWebViewFragment: WebViewFragment
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.vn_activity_webview)
    // This must follow setContentView, because the fragment exists only once the layout has been
    // inflated; a fragment of another type under this id makes the cast throw ClassCastException.
    mWebViewFragment = supportFragmentManager.findFragmentById(R.id.webviewFragment) as WebViewFragment
    cachedBrightness = window.attributes.screenBrightness
  }

  override fun onBackPressed() {
    // A null listener list skips the loop, but goBack still runs.
    val listeners = VNNavigationController.navigationListeners
    if (listeners != null) {
      for (vnnci in listeners) {
        vnnci.vnFinish()
      }
    }
    mWebViewFragment.goBack()
  }

  companion object {
    const val paramAppConfig = "WEBVIEW_APP_CONFIG"
    const val paramExtraOriginContext = "WEBVIEW_EXTRA_ORIGIN_CONTEXT"
  }

}
