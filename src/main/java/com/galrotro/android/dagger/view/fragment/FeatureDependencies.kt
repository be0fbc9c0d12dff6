package com.galrotro.android.dagger.view.fragment

import androidx.fragment.app.Fragment
import com.galrotro.android.dagger.view.FeatureDependencyGraph
import com.galrotro.android.dagger.view.FeatureDependencyGraphProvider

/** The fragment's dependencies from its feature's graph, made on first use. */
fun <T> Fragment.featureDependencies(graph: FeatureDependencyGraphProvider<T>): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { graph.provide().dependencies }
