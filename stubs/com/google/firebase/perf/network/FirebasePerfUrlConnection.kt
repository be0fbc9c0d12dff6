// Stand-in for Firebase Performance Monitoring's URL connection wrapper (not served): it opens the
// address's stream as is and records no network trace.
package com.google.firebase.perf.network

import java.io.InputStream
import java.net.URL

object FirebasePerfUrlConnection {
    @JvmStatic
    fun openStream(url: URL): InputStream = url.openStream()
}
