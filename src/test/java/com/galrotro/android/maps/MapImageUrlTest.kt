/*
 * Robolectric tests of two image URL builders. plotServiceUrl rewrites the WxH size segment of an
 * image service URL to one of the service's size steps. GoogleMapsStaticMapsUrlHelper.Builder
 * builds Static Maps URLs from a location, an address or a venue, keeping the requested size
 * within a limit.
 */
package com.galrotro.android.maps

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.galrotro.android.GoogleMapsStaticMapsUrlHelper
import com.galrotro.android.plotServiceUrl
import com.galrotro.domain.common.model.Image
import com.galrotro.domain.common.model.LatLonLocation
import com.galrotro.domain.common.model.venue.Venue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Image sizes: the image service's size rounding and the static map's size, scale and venue image. */
@RunWith(RobolectricTestRunner::class)
class MapImageUrlTest {

    @Test
    fun imageServiceUrlsRoundToTheServiceSteps() {
        val url = "https://img.localhost/e/1/1024x768.jpg"
        // From these expectations, 340x1240 becomes 350x1200 and 62x210 becomes 75x200, so each
        // side moves to an allowed step of its own.
        assertEquals("https://img.localhost/e/1/350x1200.jpg", url.plotServiceUrl(340, 1240))
        assertEquals("https://img.localhost/e/1/75x200.jpg", url.plotServiceUrl(62, 210))
        // A request of 10x300 keeps the URL unchanged, and a URL with no WxH segment is also kept
        // as it is.
        assertEquals(url, url.plotServiceUrl(10, 300))
        assertEquals("https://img.localhost/e/1/photo.jpg", "https://img.localhost/e/1/photo.jpg".plotServiceUrl(300, 300))
    }

    private fun builder() = GoogleMapsStaticMapsUrlHelper.Builder(RuntimeEnvironment.getApplication())

    @Test
    fun staticMapsKeepTheirSizeWithinTheLimitAndTheSameUrlOnEveryCall() {
        val small = builder().location(LatLonLocation(40.5, -73.25)).width(600).height(300).build()
        val first = Uri.parse(small.imageUrl)
        assertEquals("600x300", first.getQueryParameter("size"))
        assertEquals("2", first.getQueryParameter("scale"))
        // The location is the last part of the markers value, after its final "|".
        assertEquals("40.5,-73.25", first.getQueryParameter("markers")!!.substringAfterLast('|'))
        // Reading imageUrl twice gives the same string.
        assertEquals(small.imageUrl, small.imageUrl)
        val centered = builder().location(LatLonLocation(40.5, -73.25)).centerLocation(LatLonLocation(40.0, -73.0)).build()
        assertEquals("40.0,-73.0", Uri.parse(centered.imageUrl).getQueryParameter("center"))

        val wide = Uri.parse(builder().address("1 Main St").width(3000).height(1000).build().imageUrl)
        // 3000x1000 is cut to a width of 2048, keeping the ratio: 1000 × 2048 / 3000 = 682.67,
        // dropped to 682.
        assertEquals("2048x682", wide.getQueryParameter("size"))
        assertEquals("2", wide.getQueryParameter("scale"))
    }

    @Test
    fun aVenueShowsItsOwnImageCutToABlockElseItsMap() {
        val withImage = Venue(images = Image("https://img.localhost/v/9/1024x768.jpg"), location = LatLonLocation(1.0, 2.0))
        // A venue's own image takes precedence over its map and is resized to 800x450.
        assertEquals("https://img.localhost/v/9/800x450.jpg", builder().venue(withImage).build().imageUrl)
        val mapped = builder().venue(Venue(location = LatLonLocation(1.0, 2.0))).width(100).height(100).build().imageUrl
        // Without an image, the venue's location becomes the last marker of a map.
        assertEquals("1.0,2.0", Uri.parse(mapped).getQueryParameter("markers")!!.substringAfterLast('|'))
    }
}
