package com.galrotro.android.ui.activities

import android.app.Activity
import com.google.android.material.snackbar.Snackbar

/** Shows a message at the bottom of the screen for a while. */
fun Activity.showError(message: String?) {
    // A null message shows as empty text; the snackbar hangs on the activity's content root.
    Snackbar.make(findViewById(android.R.id.content), message.orEmpty(), Snackbar.LENGTH_LONG).show()
}
