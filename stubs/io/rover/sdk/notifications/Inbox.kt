// Stand-in for the Rover inbox service (not served): the inbox's messages with their read state, kept in the JSON file that the `rover.inbox` setting names.
package io.rover.sdk.notifications

import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** One inbox message as the service holds it. */
data class InboxMessage(val id: String, val subject: String, val body: String, val isRead: Boolean)

/**
 * The inbox on this machine: a JSON array of `{id, subject, body, read}` in the file named by the
 * system property `rover.inbox` (no file: an empty inbox). Marking read writes the file back, so a
 * later session sees the new state.
 */
object Inbox {
    private fun file(): File? = System.getProperty("rover.inbox")?.takeIf { it.isNotBlank() }?.let(::File)

    private fun read(): JSONArray =
        file()?.takeIf { it.exists() }?.let { JSONArray(it.readText()) } ?: JSONArray()

    fun messages(): List<InboxMessage> {
        val array = read()
        return (0 until array.length()).map { i ->
            val json = array.getJSONObject(i)
            InboxMessage(json.getString("id"), json.optString("subject"), json.optString("body"), json.optBoolean("read"))
        }
    }

    fun markAllAsRead() {
        val array = read()
        for (i in 0 until array.length()) {
            (array.get(i) as JSONObject).put("read", true)
        }
        file()?.writeText(array.toString(2))
    }
}
