/*
 * Animates a Float toward 1 when availableDisabled is true, else toward 0.8, suspending until the
 * spring finishes or is interrupted.
 */
package com.valdavio.droidify.stop1984

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.SpringSpec

suspend fun animateFloat(animatable: Animatable<Float, AnimationVector1D>, availableDisabled: Boolean, spec: SpringSpec<Float>) {
    animatable.animateTo(
        targetValue = if (availableDisabled) 1f else 0.8f,
        animationSpec = spec
    )
}
