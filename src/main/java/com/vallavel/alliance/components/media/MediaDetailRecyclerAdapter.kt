/*
 * Rows come from a ListAdapter, so a newly submitted list is diffed against the old one: rows pair
 * up by media id, and an unmatched or non-identical item is rebound. Each bind fills the title and
 * info text from the item when it is a Media. It also sets the row's selected flag and a click
 * handler for that item. An item that is not a Media leaves the title unset and the info empty.
 */
package com.vallavel.alliance.components.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.sys.util.TimeUtils

/** The media below a detail player: each item's title and length, the playing one marked; a tap goes to the view model. */
class MediaDetailRecyclerAdapter(private val viewModel: MediaViewModel) :
    ListAdapter<Any, MediaDetailRecyclerAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Any>() {
        /**
         * Ids count only when the old item is a Media with a non-null id, and then the new item
         * must be a Media with the same id; otherwise only the very same object is the same item.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            (oldItem as? Media)?.id?.let { it == (newItem as? Media)?.id } ?: (oldItem === newItem)
        /**
         * Only identity counts, so a new Media object with equal fields still rebinds its row.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem === newItem
    }) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.media_title)
        val info: TextView = view.findViewById(R.id.media_info)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_media_detail, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val media = item as? Media
        holder.title.text = media?.title
        holder.info.text = when {
            // The playing flag wins over the length, so the playing row shows the now-playing text
            // even when it has a duration.
            media?.currentlyPlaying == true -> holder.itemView.context.getString(R.string.now_playing)
            // The duration is scaled by 1000 before printTime, so 95 becomes 95000.
            media?.duration != null -> TimeUtils.printTime(media.duration * 1000)
            else -> ""
        }
        // Set on every bind, so a recycled row that was marked before is cleared for an item that
        // is not playing.
        holder.itemView.isSelected = media?.currentlyPlaying == true
        // Replaced on every bind, so a recycled row passes its current item, not the one it showed
        // earlier.
        holder.itemView.setOnClickListener { viewModel.handleItemClick(item) }
    }
}
