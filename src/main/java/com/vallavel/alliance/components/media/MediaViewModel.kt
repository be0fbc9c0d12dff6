package com.vallavel.alliance.components.media

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.MediaDataProvider
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.providers.ComponentProvider

/**
 * A media list screen's data: the loaded items (mLiveData) become the shown results, with the
 * list ads placed among them, whenever they change. An item's tap goes to handleItemClick; an item
 * that opens a deep link posts it to onClickDeepLink.
 */
open class MediaViewModel : ViewModel() {
    var mMediaType: MediaType = MediaType.video
    /**
     * May hold nulls; results leaves them out.
     */
    val mLiveData = MutableLiveData<List<Any?>>()
    val results = MutableLiveData<List<Any>>()
    val onClickDeepLink = MutableLiveData<Uri>()

    /** The persona's ad unit for lists, from its "ads" component; null when it has none. */
    var mAdCode: String? = null

    open fun loadData(skipCache: Boolean = false) {}

    /**
     * skipCache goes to the network only; otherwise the cache is tried first.
     */
    fun cachePolicy(skipCache: Boolean): MediaDataProvider.FetchPolicy =
        if (skipCache) MediaDataProvider.FetchPolicy.NETWORK_ONLY else MediaDataProvider.FetchPolicy.CACHE_FIRST

    fun loadAdDetails(persona: Persona) {
        // The persona's own "ads" component wins; the release's "ads" component is the fallback.
        // With neither, this is null.
        mAdCode = persona.components.firstOrNull { it.lookupKey == "ads" }?.getStringConfigurationOrNull("ad_code")
            ?: ComponentProvider.releaseComponent("ads")?.getStringConfigurationOrNull("ad_code")
    }

    /** The results follow the loaded items while the owner is alive. */
    fun addInternalDataObserver(owner: LifecycleOwner) {
        // Each change of the loaded items recomputes the results. The observer ends with the
        // owner.
        mLiveData.observe(owner) { recomputeResultList() }
    }

    open fun recomputeResultList() {
        // The base drops nulls and places no ads. A null list gives null results.
        results.value = mLiveData.value?.filterNotNull()
    }

    open fun handleItemClick(item: Any) {}
}
