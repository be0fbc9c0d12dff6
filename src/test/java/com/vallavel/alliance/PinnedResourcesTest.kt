package com.vallavel.alliance

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.galrotro.android.common.R as CommonR
import com.galrotro.android.compose.theme.R as ThemeR

/** The hand-kept R.java ids are pinned in res/values/public.xml: each still names its resource. */
@RunWith(RobolectricTestRunner::class)
class PinnedResourcesTest {

    @Test
    fun handKeptIdsResolveToTheirResources() {
        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals("•••• 4242", resources.getString(CommonR.string.sg_card_last_four_format, "4242"))
        assertEquals(false, resources.getBoolean(CommonR.bool.sg_is_tablet))
        assertEquals("sg_info_icon", resources.getResourceEntryName(ThemeR.drawable.sg_info_icon))
    }
}
