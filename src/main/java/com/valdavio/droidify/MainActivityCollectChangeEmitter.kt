/*
 * A single FlowCollector whose behavior is chosen by collectorId, with the object it acts on
 * passed as an untyped target that each branch casts. Id 0 reapplies the theme and recreates the
 * activity, and id 1 starts stylus handwriting on API 34 and up. Id 2 moves an animation with
 * predictive back progress, id 3 sets a motion duration scale, and any other id refreshes a
 * DataStore cache. The id, the target and the emitted value type must agree, or a cast throws
 * ClassCastException.
 */
package com.valdavio.droidify

import android.os.Build
import android.view.View
import androidx.activity.BackEventCompat
import androidx.cardview.widget.CardView1
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.text.input.internal.Api34StartStylusHandwriting
import androidx.compose.material3.internal.PredictiveBackEasing
import androidx.compose.ui.platform.MotionDurationScaleImpl
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import com.valdavio.droidify.datastore.model.Theme
import kotlinx.coroutines.flow.FlowCollector
import rikka.sui.Sui

class MainActivityCollectChangeEmitter(
    val collectorId: Int,
    val target: Any,
) : FlowCollector<Any?> {
    /**
     * The generic casts are unchecked, so the type arguments of Pair and Animatable are not
     * verified at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (collectorId) {
            0 -> {
                val settings = value as Pair<Theme, Boolean>
                val activity = target as MainActivity
                activity.setTheme(
                    Sui.getThemeRes(
                        activity.getResources().getConfiguration(),
                        settings.first,
                        settings.second,
                    ),
                )
                activity.recreate()
            }
            1 -> {
                val handwriting = target as CardView1
                // The SDK check keeps the API 34 handwriting call from running on older devices.
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 34) {
                    Api34StartStylusHandwriting.startStylusHandwriting(
                        handwriting.imm,
                        handwriting.mCardBackground as View,
                    )
                }
            }
            2 -> {
                val swipeProgress = (value as BackEventCompat).progress
                // Progress runs from 0 to 1 and is eased before snapTo, which sets the value at
                // once with no animation, so each back event jumps the target to the eased
                // position.
                val eased = PredictiveBackEasing.transform(swipeProgress)
                (target as Animatable<Float, AnimationVector1D>).snapTo(eased)
            }
            // Any Number is accepted and converted, e.g. an Int 2 becomes 2.0f.
            3 -> {
                (target as MotionDurationScaleImpl).scaleFactor =
                    (value as Number).toFloat()
            }
            else -> {
                val dataStore = target as DataStoreImpl<*>
                // The data is read again only when the in-memory cache is not in its Final state;
                // a Final cache is left untouched.
                if (dataStore.inMemoryCache.currentState !is Final<*>) {
                    dataStore.readDataAndUpdateCache(true)
                }
            }
        }
    }
}
