/*
 * Centres a measured child in the scaled box and scales it on its graphics layer.
 */
package com.valdavio.droidify.stop1984.home

import androidx.compose.ui.layout.Placeable

class ScalePlacement(
    private val placeable: Placeable,
    private val layoutWidth: Int,
    private val layoutHeight: Int,
    private val scale: Float
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(pscope: Placeable.PlacementScope) {
        with(pscope) {
            // Continuing 100×40 in 150×60, the offset is (25, 10), and the layer scale about its
            // default centre origin fills the box.
            placeable.placeWithLayer((layoutWidth - placeable.width) / 2, (layoutHeight - placeable.height) / 2,
                layerBlock = {
                    scaleX = scale
                    scaleY = scale
                }
            )
        }
    }
}
