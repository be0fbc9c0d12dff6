/*
 * Pauses a media session when Android reports that audio is about to become noisy, for example
 * when headphones are unplugged. The owner builds it with the session token, calls register while
 * playing and calls unregister when done. The registered flag makes both calls idempotent, so the
 * receiver is never registered twice or unregistered while absent.
 */
package com.vallavel.alliance.components.audioplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

class BecomingNoisyReceiver(context: Context, sessionToken: MediaSessionCompat.Token) : BroadcastReceiver() {

    private var registered = false
    private val context: Context
    private val noisyIntentFilter: IntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    private val controller: MediaControllerCompat

    init {
        this.context = context
        controller = MediaControllerCompat(context, sessionToken)
    }

    public fun register() {
        if (!registered) {
            context.registerReceiver(this, noisyIntentFilter)
            registered = true
        }
    }

    public fun unregister() {
        if (registered) {
            context.unregisterReceiver(this)
            registered = false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            // The pause goes through the session's transport controls, so the session's own
            // callback carries it out.
            controller.getTransportControls().pause()
        }
    }
}
