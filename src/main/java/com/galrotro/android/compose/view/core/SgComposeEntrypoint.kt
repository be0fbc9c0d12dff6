package com.galrotro.android.compose.view.core

import android.view.View
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/** Where the SDK's Compose content starts: the Material theme that its components read. */
@Composable
fun SgComposeEntrypoint(content: @Composable () -> Unit) {
    // Components below read their colours and typography from MaterialTheme, so SDK content starts
    // here.
    MaterialTheme(content = content)
}

/** The fragment's view: [content] in a Compose view, disposed with the fragment's view. */
fun Fragment.setContent(content: @Composable () -> Unit): View = ComposeView(requireContext()).apply {
    // The composition is disposed when the fragment's view lifecycle ends, not the fragment's, so
    // a new view composes afresh.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent { SgComposeEntrypoint(content) }
}
