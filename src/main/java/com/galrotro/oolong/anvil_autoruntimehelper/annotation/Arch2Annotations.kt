package com.galrotro.oolong.anvil_autoruntimehelper.annotation

/** Marks a feature's graph interface: the fragment and its dependencies that its graph provides. */
@Target(AnnotationTarget.CLASS)
annotation class Arch2FragmentDagger

/** Marks the graph's provision of a feature's [com.galrotro.oolong.android.OolongRuntimeHelper]. */
@Target(AnnotationTarget.FUNCTION)
annotation class Arch2OolongRuntimeHelper
