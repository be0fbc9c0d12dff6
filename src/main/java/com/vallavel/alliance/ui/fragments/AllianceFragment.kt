package com.vallavel.alliance.ui.fragments

import androidx.fragment.app.Fragment

/** The base of the app's fragments. */
open class AllianceFragment : Fragment()
