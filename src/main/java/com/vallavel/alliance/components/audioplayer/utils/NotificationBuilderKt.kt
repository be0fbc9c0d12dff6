/*
 * Holds the notification channel id and notification id constants, exposed to Java as
 * NotificationBuilderKt.
 */
@file:JvmName("NotificationBuilderKt")

package com.vallavel.alliance.components.audioplayer.utils

import androidx.annotation.VisibleForTesting

@VisibleForTesting
const val NOW_PLAYING_CHANNEL = "com.example.android.uamp.media.NOW_PLAYING"

@VisibleForTesting
const val NOW_PLAYING_NOTIFICATION = 45881

private const val MODE_READ_ONLY = "r"
