/*
 * Runs one zero-argument callable over a stored receiver, with classId choosing the body. The
 * bodies close a RoomDatabase, request focus on a FocusableNode, read context menu data and apply
 * pending focus invalidations. Others wrap a View's content capture session or dismiss the
 * self-update sheet; its download, manual install and cancel moved to SelfUpdateViewModel and
 * MainActivity. Each branch casts receiver to the one type it expects, so a classId paired with
 * the wrong receiver throws ClassCastException.
 */
package androidx.room

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.compose.foundation.FocusableNode
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusInvalidationManager
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.internal.throwIllegalStateException
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.platform.coreshims.ContentCaptureSessionCompat
import androidx.room.coroutines.ConnectionPool
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.valdavio.droidify.MainActivity
import com.valdavio.droidify.compose.updateSheet.UpdateSheetState
import com.valdavio.droidify.data.model.PackageName
import com.valdavio.droidify.installer.model.InstallState
import com.valdavio.droidify.stop1984.SelfUpdateViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import com.valdavio.droidify.utility.common.getReleaseFile
import com.valdavio.droidify.utility.common.getReleaseUri
import kotlinx.coroutines.cancel

/**
 * Adapts a function reference into a () -> Any? callable; classId picks which branch invoke runs,
 * and any value from 5 upward falls to the dismiss branch.
 */
class `RoomDatabase$closeBarrier$1`(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val classId: Int,
) : FunctionReferenceImpl(arity, flags, owner, receiver, name, signature), () -> Any? {
    /**
     * Returns the last expression of the chosen branch; branches with no natural result return
     * Unit so every path yields Any?.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val db = receiver as RoomDatabase
                // The scope is cancelled before the connections are closed, so its coroutines are
                // stopped before the connections they may use go away.
                db.coroutineScope.cancel(null)
                db.invalidationTracker
                val connectionManager = db.connectionManager
                (connectionManager.lastModifiedAtMillis as ConnectionPool).close()
                (connectionManager.lastAccessedAtMillis as SupportSQLiteOpenHelper?)?.close()
                Unit
            }

            1 -> (receiver as FocusableNode).focusTargetNode.requestFocus()
            2 -> (receiver as TextContextMenuDataProvider).data()
            3 -> {
                // Case 3 flushes the focus targets and focus event nodes gathered since the last
                // flush, sends focus events, then empties both sets and clears
                // isInvalidationScheduled so a later change can schedule a new flush.
                val manager = receiver as FocusInvalidationManager
                val invalidatedFocusTargets = manager.focusTargetNodes
                val invalidatedFocusEvents = manager.focusEventNodes
                val focusOwner = manager.focusOwner
                val previouslyFocusedNode = focusOwner.activeFocusTargetNode
                // With no focused target, every pending focus event node is told it is Inactive.
                if (previouslyFocusedNode == null) {
                    invalidatedFocusEvents.forEach { it.onFocusEvent(FocusStateImpl.Inactive) }
                } else {
                    // A detached focused node gets no event dispatch here; its pending events are
                    // dropped by the clears below.
                    if (previouslyFocusedNode.isAttached) {
                        // Update the node that is currently focused.
                        if (invalidatedFocusTargets.contains(previouslyFocusedNode)) {
                            previouslyFocusedNode.invalidateFocus()
                        }
                        val focusState = previouslyFocusedNode.focusState
                        if (!previouslyFocusedNode.node.isAttached) {
                            throwIllegalStateException("visitAncestors called on an unattached node")
                        }
                        // Walk the ancestors that are focus targets (0x400) or focus event nodes (0x1000).
                        var ancestorEventNodesRemaining = 0
                        var node: Modifier.Node? = previouslyFocusedNode.node
                        var layoutNode: LayoutNode? = previouslyFocusedNode.requireLayoutNode()
                        while (layoutNode != null) {
                            // The aggregate kind set lets the walk skip a whole layout node whose
                            // modifier chain holds neither kind, without visiting each modifier.
                            if (layoutNode.nodes.head.aggregateChildKindSet and 0x1400 != 0) {
                                while (node != null) {
                                    val kindSet = node.kindSet
                                    if (kindSet and 0x1400 != 0) {
                                        if (kindSet and 0x400 != 0) {
                                            // Counts focus targets passed so far on the way up;
                                            // the focused node itself is the first, so the count
                                            // is 1 from the start.
                                            ancestorEventNodesRemaining++
                                        }
                                        if (node is FocusEventModifierNode &&
                                            invalidatedFocusEvents.contains(node)
                                        ) {
                                            // An event node below the next focus target up sees
                                            // count 1 and gets the focused node's own state; one
                                            // above that target sees 2 and gets ActiveParent. For
                                            // example, focused target, event node A, parent
                                            // target, event node B: A gets focusState, B gets
                                            // ActiveParent.
                                            if (ancestorEventNodesRemaining <= 1) {
                                                node.onFocusEvent(focusState)
                                            } else {
                                                node.onFocusEvent(FocusStateImpl.ActiveParent)
                                            }
                                            // Removing a handled node keeps the later forEach from
                                            // also sending it Inactive.
                                            invalidatedFocusEvents.remove(node)
                                        }
                                    }
                                    node = node.parent
                                }
                            }
                            layoutNode = layoutNode.parent
                            // Each parent layout node is walked from the tail of its chain, the
                            // modifier nearest the child, toward its head through node.parent.
                            node = layoutNode?.nodes?.tail
                        }
                        // Pending event nodes still left here are not on the focused node's
                        // ancestor path, so they are told Inactive.
                        invalidatedFocusEvents.forEach { it.onFocusEvent(FocusStateImpl.Inactive) }
                    }
                }

                // Clear previous focus target nodes
                if (
                    focusOwner.activeFocusTargetNode == null ||
                    focusOwner.rootFocusNode.focusState == FocusStateImpl.Inactive
                ) {
                    // Owner focus is cleared when nothing holds focus or the root reports
                    // Inactive.
                    focusOwner.clearOwnerFocus()
                }
                invalidatedFocusTargets.clear()
                invalidatedFocusEvents.clear()
                manager.isInvalidationScheduled = false
                Unit
            }

            4 -> {
                val view = receiver as View
                // The importance flag is set only from API 30; the session is read only from API
                // 29, and earlier releases yield null.
                if (Build.VERSION.SDK_INT >= 30) {
                    view.importantForContentCapture = View.IMPORTANT_FOR_CONTENT_CAPTURE_YES
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    // A null session gives null rather than a wrapper.
                    view.contentCaptureSession?.let { ContentCaptureSessionCompat(it, view) }
                } else {
                    null
                }
            }

            else -> {
                (receiver as SelfUpdateViewModel).dismiss()
                Unit
            }
        }
    }
}
