/*
 * Lists Adobe debug values. It gets AdobeDebugViewModel, asks it to load, and passes each list the
 * view model publishes to the inherited adapter.
 */
package com.vallavel.alliance.sdks.adobe.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.vallavel.alliance.sys.debug.base.ui.DeveloperInfoFragment

class AdobeDebugBMSFragment: DeveloperInfoFragment() {

    private var viewmodel: AdobeDebugViewModel? = null

    override fun loadViewModel() {
        // The view model is scoped to this fragment, so the same instance survives configuration
        // changes.
        this.viewmodel = ViewModelProvider(this).get(AdobeDebugViewModel::class.java)
    }

    override fun loadData() {
        super.loadData()

        // This call is skipped while loadViewModel has not yet set the view model.
        viewmodel?.loadData()
    }

    override fun setupObservers() {
        viewmodel?.mDebugData?.observe(viewLifecycleOwner, Observer {
            mAdapter?.submitList(it)
        })
    }

    companion object {

        @JvmStatic
        fun create(args: Bundle = Bundle()): DeveloperInfoFragment {
            val fragment =
                AdobeDebugBMSFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
