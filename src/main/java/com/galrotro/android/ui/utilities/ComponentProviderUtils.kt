package com.galrotro.android.ui.utilities

import androidx.fragment.app.Fragment
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.android.ui.BaseGalroTroFragment

/** A fragment's component: what its host activity's component (else the SDK's UI component) offers as [T]. */
object ComponentProviderUtils {
    /**
     * T is reified, so the cast is checked: a ClassCastException is thrown when the chosen
     * component is not a T.
     */
    inline fun <reified T> getComponent(fragment: Fragment): T =
        ((fragment.activity as? BaseGalroTroFragment.ActivityComponentOwner)?.activityComponent ?: SdkComponentManager.sdkUiComponent) as T
}
