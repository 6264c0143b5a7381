/*
 * Runs one of four suspend bodies, chosen by classId, using untyped constructor arguments that run
 * casts to the types that branch needs. Two bodies emit press interactions at the position
 * unpacked from progress. One drives a spring animation that turns into scroll deltas. The last
 * runs an optional callback and then shows a text context menu. Arguments that do not match the
 * chosen branch's casts make run throw ClassCastException.
 */
package com.valdavio.droidify.service

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuGestureNode
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuGestureNode.ClickTextContextMenuDataProvider
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

// classId selects which coroutine body runs; progress carries a packed value (the sync progress
// emission, once branch 0, is SyncService's emitSyncing)
class DownloadSyncState(
    private val classId: Int,
    private val progress: Long,
    private val stage: Any?,
    private val total: Any?,
    private val repository: Any?,
) {
    /**
     * Any classId other than 1, 2 or 3 takes the context-menu branch. Only branch 3 accepts a null
     * total, because that cast is nullable.
     */
    suspend fun run(scope: Any?) {
        when (classId) {
            1 -> pressAndRelease(stage as Job, total as MutableInteractionSourceImpl)
            // The scope parameter is used only in this branch.
            2 -> animateScroll(
                scope = scope as NestedScrollScope,
                scrollingLogic = stage as ScrollingLogic,
                velocityLeft = total as Ref.FloatRef
            )

            3 -> showPress(
                mutableState = stage as MutableState<PressInteraction.Press?>,
                interactionSource = total as MutableInteractionSourceImpl?
            )

            else -> showContextMenu(
                node = repository as TextContextMenuGestureNode,
                provider = stage as TextContextMenuProvider,
                dataProvider = total as ClickTextContextMenuDataProvider
            )
        }
    }

    private suspend fun pressAndRelease(
        job: Job,
        mutableInteractionSource: MutableInteractionSourceImpl
    ) {
        // The press is emitted only after job completes, whether it finished normally or was
        // cancelled.
        job.join()
        val press = PressInteraction.Press(Offset(progress))
        mutableInteractionSource.emit(press)
        // Release follows Press immediately, so listeners see a tap with no hold.
        mutableInteractionSource.emit(PressInteraction.Release(press))
    }

    private suspend fun animateScroll(
        scope: NestedScrollScope,
        scrollingLogic: ScrollingLogic,
        velocityLeft: Ref.FloatRef
    ) {
        // progress is unpacked as a Velocity, and ScrollingLogic reduces it to the float along its
        // own scroll axis.
        val velocity = scrollingLogic.run { Velocity(progress).toFloat() }
        // Each frame reports an absolute value, so the block scrolls only by the change since the
        // last applied value, kept in velocityLeft. For example, values 10 and then 25 scroll by
        // 10 and then 15 if velocityLeft starts at 0.
        animate(
            initialValue = 0f,
            targetValue = velocity,
            initialVelocity = 0f,
            animationSpec = spring(),
            block = { value, _ ->
                val delta = value - velocityLeft.element
                with(scrollingLogic) { scope.scrollBy(delta.toOffset(), NestedScrollSource.SideEffect) }
                velocityLeft.element = value
            }
        )
    }

    private suspend fun showPress(
        mutableState: MutableState<PressInteraction.Press?>,
        interactionSource: MutableInteractionSourceImpl?
    ) {
        // Any earlier press is cancelled first, so this state never leaves two presses
        // outstanding.
        val value = mutableState.value
        if (value != null) {
            interactionSource?.emit(PressInteraction.Cancel(value))
            mutableState.value = null
        }
        val press = PressInteraction.Press(Offset(progress))
        interactionSource?.emit(press)
        // The state is updated even when interactionSource is null.
        mutableState.value = press
    }

    private suspend fun showContextMenu(
        node: TextContextMenuGestureNode,
        provider: TextContextMenuProvider,
        dataProvider: ClickTextContextMenuDataProvider
    ) {
        val onPreShowContextMenu = node.onPreShowContextMenu
        // The pre-show callback is optional and runs before the menu is shown.
        onPreShowContextMenu?.invoke()
        provider.showTextContextMenu(dataProvider)
    }
}
