/*
 * Tracked as a purchase event with path "WalletOpenedAnalyticsAction".
 */
package com.vallavel.alliance.sys.redux.actions

class WalletOpenedAnalyticsAction : TrackingAction
