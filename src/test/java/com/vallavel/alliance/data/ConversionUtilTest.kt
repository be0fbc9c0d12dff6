/*
 * Checks that ConversionUtil.box turns a MediumQuery.GetMedia query row into a Media model only
 * when the row's typename is recognised, and that boxList drops whatever box rejects. The helper
 * medium builds one fixed row and varies only the typename and the id, so each field assertion
 * traces back to a constant in that helper.
 */
package com.vallavel.alliance.data

import com.vallavel.alliance.content.MediumQuery
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.util.ConversionUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ConversionUtilTest {
    /**
     * The assertions below expect 1800 back as the Long duration 1800L, true back as isInProgress,
     * and "a-$id" back as analyticsId.
     */
    private fun medium(typename: String, id: String) = MediumQuery.GetMedia(typename, id, "Postgame Show", MediaType.audio,
        1800, "http://localhost/a.mp3", null, null, true, "live", "a-$id", "Postgame", null, null)

    @Test
    fun boxesByTypenameAndSkipsWhatItDoesNotKnow() {
        val media = ConversionUtil.box(medium("Media", "a1")) as Media
        assertEquals("a1", media.id)
        assertEquals(MediaType.audio, media.mediaType)
        assertEquals(1800L, media.duration)
        assertEquals("http://localhost/a.mp3", media.mediaUrl)
        assertTrue(media.isInProgress)
        assertEquals("a-a1", media.analyticsId)

        assertNull(ConversionUtil.box(medium("Podcast", "a2")))
        assertNull(ConversionUtil.box("no typename"))
        // boxList keeps order and drops nulls and rejected rows. Of Media a1, Podcast a2, null and
        // lowercase media a3, only a1 and a3 survive, so typename matching ignores case.
        assertEquals(listOf("a1", "a3"), ConversionUtil.boxList(listOf(medium("Media", "a1"), medium("Podcast", "a2"),
            null, medium("media", "a3"))).map { (it as Media).id })
    }
}
