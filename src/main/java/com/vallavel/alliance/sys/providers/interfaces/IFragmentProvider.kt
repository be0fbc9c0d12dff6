package com.vallavel.alliance.sys.providers.interfaces

import android.os.Bundle
import com.vallavel.alliance.ui.fragments.AllianceFragment

/** Makes the fragment for a fragment key, from its args. */
interface IFragmentProvider {
    /**
     * Builds the fragment from args, which is never null but may be empty.
     */
    fun create(args: Bundle): AllianceFragment
}
