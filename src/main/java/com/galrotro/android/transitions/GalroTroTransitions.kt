package com.galrotro.android.transitions

/**
 * The SDK's screen transitions, handed to the presenters that open screens.
 */
class GalroTroTransitions
