/*
 * Builds the inbox screen once, when its view is created, by inflating one text row per Rover
 * inbox message into a vertical list. Unread messages get bold text, a distinct background and a
 * localized marker after the subject.
 */
package com.vallavel.alliance.sdks.rover.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.vallavel.alliance.R
import com.vallavel.alliance.sdks.rover.providers.RoverProvider
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.ui.fragments.AllianceFragment

/** The inbox: each message of the Rover inbox, the unread ones marked as new. */
class NotificationCenterFragment : AllianceFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_notification_center, container, false)
        val list = root.requireViewById<LinearLayout>(R.id.notification_list)
        // If no provider is registered under "rover", or it is another type, the list is empty and
        // only the empty-inbox text shows.
        val messages = (ProviderManager.getSdkProvider("rover") as? RoverProvider)?.messages().orEmpty()
        root.requireViewById<TextView>(R.id.empty_inbox).visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
        messages.forEach { message ->
            val item = inflater.inflate(R.layout.list_item_notification, list, false) as TextView
            // An unread message with subject "Kickoff" and body "Gates open" reads "Kickoff
            // <inbox_new text>" on the first line and "Gates open" on the second.
            val state = if (message.isRead) "" else "  " + LanguageProvider.getString("inbox_new")
            item.text = "${message.subject}$state\n${message.body}"
            // The typeface and the background colour both follow isRead, so read and unread rows
            // differ in both.
            item.setTypeface(null, if (message.isRead) Typeface.NORMAL else Typeface.BOLD)
            item.setBackgroundColor(ContextCompat.getColor(inflater.context,
                if (message.isRead) R.color.inbox_read else R.color.inbox_unread))
            // Rows are added in the order the inbox returns its messages.
            list.addView(item)
        }
        return root
    }

    companion object {
        /**
         * Defaults to an empty Bundle, so the fragment's arguments are never null when it is built
         * here.
         */
        fun create(args: Bundle = Bundle()): NotificationCenterFragment =
            NotificationCenterFragment().apply { arguments = args }
    }
}
