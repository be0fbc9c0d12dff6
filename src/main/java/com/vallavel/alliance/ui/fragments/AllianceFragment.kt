package com.vallavel.alliance.ui.fragments

import androidx.fragment.app.Fragment

/** The base of the app's screens' fragments; a bare one is an empty pane. */
open class AllianceFragment : Fragment()
