/*
 * Single-method callback signalling, with no arguments, that audio playback has finished.
 */
package com.vallavel.alliance.components.audioplayer.interfaces

interface AudioFinishedListener {
    fun onAudioFinished()
}
