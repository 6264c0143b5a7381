/*
 * Runs one two-argument callable over a stored receiver, with classId choosing the body. The
 * bodies execute a Room transaction, handle a FocusableNode's focus change, set InstallManager's
 * installer type, or mark a JSON element that is required but nullable. Arguments arrive untyped
 * and each branch casts them; the suspending branches take their Continuation as p2. The focus
 * branch treats p1 as the old state and p2 as the new one. It acts only when isFocused flips,
 * updating pinning and focused bounds, semantics and focus interactions in that order.
 */
package androidx.room

import androidx.compose.foundation.FocusableNode
import androidx.compose.foundation.FocusedBoundsObserverNode
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.node.findNearestAncestor
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.node.observeReads
import coil3.`ComponentRegistry$Builder$$ExternalSyntheticLambda0`
import com.valdavio.droidify.datastore.model.InstallerType
import com.valdavio.droidify.installer.InstallManager
import io.ktor.client.engine.okhttp.`OkHttpEngine$1`
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.JsonElementMarker
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref

/**
 * Adapts a function reference into an (Any?, Any?) -> Any? callable; classId picks the branch, and
 * any value from 4 upward uses the JsonElementMarker branch.
 */
class `RoomDatabase$createConnectionManager$2`(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val classId: Int,
) : FunctionReferenceImpl(arity, flags, owner, receiver, name, signature), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            // The arguments are passed as receiver, continuation, block, so p2 comes before p1.
            0 -> compatTransactionCoroutineExecute(
                receiver as RoomDatabase,
                p2 as Continuation<Any?>,
                p1 as Function1<Any?, Any?>,
            )

            1 -> {
                p1 as FocusStateImpl
                p2 as FocusStateImpl
                (receiver as FocusableNode).let { node ->
                    if (node.isAttached && p2.isFocused != p1.isFocused) {
                        val isFocused = p2.isFocused
                        node.onFocusChange?.invoke(isFocused)
                        val key = FocusedBoundsObserverNode.TraverseKey
                        if (isFocused) {
                            node.coroutineScope.launch(
                                block = `OkHttpEngine$1`(node, null, 2) as suspend CoroutineScope.() -> Unit,
                            )
                            // The read block stores the pinnable item it finds into the ref.
                            val ref = Ref.ObjectRef<Any?>()
                            node.observeReads(
                                `ComponentRegistry$Builder$$ExternalSyntheticLambda0`(4, ref, node) as () -> Unit,
                            )
                            // The found item is pinned while focused, and pinnedHandle keeps it so
                            // the pin can be released when focus leaves.
                            val pinnedItem = ref.element as LazyLayoutPinnableItem?
                            pinnedItem?.pin()
                            node.pinnedHandle = pinnedItem
                            val coordinates = node.globalLayoutCoordinates
                            if (coordinates != null && coordinates.tail.isAttached && node.isAttached) {
                                (node.findNearestAncestor(key) as? FocusedBoundsObserverNode)
                                    ?.onFocusBoundsChanged(coordinates)
                            }
                        } else {
                            // Losing focus releases the pin and forgets the handle.
                            node.pinnedHandle?.release()
                            node.pinnedHandle = null
                            if (node.isAttached) {
                                (node.findNearestAncestor(key) as? FocusedBoundsObserverNode)
                                    ?.onFocusBoundsChanged(null)
                            }
                        }
                        node.invalidateSemantics()
                        node.interactionSource?.let {
                            val interaction = node.focusedInteraction
                            if (isFocused) {
                                // An outstanding Focus interaction is ended with Unfocus before a
                                // new Focus is emitted, so every Focus is matched by one Unfocus.
                                if (interaction != null) {
                                    node.emitWithFallback(it, FocusInteraction.Unfocus(interaction))
                                    node.focusedInteraction = null
                                }
                                val newInteraction = FocusInteraction.Focus()
                                node.emitWithFallback(it, newInteraction)
                                node.focusedInteraction = newInteraction
                            } else {
                                // On losing focus, Unfocus is emitted only if a Focus was
                                // recorded.
                                if (interaction != null) {
                                    node.emitWithFallback(it, FocusInteraction.Unfocus(interaction))
                                    node.focusedInteraction = null
                                }
                            }
                        }
                    }
                }
                Unit
            }

            2 -> compatTransactionCoroutineExecute(
                receiver as RoomDatabase,
                p2 as Continuation<Any?>,
                p1 as Function1<Any?, Any?>,
            )

            // Sets the installer type, with the Continuation passed as p2 for the suspending call.
            3 -> InstallManager.`_access$setInstaller`(
                receiver as InstallManager,
                p1 as InstallerType,
                p2 as Continuation<Any?>,
            )

            else -> (receiver as JsonElementMarker).run {
                val descriptor = p1 as SerialDescriptor
                val index = (p2 as Number).toInt()
                // The flag is true only for an element that is not optional yet has a nullable
                // descriptor; it is stored on the marker and also returned.
                isUnmarkedNull = !descriptor.isElementOptional(index = index) &&
                    descriptor.getElementDescriptor(index = index).isNullable
                isUnmarkedNull
            }
        }
    }
}
