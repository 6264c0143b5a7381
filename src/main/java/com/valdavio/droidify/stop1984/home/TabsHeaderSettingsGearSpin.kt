package com.valdavio.droidify.stop1984.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

// Spins the settings gear one full turn from 0 to 360 degrees over 700 ms.
suspend fun TabsHeaderSettingsGearSpin(rotation: Animatable<Float, AnimationVector1D>) {
    // Snapping to 0 first makes each call a full turn; a gear left at 360 would otherwise not
    // move.
    rotation.snapTo(0f)
    rotation.animateTo(
        targetValue = 360f,
        animationSpec = tween(durationMillis = 700, easing = FastOutSlowInEasing),
    )
}

// Animates the settings gear back to 0 degrees.
suspend fun TabsHeaderSettingsGearReset(rotation: Animatable<Float, AnimationVector1D>) {
    // Uses the default animation spec, not the 700 ms tween.
    rotation.animateTo(targetValue = 0f)
}
