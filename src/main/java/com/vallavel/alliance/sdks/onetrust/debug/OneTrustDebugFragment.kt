/*
 * Builds a debug screen for privacy consent state: buttons open the preferences screen or the
 * notice, pop a toast saying whether the modal should show, and reload data, while two checkboxes
 * choose filtering and mapping display. The view model is created in onCreate, views, listeners
 * and observers are wired in onCreateView, and onResume reloads using the current checkbox states.
 * Reloaded data comes back through two LiveData streams watched with the view lifecycle, feeding
 * the adapter and a text view.
 */
package com.vallavel.alliance.sdks.onetrust.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallavel.alliance.sdks.onetrust.R
import com.vallavel.alliance.sdks.onetrust.databinding.FragmentOnetrustDebugBinding
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.ui.adapters.decorations.AllianceHorizontalDividerItemDecoration

class OneTrustDebugFragment : Fragment() {
    var mRootViewGroup: View? = null
    var binding: FragmentOnetrustDebugBinding? = null
    var viewmodel: OneTrustDebugViewModel? = null
    private var mAdapter: OneTrustDebugRecyclerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment, so the same instance survives view recreation and configuration
        // changes.
        viewmodel = ViewModelProvider(this).get(OneTrustDebugViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreateView, so the checkbox states are read from live views; with no
        // binding, both flags are false.
        viewmodel?.refreshData(getFilterSdksStatus(), getShowDebugMappingStatus())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onetrust_debug, container, false)
        mRootViewGroup = binding?.root
        setupClickListeners()
        // The observer callbacks read mAdapter only when they fire, and LiveData delivers only
        // once the view lifecycle is started, after setupPrivacyList has set it.
        setupObservers()
        setupIdentifiers()
        setupPrivacyList()
        return mRootViewGroup
    }

    private fun setupIdentifiers() {
        binding?.onetrustDomainIdentifier?.text = ResourceProvider.getString(R.string.ONETRUST_DOMAIN_IDENTIFIER)
        binding?.onetrustStorageLocation?.text = ResourceProvider.getString(R.string.ONETRUST_STORAGE_LOCATION)
    }

    private fun setupPrivacyList() {
        mAdapter = OneTrustDebugRecyclerAdapter()
        binding?.onetrustPrivacyList?.layoutManager = LinearLayoutManager(context)
        binding?.onetrustPrivacyList?.adapter = mAdapter
        binding?.onetrustPrivacyList?.addItemDecoration(AllianceHorizontalDividerItemDecoration.Builder(context)
            .sizeResId(R.dimen.divider_privacy)
            .colorResId(android.R.color.black)
            .build()
        )
    }

    private fun setupClickListeners() {
        binding?.onetrustShowPreferences?.setOnClickListener {
            activity?.let {
                AlliancePrivacyUtil.showPrivacyPreferences(it)
            }
        }
        binding?.onetrustShowDialog?.setOnClickListener {
            activity?.let {
                AlliancePrivacyUtil.showPrivacyNoticeIfRequired(it, true)
            }
        }
        binding?.onetrustShouldShowDialog?.setOnClickListener {
            activity?.let {
                Toast.makeText(it, "Should Show Dialog? ${AlliancePrivacyUtil.shouldShowPrivacyModal()}", Toast.LENGTH_LONG).show()
            }
        }
        binding?.onetrustRefreshData?.setOnClickListener {
            viewmodel?.refreshData(getFilterSdksStatus(), getShowDebugMappingStatus())
        }
        // Uses the new checked value directly and reads the other box, so both flags always
        // reflect the screen.
        binding?.onetrustFilterSdks?.setOnCheckedChangeListener { _, isChecked ->
            viewmodel?.refreshData(isChecked, getShowDebugMappingStatus())
        }
        binding?.onetrustDebugMappingSdks?.setOnCheckedChangeListener { _, isChecked ->
            viewmodel?.refreshData(getFilterSdksStatus(), isChecked)
        }
    }

    /**
     * False when the binding is gone, so a refresh then runs unfiltered.
     */
    private fun getFilterSdksStatus() : Boolean {
        return binding?.onetrustFilterSdks?.isChecked ?: false
    }

    private fun getShowDebugMappingStatus() : Boolean {
        return binding?.onetrustDebugMappingSdks?.isChecked ?: false
    }

    private fun setupObservers() {
        viewmodel?.mPrivacySdkStatusList?.observe(viewLifecycleOwner) {
            // toList hands ListAdapter a new list instance, since resubmitting the same instance
            // is ignored; the callback scrolls to the top once the diff is applied.
            mAdapter?.submitList(it.toList()) {
                binding?.onetrustPrivacyList?.scrollToPosition(0)
            }

        }

        viewmodel?.mPrivacyStatusString?.observe(viewLifecycleOwner) {
            binding?.privacyString?.text = it
        }
    }

    companion object {
        /**
         * Defaults to an empty bundle, so arguments is never null for fragments made here.
         */
        fun create(args: Bundle = bundleOf()) = OneTrustDebugFragment().apply {
            arguments = args
        }
    }
}
