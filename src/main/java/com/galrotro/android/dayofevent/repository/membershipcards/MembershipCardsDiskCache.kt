package com.galrotro.android.dayofevent.repository.membershipcards

import com.galrotro.android.dayofevent.membershipcards.api.model.MembershipCardsResponse
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryFileManager
import com.galrotro.android.dayofevent.repository.shared.DayOfEventDiskCache
import java.io.File

interface MembershipCardsDiskCache : DayOfEventDiskCache<MembershipCardsResponse>

/** A membership cards response is stored under its event's id. */
internal object MembershipCardsKeyFunction : (MembershipCardsResponse) -> String {
    /**
     * The event id is the map key, so a newer response for the same event replaces the older one.
     */
    override fun invoke(response: MembershipCardsResponse): String = response.eventId
}

/** An event's file in the membership cards directory, named by the event id as deletes find it. */
internal class MembershipCardsFileDelegate(private val fileManager: DayOfEventRepositoryFileManager) : (String) -> File {
    /**
     * Must build the file name from the same id the key function yields, e.g. event "42" is
     * 42.json in membershipCardsCacheDir.
     */
    override fun invoke(eventId: String): File = File(fileManager.membershipCardsCacheDir, "$eventId.json")
}
