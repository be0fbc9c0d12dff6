package com.galrotro.android.design.compose.preview

import androidx.compose.runtime.Composable

/** Marks a composable that previews a component (for the IDE; nothing runs it). */
annotation class SgPreview

/** Shows a preview's content in the design system's look (its one light scheme needs no wrapper). */
@Composable
fun SgPreview(content: @Composable () -> Unit) = content()
