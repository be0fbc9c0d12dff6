package com.vallavel.alliance.ui.fragments.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.core.R
import com.vallavel.alliance.ui.adapters.decorations.AllianceHorizontalDividerItemDecoration
import com.vallavel.alliance.ui.fragments.AllianceFragment

/**
 * A screen around a list: the subclass gets its view model, makes the adapter and listens to the
 * view model when created; the layout's list (R.id.recycler_view) gets the adapter, its dividers
 * and the data once the view is made, and the screen is reported viewed.
 */
abstract class AllianceListFragment : AllianceFragment() {
    lateinit var mRootViewGroup: View
    lateinit var mAdapter: ListAdapter<Any, *>
    var mRecyclerView: RecyclerView? = null

    /** True from a load until onRefreshComplete. */
    var isRefreshing = false
        private set

    abstract fun getLayoutId(): Int
    abstract fun getViewModel()
    abstract fun setupAdapter()
    abstract fun setupViewModelListeners()
    abstract fun loadData()

    open fun trackViewed() {}

    open fun setupRecyclerDividers() {
        mRecyclerView?.addItemDecoration(AllianceHorizontalDividerItemDecoration.Builder(context)
            .colorResId(R.color.list_divider)
            .build())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getViewModel()
        setupAdapter()
        setupViewModelListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootViewGroup = inflater.inflate(getLayoutId(), container, false)
        return mRootViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = mRootViewGroup.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        setupRecyclerDividers()
        isRefreshing = true
        loadData()
        trackViewed()
    }

    open fun onRefreshComplete() {
        isRefreshing = false
    }
}
