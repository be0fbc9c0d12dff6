/*
 * Checks the notification center screen against an inbox file. The inbox field writes two
 * messages, one unread and one read, to a temp file and points the rover.inbox system property at
 * it; tearDown clears the property and deletes the file. The test opens the screen, checks how
 * unread messages are marked, destroys the screen, and opens it again to see that leaving marked
 * every message read.
 */
package com.vallavel.alliance.sdks.rover

import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import com.vallavel.alliance.R
import com.vallavel.alliance.sdks.rover.ui.NotificationCenterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NotificationCenterTest {

    /**
     * Initialised with the test instance, so the file and the property exist before the activity
     * reads them. JUnit creates a new instance, and so a new file, for each test.
     */
    private val inbox = File.createTempFile("inbox", ".json").apply {
        writeText("""[{"id":"1","subject":"Kick-off","body":"Gates open at 6","read":false},
                     {"id":"2","subject":"Tickets","body":"Your seats are ready","read":true}]""")
        System.setProperty("rover.inbox", path)
    }

    @After
    fun tearDown() {
        System.clearProperty("rover.inbox")
        inbox.delete()
    }

    private fun open() = Robolectric.buildActivity(NotificationCenterActivity::class.java).setup()

    private fun items(activity: NotificationCenterActivity): List<TextView> {
        val list = activity.requireViewById<LinearLayout>(R.id.notification_list)
        // Each child of notification_list is expected to be a TextView, one per message in file
        // order; any other child fails the cast.
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    @Test
    fun listsMessagesAndLeavingMarksThemRead() {
        val first = open()
        val shown = items(first.get())
        assertEquals("Inbox", first.get().supportActionBar?.title)
        // An unread message gets "  New" after its subject and a bold typeface, and its body
        // follows a newline.
        assertEquals(listOf("Kick-off  New\nGates open at 6", "Tickets\nYour seats are ready"), shown.map { it.text.toString() })
        // A null typeface counts as normal.
        assertEquals(Typeface.BOLD, shown[0].typeface?.style ?: Typeface.NORMAL)
        // A screen recreated (e.g. turned) keeps its title.
        assertEquals("Inbox", first.recreate().get().supportActionBar?.title)

        // Pausing through to destroy marks the messages read, so the second screen shows no New
        // marker and no bold row.
        first.pause().stop().destroy()

        val second = items(open().get())
        assertEquals(listOf("Kick-off\nGates open at 6", "Tickets\nYour seats are ready"), second.map { it.text.toString() })
        assertTrue(second.all { (it.typeface?.style ?: Typeface.NORMAL) == Typeface.NORMAL })
    }
}
