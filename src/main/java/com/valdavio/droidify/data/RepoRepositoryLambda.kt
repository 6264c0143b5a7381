package com.valdavio.droidify.data

import androidx.activity.compose.`ActivityResultRegistryKt$$ExternalSyntheticLambda1`
import androidx.appcompat.widget.TooltipPopup
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.ScrollableKt
import androidx.compose.foundation.gestures.`ScrollingLogic$nestedScrollScope$1`
import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$lambda$19$0$$inlined$onDispose$1`
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.datastore.core.`SimpleActor$$ExternalSyntheticLambda0`
import com.valdavio.droidify.datastore.model.CustomButton
import com.valdavio.droidify.sync.SyncState
import io.ktor.client.plugins.HttpTimeoutKt
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.job
import okio.BufferedSource

/**
 * Runs one of several lambda bodies, chosen by [classId], over four captured values.
 */
class RepoRepositoryLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val classId: Int
) : Function1<Any?, Any?> {

    /**
     * Puts the animation arguments into the slots that branch 1 reads: the callback first, the
     * animatable second, the state third and the flag fourth, with classId fixed at 1.
     */
    constructor(
        animatable: Animatable<*, *>,
        state: AnimationState<*, *>,
        function: Function1<*, *>?,
        ref: Ref.BooleanRef
    ) : this(function, animatable, state, ref, 1)

    @OptIn(InternalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        // Each branch casts the captured values to the types it expects, so a classId that does
        // not match how the instance was built fails with ClassCastException.
        return when (classId) {
            // Sync progress handler: every state goes to the optional listener, but the
            // fingerprint and index are captured only from a successful JSON parse. parsedRef
            // stays false until such a success arrives, and a later success overwrites earlier
            // values.
            0 -> {
                val function = first as Function1<Any?, Any?>?
                val fingerprintRef = second as Ref.ObjectRef<Any?>
                val indexRef = third as Ref.ObjectRef<Any?>
                val parsedRef = fourth as Ref.BooleanRef
                val syncState = argument as SyncState
                // The listener runs before the refs change, and it runs for non-success states
                // too.
                function?.invoke(syncState)

                if (syncState is SyncState.JsonParsing.Success) {
                    fingerprintRef.element = syncState.fingerprint
                    indexRef.element = syncState.index
                    parsedRef.element = true
                }
                Unit
            }

            // Per-frame animation callback: it copies the scope into the animatable's internal
            // state, then compares the frame value with the result of clampToBounds.
            1 -> {
                val animatable = second as Animatable<Any?, AnimationVector>
                val state = third as AnimationState<Any?, AnimationVector>
                val function = first as Function1<Any?, Any?>?
                val clampedRef = fourth as Ref.BooleanRef
                val scope = argument as AnimationScope<Any?, AnimationVector>
                ArcSplineKt.updateState(scope, animatable.internalState)
                val scopeValue = scope.`value$delegate`
                val clamped = Animatable.`_access$clampToBounds`(animatable, scopeValue.value)
                if (clamped != scopeValue.value) {
                    // The value left the bounds: pin it and stop the animation.
                    animatable.internalState.`value$delegate`.value = clamped
                    state.`value$delegate`.value = clamped
                    // The callback sees the animatable after the pinned value is written and
                    // before the animation is cancelled.
                    function?.invoke(animatable)
                    scope.cancelAnimation()
                    // Records that the animation stopped because the value was clamped rather than
                    // because it finished on its own.
                    clampedRef.element = true
                } else {
                    function?.invoke(animatable)
                }
                Unit
            }

            // Per-frame callback that drives an infinite transition. frameTimeNanos comes from the
            // frame, and the override state, when set, replaces it for play time only.
            2 -> {
                val overrideHolder = first as State<*>
                val transition = second as InfiniteTransition
                val durationScaleRef = third as Ref.FloatRef
                val scope = fourth as CoroutineScope
                val frameTimeNanos = argument as Long
                val frameTimeOverride = overrideHolder.value as State<*>?
                val playTimeNanos =
                    if (frameTimeOverride != null) (frameTimeOverride.value as Number).toLong() else frameTimeNanos
                val animations = transition._animations
                // Timing restarts on the first frame, when the start time is still Long.MIN_VALUE,
                // or when the context's duration scale has changed. Every child is flagged to take
                // a new offset so that its elapsed time starts again from 0.
                if (transition.startTimeNanos == Long.MIN_VALUE ||
                    durationScaleRef.element != ArcSplineKt.getDurationScale(scope.coroutineContext)
                ) {
                    transition.startTimeNanos = frameTimeNanos
                    val content = animations.content
                    val size = animations.size
                    for (index in 0 until size) {
                        (content[index] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>)
                            .startOnTheNextFrame = true
                    }
                    // Caching the scale makes the restart fire only when the scale changes, not on
                    // every frame.
                    durationScaleRef.element = ArcSplineKt.getDurationScale(scope.coroutineContext)
                }
                val durationScale = durationScaleRef.element
                if (durationScale == 0.0f) {
                    // Animations are disabled: jump straight to the targets.
                    val content = animations.content
                    val size = animations.size
                    for (index in 0 until size) {
                        val animationState =
                            content[index] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                        animationState.`value$delegate`.value = animationState.animation.mutableTargetValue
                        animationState.startOnTheNextFrame = true
                    }
                } else {
                    // Play time is stretched by the scale: 600,000,000 ns since start with a scale
                    // of 2.0 gives 300,000,000 ns of animation time.
                    val playTime = ((playTimeNanos - transition.startTimeNanos) / durationScale).toLong()
                    val content = animations.content
                    val size = animations.size
                    var allFinished = true
                    for (index in 0 until size) {
                        val animationState =
                            content[index] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                        if (!animationState.isFinished) {
                            animationState.`this$0`.`refreshChildNeeded$delegate`.value = false
                            // A child flagged to start takes the current play time as its offset,
                            // so its elapsed time begins at 0 on this frame.
                            if (animationState.startOnTheNextFrame) {
                                animationState.startOnTheNextFrame = false
                                animationState.playTimeNanosOffset = playTime
                            }
                            // Example: an offset of 100,000,000 and a playTime of 350,000,000 give
                            // 250,000,000 ns elapsed.
                            val elapsed = playTime - animationState.playTimeNanosOffset
                            animationState.`value$delegate`.value = animationState.animation.getValueFromNanos(elapsed)
                            animationState.isFinished = animationState.animation.isFinishedFromNanos(elapsed)
                        }
                        // This is checked after the update, so a child that finishes on this frame
                        // already counts as finished.
                        if (!animationState.isFinished) {
                            allFinished = false
                        }
                    }
                    // The transition keeps running while any child is unfinished. An empty list
                    // leaves allFinished true, so the transition reports that it is not running.
                    transition.`isRunning$delegate`.value = !allFinished
                }
                Unit
            }

            // Mouse-wheel scroll animation: each frame dispatches only the change since the last
            // applied value, which is tracked in previousValueRef.
            3 -> {
                val previousValueRef = first as Ref.FloatRef
                val logic = second as MouseWheelScrollingLogic
                val nestedScrollScope = third as `ScrollingLogic$nestedScrollScope$1`
                val shouldCancel = fourth as `ActivityResultRegistryKt$$ExternalSyntheticLambda1`
                val scope = argument as AnimationScope<*, *>
                // Example: a previous value of 10.0 and a current value of 14.5 give a delta of
                // 4.5.
                val delta = (scope.`value$delegate`.value as Number).toFloat() - previousValueRef.element
                // A low delta is not dispatched, but the stop check below still runs.
                if (!ScrollableKt.`_access$isLowScrollingDelta`(delta)) {
                    // Stop when the nested scroll could not consume the delta.
                    if (!ScrollableKt.`_access$isLowScrollingDelta`(
                            delta - logic.dispatchMouseWheelScroll(nestedScrollScope, delta)
                        )
                    ) {
                        scope.cancelAnimation()
                        return Unit
                    }
                    // previousValueRef advances only after a dispatch, so a skipped small delta is
                    // carried into the next frame's delta.
                    previousValueRef.element += delta
                }
                // shouldCancel receives the value applied so far and decides whether the animation
                // stops there.
                if (shouldCancel.invoke(previousValueRef.element) as Boolean) {
                    scope.cancelAnimation()
                }
                Unit
            }

            // Starts an input method session for the text field when it has focus, then returns a
            // dispose handle.
            4 -> {
                val state = first as LegacyTextFieldState
                val service = second as TextInputService
                val textFieldValue = third as TextFieldValue
                val options = fourth as ImeOptions
                // Without focus, no session starts, but a dispose handle is still returned.
                if (state.hasFocus) {
                    val processor = state.processor
                    val onValueChange = state.onValueChange
                    val onImeActionPerformed = state.onImeActionPerformed
                    // The edit-command callback is built before the session exists, so it reads
                    // the session through sessionRef, which is filled in right after startInput.
                    val sessionRef = Ref.ObjectRef<Any?>()
                    val onEditCommand = `SimpleActor$$ExternalSyntheticLambda0`(processor, onValueChange, sessionRef, 6)
                    val platformTextInputService = service.platformTextInputService
                    platformTextInputService.startInput(textFieldValue, options, onEditCommand, onImeActionPerformed)
                    val session = TextInputSession(service, platformTextInputService)
                    // The new session becomes the service's current session and is also stored on
                    // the field state.
                    service._currentInputSession.set(session)
                    sessionRef.element = session
                    state.inputSession = session
                }
                `CoreTextFieldKt$CoreTextField$lambda$19$0$$inlined$onDispose$1`()
            }

            // Confirm handler for the button dialog: a non-null editingButton means an existing
            // button was being edited, so onEdit runs; otherwise onAdd runs.
            5 -> {
                val onEdit = first as Function1<Any?, Any?>
                val onAdd = second as Function1<Any?, Any?>
                val editingButton = third as MutableState<CustomButton?>
                val dialogVisible = fourth as MutableState<Boolean>
                val button = argument as CustomButton
                if (editingButton.value != null) {
                    onEdit(button)
                } else {
                    onAdd(button)
                }
                // Both states reset after the callback, hiding the dialog and clearing the edit
                // target for the next time it opens.
                dialogVisible.value = false
                editingButton.value = null
                Unit
            }

            else -> {
                // Reads one chunk from the buffered source, used as a channel, into the given
                // buffer and stores the count in readCountRef.
                val readCountRef = first as Ref.IntRef
                val channel: ReadableByteChannel = second as BufferedSource
                val request = third as TooltipPopup
                val context = fourth as CoroutineContext
                val buffer = argument as ByteBuffer
                val read = try {
                    // ReadableByteChannel.read returns the number of bytes read, or -1 at end of
                    // stream.
                    channel.read(buffer)
                } catch (e: Throwable) {
                    // Prefer the job's cancellation cause over the read failure.
                    var cause = e
                    // runCatching covers a context with no job and a job that is not cancelled; in
                    // either case the original error stays the cause.
                    val cancellation = runCatching { context.job.getCancellationException() }.getOrNull()
                    if (cancellation != null) {
                        cause = cancellation
                    }
                    // A socket timeout is rewrapped with the request through HttpTimeoutKt, and
                    // any other cause is rethrown unchanged.
                    throw if (cause is SocketTimeoutException) {
                        HttpTimeoutKt.SocketTimeoutException(request, cause)
                    } else {
                        cause
                    }
                }
                readCountRef.element = read
                Unit
            }
        }
    }
}
