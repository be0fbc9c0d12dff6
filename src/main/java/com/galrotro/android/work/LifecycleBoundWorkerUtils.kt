/*
 * Joins a fixed prefix, T's simple class name and an optional dot-prefixed suffix into one name.
 */
package com.galrotro.android.work

object LifecycleBoundWorkerUtils {
    inline fun <reified T> scopedUniqueName(suffix: String? = ""): String {
        val typeName = T::class.java.simpleName
        val nameSuffix = if (suffix.isNullOrEmpty()) "" else ".$suffix"
        return "com.galrotro.android.work.galrotro.work." + typeName + nameSuffix
    }
}
