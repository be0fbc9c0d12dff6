/*
 * User action that carries a nullable FCM token string.
 */
package com.vallavel.alliance.sys.redux.actions

data class FCMTokenUpdated(
    val fcmToken: String?
): UserAction
