/*
 * Draws a segmented selector whose indicator slides with a fractional position, which may sit
 * between two indices during a transition. The position is clamped and then drives both the
 * indicator's offset and each label's color blend, while taps report the label's index through
 * onSelect only when enabled is true.
 */
package com.valdavio.droidify.stop1984.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

// Segment row: a sliding indicator sized to one segment, then one clickable label per entry.
// A label's tint moves towards primary as the position nears its index.
@Composable
fun BoxWithConstraintsScope.TabsHeaderSegmentRow(labels: ArrayList<String>, segmentPosition: Float, height: Float, scheme: ColorScheme, enabled: Boolean, onSelect: (Int) -> Unit) {
    // Each segment is an equal share of the width, so 300.dp over 3 labels gives 100.dp.
    val segment = maxWidth / labels.size
    // With 3 labels the position is held within 0..2, so the indicator never slides past the last
    // segment.
    val position = segmentPosition.coerceIn(0f, (labels.size - 1).toFloat())
    val indicator = Modifier
        .offset(x = segment * position)
        .width(segment)
        .height(height.dp)
        .clip(RoundedCornerShape(11.dp))
        .background(scheme.primaryContainer)
    // Drawn before the Row so the labels paint over the indicator.
    Box(modifier = indicator)
    Row(modifier = Modifier.fillMaxWidth()) {
        // A label's blend is 1 minus its distance from the position, floored at 0: at 1.25, label
        // 1 gets 0.75, label 2 gets 0.25 and label 0 gets 0.
        labels.forEachIndexed { i, label ->
            val selected = (1f - abs(position - i)).coerceIn(0f, 1f)
            // Equal weights make each tap area match the segment width the indicator uses.
            val tap = Modifier
                .weight(1f)
                .height(height.dp)
                .clip(RoundedCornerShape(11.dp))
                .clickable(enabled = enabled) { onSelect(i) }
            Box(
                modifier = tap,
                contentAlignment = Alignment.Center,
            ) {
                // A blend of 0 gives onSurfaceVariant and a blend of 1 gives primary.
                val tint = lerp(scheme.onSurfaceVariant, scheme.primary, selected)
                Text(
                    text = label,
                    color = tint,
                    autoSize = fitOneLine(14.5.sp),
                    fontSize = 14.5.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
