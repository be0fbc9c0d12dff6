package com.galrotro.contract.navigation.destination

/**
 * A screen that more than one feature navigates to, with the arguments it takes.
 */
interface SharedDestination
