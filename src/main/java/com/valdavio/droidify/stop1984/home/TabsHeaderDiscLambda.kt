package com.valdavio.droidify.stop1984.home

import androidx.compose.runtime.Composable
import kotlin.io.HeaderDisc
import kotlin.io.SourceSegments

// Renders the header disc with the given icon, label and actions.
@Composable
fun TabsHeaderDiscLambda(
    icon: Int,
    label: String,
    open: () -> Unit,
    copy: () -> Unit,
    enabled: Boolean,
) {
    // Arguments pass to HeaderDisc unchanged and in the same order.
    HeaderDisc(icon, label, open, copy, enabled)
}

// Renders the content source segments.
@Composable
fun TabsHeaderSegmentsLambda(
    labels: ArrayList<String>,
    segmentPosition: Float,
    enabled: Boolean,
    select: (Int) -> Unit,
) {
    // segmentPosition reaches SourceSegments unchanged.
    SourceSegments(labels, segmentPosition, enabled, select)
}
