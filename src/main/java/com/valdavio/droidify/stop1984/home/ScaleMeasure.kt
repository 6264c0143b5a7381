/*
 * Sizes a layout child by a scale factor and passes placement to ScalePlacement, which draws the
 * child scaled and centred.
 */
package com.valdavio.droidify.stop1984.home

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

class ScaleMeasure(private val scale: Float) :
    (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        mscope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // The incoming constraints are ignored, and the child is measured unbounded at its natural
        // size.
        val placeable = measurable.measure(Constraints())
        // For example, a 100×40 child at scale 1.5 reports 150×60.
        val width = (placeable.width * scale).roundToInt()
        val height = (placeable.height * scale).roundToInt()

        return mscope.layout(width, height, emptyMap(), ScalePlacement(placeable, width, height, scale))
    }
}
