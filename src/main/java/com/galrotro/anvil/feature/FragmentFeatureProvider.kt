package com.galrotro.anvil.feature

import androidx.fragment.app.Fragment

/**
 * How a host makes a feature's fragment of the class [name]: the feature's component from the
 * host's graph ([P], which the host implements), then the fragment from that component.
 */
class FragmentFeatureProvider<F : Fragment, C, P> private constructor(
    val name: String,
    private val provideFragment: (C) -> F,
    private val provideComponent: (P) -> C,
) {
    @Suppress("UNCHECKED_CAST")
    fun fragment(host: FeatureComponentProvider): F = provideFragment(provideComponent(host as P))

    companion object {
        fun <F : Fragment, C, P> create(name: String, provideFragment: (C) -> F, provideComponent: (P) -> C) =
            FragmentFeatureProvider(name, provideFragment, provideComponent)
    }
}
