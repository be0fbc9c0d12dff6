/*
 * Builds the rows for the Adobe debug screen: a header, three values read from string resources,
 * then the Experience Cloud ID requested through the Adobe Identity callback. The finished list is
 * published once through mDebugData, which the fragment observes.
 */
package com.vallavel.alliance.sdks.adobe.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.vallavel.alliance.sdks.adobe.R
import com.vallavel.alliance.sys.debug.base.data.DebugHeader
import com.vallavel.alliance.sys.debug.base.data.DebugInfoKVPair
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.debug.base.ui.DebugViewModel
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.adobe.marketing.mobile.Identity
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class AdobeDebugViewModel : DebugViewModel() {

    /**
     * Holds the whole row list; each loadData call replaces it with a newly built list.
     */
    val mDebugData: MutableLiveData<List<DebugListing>> = MutableLiveData()

    override fun loadData() {
        // Build the debug listing; the ECID is fetched asynchronously from Adobe
        viewModelScope.launch {

            val list: MutableList<DebugListing> = mutableListOf()

            list.add(DebugHeader("Adobe Information"))
            list.add(DebugInfoKVPair(
                "Adobe Launch Code",
                ResourceProvider.getString(R.string.ADOBE_LAUNCH_CODE),
                pressAction = DebugInfoPressAction.CLIPBOARD))
            list.add(DebugInfoKVPair("Adobe Team Code", ResourceProvider.getString(R.string.ADOBE_TEAM_CODE)))
            list.add(DebugInfoKVPair("Adobe RSID", ResourceProvider.getString(R.string.ADOBE_RSID)))
            // The result is awaited on the next step, so the ECID row is still added last.
            val ecid = async { getECID() }
            list.add(
                DebugInfoKVPair(
                    "Adobe ECID", ecid.await() ?: "No ECID",
                    pressAction = DebugInfoPressAction.CLIPBOARD
                ))

            mDebugData.postValue(list)
        }
    }

    /**
     * Wraps the callback-based Identity call as a suspend function that resumes with whatever ID
     * the callback passes, which may be null.
     */
    private suspend fun getECID(): String? = suspendCancellableCoroutine { cont ->
        Identity.getExperienceCloudId {
            cont.resume(it, null)
        }
    }
}
