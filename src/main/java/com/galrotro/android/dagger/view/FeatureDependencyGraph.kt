package com.galrotro.android.dagger.view

/** A feature's graph as its fragment sees it: the fragment's [dependencies]. */
interface FeatureDependencyGraph<T> {
    val dependencies: T
}

/** Makes a feature's graph when its fragment first asks for its dependencies. */
fun interface FeatureDependencyGraphProvider<T> {
    /**
     * Called at most once per fragment, through the lazy in featureDependencies.
     */
    fun provide(): FeatureDependencyGraph<T>
}
