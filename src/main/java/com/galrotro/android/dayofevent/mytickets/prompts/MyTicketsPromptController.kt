package com.galrotro.android.dayofevent.mytickets.prompts

import com.galrotro.android.dayofevent.mytickets.api.model.Action
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentPrompt
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * The feed's prompts: accepting one opens its affirmative action's link, and an accepted or
 * dismissed prompt is hidden until the feed reloads.
 */
class MyTicketsPromptController {
    interface Listener {
        fun launchDeeplink(url: String)
    }

    private val removedIds = BehaviorRelay.createDefault(emptySet<String>())

    fun removedPromptIds(): Observable<Set<String>> = removedIds.hide()

    fun onReload() = removedIds.accept(emptySet())

    fun onPromptAccept(prompt: MyTicketsBuzzfeedContentPrompt, listener: Listener) {
        // Only the first affirmative action's url opens. A prompt with no actions or no url is
        // still hidden.
        prompt.data.actions?.firstOrNull { it.type == Action.Type.AFFIRMATIVE }?.url?.let(listener::launchDeeplink)
        remove(prompt.id)
    }

    fun onPromptDismiss(prompt: MyTicketsBuzzfeedContentPrompt) = remove(prompt.id)

    /**
     * Synchronized so two removals at once cannot read the same set and lose an id.
     */
    private fun remove(id: String) = synchronized(this) { removedIds.accept(removedIds.value!! + id) }
}
