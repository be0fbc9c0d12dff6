package com.galrotro.contract.navigation

import com.galrotro.contract.navigation.destination.SharedDestination

/** Opens the screens that more than one feature leads to. */
interface Navigator {
    /**
     * Each destination carries its own arguments, so one method serves every shared screen.
     */
    fun navigate(destination: SharedDestination)
}
