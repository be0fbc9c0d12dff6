/*
 * Tracks whether the shown event starts today and raises the attached screen's brightness while it
 * does. `setSource` maps each content update to that flag in a relay. An attached fragment's view
 * lifecycle subscribes to the flag on resume, and drops the subscription and restores brightness
 * on pause.
 */
package com.galrotro.android.dayofevent.ui.util

import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.galrotro.android.dayofevent.api.model.core.Schedule
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeParseException

/**
 * Raises the screen's brightness for scanning on the event's day: [stateUpdates] tells whether the
 * event of the tickets shown is today (its date in the venue's local time); a screen attached with
 * [attachToScreen] (once per view) is at full brightness while it is resumed and the mode is on.
 */
class ScheduleBrightnessHelper(private val today: () -> LocalDate = LocalDate::now) {
    /**
     * Starts false, so brightness stays normal until a source reports the event's day.
     */
    private val enabled = BehaviorRelay.createDefault(false)
    private var source: Disposable? = null
    private var attachedTo: Lifecycle? = null

    val stateUpdates: Observable<Boolean> = enabled.distinctUntilChanged()

    fun setSource(content: Observable<DayOfEventData.Content<EventTicketsResponse>>) {
        // Disposing the previous subscription means only the latest content stream drives the
        // flag.
        source?.dispose()
        source = content.map { isDayOfEvent(it.response.schedule) }.subscribe(enabled)
    }

    fun attachToScreen(fragment: Fragment) {
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // Matching by identity keeps one observer per view lifecycle; a recreated view brings a
        // new lifecycle and gets its own.
        if (attachedTo === lifecycle) return
        attachedTo = lifecycle
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            private var updates: Disposable? = null

            override fun onResume(owner: LifecycleOwner) {
                // The relay replays its current value on subscribe, so resuming applies the state
                // at once. The window is updated on the main thread.
                updates = stateUpdates.observeOn(AndroidSchedulers.mainThread()).subscribe { on -> setBrightness(fragment, on) }
            }

            override fun onPause(owner: LifecycleOwner) {
                updates?.dispose()
                // Resets to the system brightness so the override does not outlast the screen.
                setBrightness(fragment, false)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
            }
        })
    }

    private fun setBrightness(fragment: Fragment, full: Boolean) {
        val window = fragment.activity?.window ?: return
        window.attributes = window.attributes.apply {
            screenBrightness = if (full) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }
    }

    private fun isDayOfEvent(schedule: Schedule?): Boolean {
        if (schedule == null || schedule.eventDateTbd) return false
        return try {
            // `LocalDateTime.parse` needs a date and time with no offset. Text with an offset, or
            // only a date, throws and counts as not today.
            LocalDateTime.parse(schedule.eventStartLocal ?: return false).toLocalDate() == today()
        } catch (e: DateTimeParseException) {
            false
        }
    }
}
