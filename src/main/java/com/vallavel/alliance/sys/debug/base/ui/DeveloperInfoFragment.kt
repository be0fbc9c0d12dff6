/*
 * Builds a debug list screen in code alone. onCreate calls loadViewModel. onCreateView makes a
 * fresh adapter and a RecyclerView with a vertical LinearLayoutManager. onViewCreated then calls
 * setupObservers and loadData, so a subclass's observers submit lists to an mAdapter that already
 * exists. Each row is a vertical layout of two TextViews: headers show only a bold title, and
 * key-value pairs show both views and can copy to the clipboard when tapped.
 */
package com.vallavel.alliance.sys.debug.base.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.sys.debug.base.data.DebugHeader
import com.vallavel.alliance.sys.debug.base.data.DebugInfoKVPair
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.util.android.ContextUtils

/**
 * A developer info screen: a list of headers and named values. A subclass loads its view model,
 * observes its rows into mAdapter and loads them each time the view is made.
 */
abstract class DeveloperInfoFragment : Fragment() {
    /**
     * Null until onCreateView runs, and replaced by a new adapter each time the view is made
     * again, so observers must read it after that point.
     */
    protected var mAdapter: DebugListAdapter? = null

    /**
     * Called from onCreate, once per fragment instance and before any view exists.
     */
    abstract fun loadViewModel()

    /**
     * Called from onViewCreated, after mAdapter has been set for the current view.
     */
    abstract fun setupObservers()

    /**
     * Runs after setupObservers, so loaded rows reach observers that are already in place; the
     * default does nothing.
     */
    open fun loadData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mAdapter = DebugListAdapter()
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = mAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        loadData()
    }

    /**
     * Both callbacks compare whole listings for equality, so a pair whose value changes counts as
     * a different item and animates as a removal plus an insertion rather than an update.
     */
    class DebugListAdapter : ListAdapter<DebugListing, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<DebugListing>() {
        override fun areItemsTheSame(oldItem: DebugListing, newItem: DebugListing) = oldItem == newItem

        override fun areContentsTheSame(oldItem: DebugListing, newItem: DebugListing) = oldItem == newItem
    }) {
        // Padding is in raw pixels (32 left and right, 16 top and bottom), not dp;
        // onBindViewHolder finds the title at child 0 and the value at child 1.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(32, 16, 32, 16)
                addView(TextView(parent.context))
                addView(TextView(parent.context))
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        // Holders are reused across both row kinds, so each branch resets the typeface, the
        // value's visibility and the click listener; without this, a header bound into an old pair
        // row would keep that row's tap-to-copy.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = holder.itemView as LinearLayout
            val title = row.getChildAt(0) as TextView
            val value = row.getChildAt(1) as TextView
            when (val item = getItem(position)) {
                is DebugHeader -> {
                    title.text = item.title
                    title.setTypeface(null, Typeface.BOLD)
                    value.visibility = View.GONE
                    row.setOnClickListener(null)
                }
                is DebugInfoKVPair -> {
                    title.text = item.key
                    title.setTypeface(null, Typeface.NORMAL)
                    value.text = item.value
                    value.visibility = View.VISIBLE
                    // Only CLIPBOARD pairs get a listener, which copies the value with the key as
                    // its label; every other pair clears it.
                    row.setOnClickListener(if (item.pressAction == DebugInfoPressAction.CLIPBOARD) View.OnClickListener {
                        ContextUtils.copyTextToClipboard(it.context, item.key, item.value, true)
                    } else null)
                }
            }
        }
    }
}
