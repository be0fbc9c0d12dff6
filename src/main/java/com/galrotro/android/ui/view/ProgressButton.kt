package com.galrotro.android.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.galrotro.android.ui.R
import com.galrotro.android.ui.widgets.GalroTroButton

/**
 * A button that shows that its action is running: while it does, the button shows the progress
 * text in place of its own and tells its in-progress listeners.
 */
class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle,
) : GalroTroButton(context, attrs, defStyleAttr) {

    var isIndicatingProgress = false
        private set

    private var label: CharSequence? = null
    private val listeners = mutableListOf<(Boolean) -> Unit>()

    /** [listener] hears each change of the progress state until [owner] is destroyed. */
    fun registerInProgressListener(owner: LifecycleOwner, listener: (Boolean) -> Unit) {
        listeners += listener
        // The listener is removed on ON_DESTROY. Registering the same listener twice adds it
        // twice.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) listeners -= listener
        })
    }

    fun startProgress() = setProgress(true)

    fun stopProgress() = setProgress(false)

    private fun setProgress(inProgress: Boolean) {
        // A repeated start is a no-op, so the saved label is never overwritten with the progress
        // text.
        if (inProgress == isIndicatingProgress) return
        isIndicatingProgress = inProgress
        if (inProgress) {
            // Saves the button's own text so stopProgress can put it back.
            label = text
            setText(R.string.sg_in_progress)
        } else {
            text = label
        }
        // Iterates over a copy, so the list can change while listeners run.
        listeners.toList().forEach { it(inProgress) }
    }
}
