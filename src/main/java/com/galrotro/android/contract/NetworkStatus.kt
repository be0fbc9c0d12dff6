package com.galrotro.android.contract

/**
 * Whether the device can reach the network now.
 */
data class NetworkStatus(val isConnected: Boolean)
