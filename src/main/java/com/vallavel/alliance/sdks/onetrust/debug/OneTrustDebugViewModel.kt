/*
 * Holds the debug list and privacy status string as LiveData and reloads both whenever refreshData
 * is called.
 */
package com.vallavel.alliance.sdks.onetrust.debug

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallavel.alliance.sys.privacy.data.PrivacyListing
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import kotlinx.coroutines.launch

class OneTrustDebugViewModel : ViewModel() {
    val mPrivacySdkStatusList: MutableLiveData<List<PrivacyListing>> = MutableLiveData()
    val mPrivacyStatusString: MutableLiveData<String> = MutableLiveData()

    fun refreshData(filter: Boolean = false, showDebug: Boolean = false) {
        // viewModelScope runs on the main thread, so setting value directly is allowed, and the
        // coroutine is cancelled when the view model is cleared.
        viewModelScope.launch {
            mPrivacySdkStatusList.value = AlliancePrivacyUtil.getDebugStatusList(filter, showDebug)
            mPrivacyStatusString.value = AlliancePrivacyUtil.getPrivacyString()
        }
    }
}
