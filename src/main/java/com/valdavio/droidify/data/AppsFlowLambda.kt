/*
 * Runs eighteen different two-argument suspend bodies in one class, with classId choosing the body
 * and state0 to state3 holding the captured values. A caller builds an instance that holds the
 * captured values. invoke then asks create for a fresh copy, which takes the first argument into
 * state0 or state1 where the id needs it, and runs invokeSuspend on that copy. invokeSuspend
 * switches on classId and then on label, which records the resume point. Before each suspending
 * call a body writes the values it needs later into the state fields and sets label, so a
 * resumption carrying the call's result continues where it stopped. The id 17 branch starts id 16
 * copies of this class to handle sharing commands.
 */
package com.valdavio.droidify.data

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.ScrollCaptureSession
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.`InfiniteTransition$run$1$1$3`
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.LegacyAdaptingPlatformTextInputModifierNode
import androidx.compose.material3.`SheetDefaultsKt$$ExternalSyntheticLambda11`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.SessionMutex
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.platform.AndroidPlatformTextInputSession
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback
import androidx.compose.ui.unit.IntRect
import androidx.core.math.MathUtils
import androidx.core.view.MenuHostHelper
import androidx.datastore.core.`FileStorage$$ExternalSyntheticLambda1`
import androidx.datastore.preferences.core.`PreferencesKt$edit$2`
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.`RoomDatabaseKt__RoomDatabase_androidKt$withTransactionContext$transactionBlock$1`
import androidx.room.TransactionElement
import androidx.room.TriggerBasedInvalidationTracker
import androidx.room.`TriggerBasedInvalidationTracker$createFlow$1$2`
import androidx.tracing.Trace
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkerWrapperKt
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.WorkForegroundKt
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.ConstraintTrackingWorkerKt
import coil3.`RealImageLoader$execute$result$1`
import coil3.decode.`DecodeUtils$$ExternalSyntheticBUOutline0`
import coil3.network.HttpException
import coil3.network.`NetworkFetcher$doFetch$fetchResult$1`
import com.google.common.util.concurrent.ListenableFuture
import com.valdavio.droidify.data.local.dao.AppDao_Impl
import com.valdavio.droidify.datastore.Settings
import com.valdavio.droidify.datastore.model.SortOrder
import com.valdavio.droidify.index.`RepositoryUpdater$init$1`
import com.valdavio.droidify.network.NetworkResponse
import com.valdavio.droidify.service.SyncService
import com.valdavio.droidify.service.SyncService.State.Finish
import com.valdavio.droidify.ui.appDetail.`AppDetailFragment$$ExternalSyntheticLambda5`
import com.valdavio.droidify.work.DownloadStatsWorker
import io.ktor.client.engine.okhttp.`OkHttpEngine$1`
import io.ktor.http.HttpStatusCode
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.ResultKt
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.io.TextStreamsKt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.JobKt
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlowImpl
import kotlinx.coroutines.flow.internal.CombineKt
import kotlinx.coroutines.internal.MainDispatcherLoader
import kotlinx.coroutines.internal.ThreadLocalElement
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.MutexImpl
import okhttp3.Headers
import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda0`
import org.slf4j.`Logger$_CC`

/**
 * One coroutine body shared by several two-argument suspend lambdas; [classId] selects
 * which body runs and what the captured states hold.
 */
class AppsFlowLambda(
    private var state0: Any?,
    private var state1: Any?,
    private var state2: Any?,
    private val state3: Any?,
    completion: Continuation<Any?>?,
    private val classId: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * The resume point of the running body. It is 0 on the first run, then the number a branch
     * sets just before a suspending call. A value that the chosen branch does not handle makes
     * invokeSuspend throw IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * Leaves state0 null. create fills state0 from the first argument for ids 3, 4, 7, 8, 9 and
     * 16, and the id 17 branch builds its id 16 handler through this constructor.
     */
    constructor(state1: Any?, state2: Any?, state3: Any?, completion: Continuation<Any?>?, classId: Int) :
        this(null, state1, state2, state3, completion, classId)

    /**
     * Leaves state0 and state1 null. Ids 6 and 13 fill those fields themselves while running, and
     * for ids 2 and 15 create puts the first argument into state1.
     */
    constructor(state2: Any?, state3: Any?, completion: Continuation<Any?>?, classId: Int) :
        this(null, null, state2, state3, completion, classId)

    /**
     * Builds the id 14 instance with the queue of names in state1 and the worker in state3. This
     * leaves state0 and state2 free for the file and the name that are saved across the download.
     */
    constructor(queue: ConcurrentLinkedQueue<*>?, worker: DownloadStatsWorker?, completion: Continuation<Any?>?) :
        this(null, queue, null, worker, completion, 14)

    /**
     * Copies this instance for one run with a new completion, so a captured template can be
     * invoked many times without sharing label or saved state. Ids 2 and 15 store the argument in
     * state1, and ids 3, 4, 7, 8, 9 and 16 store it in state0. All other ids ignore it, and the
     * fallback branch copies all four states and fixes the id at 17.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val lambda = when (classId) {
            0, 1, 5, 10, 11, 12 -> AppsFlowLambda(state0, state1, state2, state3, continuation, classId)
            2 -> AppsFlowLambda(state2, state3, continuation, 2).also { it.state1 = value }
            3, 4, 7, 8, 9 -> AppsFlowLambda(state1, state2, state3, continuation, classId).also { it.state0 = value }
            6 -> AppsFlowLambda(state2, state3, continuation, 6)
            13 -> AppsFlowLambda(state2, state3, continuation, 13)
            14 -> AppsFlowLambda(state1 as ConcurrentLinkedQueue<*>?, state3 as DownloadStatsWorker?, continuation)
            15 -> AppsFlowLambda(state2, state3, continuation, 15).also { it.state1 = value }
            16 -> AppsFlowLambda(state1, state2, state3, continuation, 16).also { it.state0 = value }
            else -> AppsFlowLambda(state0, state1, state2, state3, continuation, 17)
        }
        return lambda as Continuation<Unit>
    }

    /**
     * Entry point for callers that hold this object as a two-argument function. p1 is the lambda's
     * argument and p2 is the continuation the result belongs to.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val completion = p2 as Continuation<*>
        return when (classId) {
            // For ids 2, 3 and 9 the caller receives COROUTINE_SUSPENDED whatever invokeSuspend
            // returned.
            2, 3, 9 -> {
                (create(p1, completion) as AppsFlowLambda).invokeSuspend(Unit)
                COROUTINE_SUSPENDED
            }

            15 -> {
                // ChannelResult is an inline class, so the argument arrives boxed. Its holder is
                // unwrapped and wrapped again before being handed to create, which stores it in
                // state1.
                val holder = (p1 as ChannelResult<*>).holder
                (create(ChannelResult<Any?>(holder), completion) as AppsFlowLambda).invokeSuspend(Unit)
            }

            else -> (create(p1, completion) as AppsFlowLambda).invokeSuspend(Unit)
        }
    }

    /**
     * Runs the body for classId from the point given by label. It returns the body's result, or
     * COROUTINE_SUSPENDED when a call it made has suspended; in that case the callee later resumes
     * this object with the call's result in $result.
     */
    override fun invokeSuspend(`$result`: Any?): Any? {
        // Despite its name, this holds the COROUTINE_SUSPENDED marker, and every suspending call's
        // return value is compared against it by identity.
        val singletons = COROUTINE_SUSPENDED
        when (this.classId) {
            // Id 0 reads one locale string from a flow the helper holds, then runs the app query
            // with that locale and with the captured sort order, search text and list.
            0 -> {
                val helper = state0 as MenuHostHelper
                val localeResult: Any?
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        // first suspends until the flow emits once and returns that value, which
                        // is later used as a nullable String.
                        val localeFlow = helper.mProviderToLifecycleContainers as Flow<*>
                        label = 1
                        localeResult = FlowKt.first(localeFlow, this)
                        if (localeResult === singletons) return singletons
                    }

                    1 -> {
                        ResultKt.throwOnFailure(`$result`)
                        localeResult = `$result`
                    }

                    // Label 2 means the query suspended, so its result is returned unchanged as
                    // the lambda's result.
                    2 -> {
                        ResultKt.throwOnFailure(`$result`)
                        return `$result`
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val locale = localeResult as String?
                val str: String? = state2 as String?
                val list: List<*> = state3 as List<*>
                // Label is set to 2 before the query so that a suspended query resumes straight
                // into the label 2 return.
                label = 2
                // An empty search string and an empty list are both passed as null. For example,
                // str "" and an empty list reach the query as null, null, while "abc" and a list
                // of two ids pass through as they are.
                return `Logger$_CC`.`query$suspendImpl`(
                    helper.mOnInvalidateMenuCallback as AppDao_Impl,
                    state1 as SortOrder?,
                    if (str == null || str.isEmpty()) null else str,
                    if (list.isEmpty()) null else list,
                    null,
                    null,
                    null,
                    locale,
                    this
                )
            }

            // Id 1 animates the Animatable in state1 to the target in state0, using the spec
            // currently held by the state2 MutableState. It then reports the final value to an
            // optional callback from state3.
            1 -> {
                val animatable = state1 as Animatable<Any?, *>
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        // When the animatable already targets this value, no animation starts and
                        // the callback is not called either.
                        if (state0 == animatable.targetValue) {
                            return Unit
                        }
                        val spec = (state2 as MutableState<*>).value as AnimationSpec<*>?
                        label = 1
                        // Label 1 is set before the call, so after a suspended animation the body
                        // resumes at the callback step below.
                        if (Animatable.`animateTo$default`(animatable, state0, spec, null, this, 12) === singletons) {
                            return singletons
                        }
                    }

                    1 -> {
                        ResultKt.throwOnFailure(`$result`)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The callback is read from its MutableState only after the animation ends, so a
                // callback replaced during the animation is the one that gets called.
                val function1 = (state3 as MutableState<*>).value as Function1<Any?, Unit>?
                if (function1 == null) {
                    return Unit
                }
                // Passes the animatable's current value, which is read after the animation call
                // has returned.
                function1.invoke(animatable.value)
                return Unit
            }

            // Id 2 is a per-frame loop. floatRef starts at 1.0 and is handed to each frame
            // callback, and whenever it reads 0.0 the loop waits on a snapshot flow before asking
            // for the next frame.
            2 -> {
                val floatRef: Ref.FloatRef
                val scope: CoroutineScope
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        // On the first run the scope is the first argument, which create stored in
                        // state1.
                        scope = state1 as CoroutineScope
                        floatRef = Ref.FloatRef()
                        floatRef.element = 1.0f
                    }

                    // Resumed after a frame. floatRef and scope come back from state0 and state1,
                    // and a value of 0.0 sends the body to wait for the snapshot flow before
                    // looping again.
                    1 -> {
                        floatRef = state0 as Ref.FloatRef
                        scope = state1 as CoroutineScope
                        ResultKt.throwOnFailure(`$result`)
                        if (floatRef.element == 0.0f) {
                            val flow = Updater.snapshotFlow(`FileStorage$$ExternalSyntheticLambda1`(2, scope))
                            val predicate = `InfiniteTransition$run$1$1$3`(2, null)
                            state1 = scope
                            state0 = floatRef
                            label = 2
                            if (FlowKt.first(flow, predicate, this) === singletons) return singletons
                        }
                    }

                    // Resumed after the snapshot flow produced a value its predicate accepted, so
                    // the loop goes on with the next frame.
                    2 -> {
                        floatRef = state0 as Ref.FloatRef
                        scope = state1 as CoroutineScope
                        ResultKt.throwOnFailure(`$result`)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Each pass saves scope and floatRef into state1 and state0 and sets label 1
                // before awaiting a frame, so a suspended frame wait resumes in the label 1
                // branch.
                while (true) {
                    val mutableState = state2 as MutableState<*>
                    val transition = state3 as InfiniteTransition
                    // The frame callback gets the MutableState, the transition, floatRef and the
                    // scope, so it can read and change floatRef between frames.
                    val onFrame = `RepoRepository$$ExternalSyntheticLambda0`(mutableState, transition, floatRef, scope, 2)
                    state1 = scope
                    state0 = floatRef
                    label = 1
                    if (context.get(AndroidUriHandler.`$$INSTANCE`) != null) {
                        `DecodeUtils$$ExternalSyntheticBUOutline0`.`m$1`()
                        return null
                    }
                    // withFrameNanos runs onFrame with the frame time. If the wait suspends, the
                    // loop is left and COROUTINE_SUSPENDED is returned, and the loop starts again
                    // after the resumption goes through label 1.
                    if (Updater.getMonotonicFrameClock(context).withFrameNanos(onFrame, this) === singletons) {
                        break
                    }
                    // Paused: wait until the snapshot flow reports animations may run again.
                    if (floatRef.element == 0.0f) {
                        val flow = Updater.snapshotFlow(`FileStorage$$ExternalSyntheticLambda1`(2, scope))
                        val predicate = `InfiniteTransition$run$1$1$3`(2, null)
                        state1 = scope
                        state0 = floatRef
                        label = 2
                        if (FlowKt.first(flow, predicate, this) === singletons) {
                            break
                        }
                    }
                }
                // Reached only through a break, which happens when a frame wait or a flow wait has
                // suspended.
                return singletons
            }

            // Id 3 runs a block built from the text input session, the function, the adapter and
            // the modifier node inside coroutineScope. The call completes only after that block
            // and every child it launched have finished.
            3 -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        val session = state0 as AndroidPlatformTextInputSession
                        val function = state1 as Function1<*, *>
                        val adapter = state2 as AndroidLegacyPlatformTextInputServiceAdapter
                        val node = state3 as LegacyAdaptingPlatformTextInputModifierNode
                        val block = `RealImageLoader$execute$result$1`(session, function, adapter, node, null, 4)
                        label = 1
                        if (JobKt.coroutineScope(block, this) === singletons) return singletons
                    }

                    1 -> {
                        ResultKt.throwOnFailure(`$result`)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$1`()
                return null
            }

            // Id 4 keeps one session at a time per AtomicReference. A new session built from the
            // scope's Job and state1's value replaces the stored one. The previous session's job
            // is cancelled and joined before state3's function runs with the new value.
            4 -> {
                val reference = state2 as AtomicReference<Any?>
                val session: SessionMutex.Session<*>
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        val scope = state0 as CoroutineScope
                        val job = JobKt.getJob(scope.coroutineContext)
                        val sessionValue = (state1 as Function1<Any?, Any?>).invoke(scope)
                        session = SessionMutex.Session<Any?>(job, sessionValue)
                        // getAndSet installs the new session before the old job is cancelled, so a
                        // caller racing in afterwards sees this session as the one it must cancel.
                        val previous = reference.getAndSet(session) as SessionMutex.Session<*>?
                        if (previous != null) {
                            val previousJob = previous.job
                            state0 = session
                            label = 1
                            // The job is cancelled and then joined, so the new body starts only
                            // after the previous session's job has completed, including its
                            // cleanup.
                            previousJob.cancel(null)
                            val joined = previousJob.join(this)
                            if ((if (joined !== singletons) Unit else joined) === singletons) {
                                return singletons
                            }
                        }
                    }

                    1 -> {
                        session = state0 as SessionMutex.Session<*>
                        ResultKt.throwOnFailure(`$result`)
                    }

                    // Label 2 resumes after state3's function suspended. Whether the function
                    // succeeded or failed, the session is cleared before the result or the
                    // exception is passed on.
                    2 -> {
                        session = state0 as SessionMutex.Session<*>
                        try {
                            ResultKt.throwOnFailure(`$result`)
                        } catch (e: Throwable) {
                            while (!reference.compareAndSet(session, null) && reference.get() === session) {
                            }
                            throw e
                        }
                        // Example: session A ran, and session B has been stored since then.
                        // compareAndSet(A, null) fails, get() returns B, the loop ends, and B
                        // stays in place.
                        while (!reference.compareAndSet(session, null) && reference.get() === session) {
                        }
                        return `$result`
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val result = try {
                    val function = state3 as Function2<Any?, Any?, Any?>
                    val value = session.value
                    // Saving the session and setting label 2 lets a suspended function resume in
                    // the label 2 branch, which clears the reference in the same way.
                    state0 = session
                    label = 2
                    val invoked = function.invoke(value, this)
                    if (invoked === singletons) return singletons
                    invoked
                } catch (e: Throwable) {
                    while (!reference.compareAndSet(session, null) && reference.get() === session) {
                    }
                    throw e
                }
                // Clear the session only if no newer one replaced it.
                while (!reference.compareAndSet(session, null) && reference.get() === session) {
                }
                return result
            }

            // Id 5 answers a scroll-capture image request. The platform Rect from state2 is
            // converted to an IntRect, the callback works out the captured area, and the resulting
            // IntRect is converted back and handed to the Consumer in state3.
            5 -> {
                val rectResult: Any?
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        val callback = state0 as ComposeScrollCaptureCallback
                        val session = state1 as ScrollCaptureSession
                        val rect = state2 as Rect
                        val intRect = IntRect(rect.left, rect.top, rect.right, rect.bottom)
                        label = 1
                        // This call may suspend while the capture runs, in which case the IntRect
                        // it produces arrives through the label 1 branch.
                        rectResult = ComposeScrollCaptureCallback.`_access$onScrollCaptureImageRequest`(
                            callback,
                            session,
                            intRect,
                            this
                        )
                        if (rectResult === singletons) return singletons
                    }

                    1 -> {
                        ResultKt.throwOnFailure(`$result`)
                        rectResult = `$result`
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (state3 as Consumer<Any?>).accept(ColorKt.toAndroidRect(rectResult as IntRect))
                return Unit
            }

            // Id 6 runs state3's function inside coroutineScope while holding the MutexImpl from
            // state2. The lock is released on success, on failure and after a resumption.
            6 -> {
                val mutex: Mutex
                val function: Function2<*, *, *>
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        val impl = state2 as MutexImpl
                        function = state3 as Function2<*, *, *>
                        // The mutex and the function are saved before lock, so the label 1 branch
                        // can recover them if lock suspends.
                        state0 = impl
                        state1 = function
                        label = 1
                        if (impl.lock(this) === singletons) return singletons
                        mutex = impl
                    }

                    1 -> {
                        function = state1 as Function2<*, *, *>
                        mutex = state0 as Mutex
                        ResultKt.throwOnFailure(`$result`)
                    }

                    // Label 2 means the scoped block suspended and has now finished. The lock
                    // taken earlier is still held and is released whether the block succeeded or
                    // threw.
                    2 -> {
                        val lockedMutex = state0 as Mutex
                        try {
                            ResultKt.throwOnFailure(`$result`)
                        } catch (e: Throwable) {
                            lockedMutex.unlock(null)
                            throw e
                        }
                        lockedMutex.unlock(null)
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val scopeResult = try {
                    val block = `PreferencesKt$edit$2`(function, null, 2)
                    state0 = mutex
                    // state1 is cleared because only the mutex has to survive a suspension of the
                    // block.
                    state1 = null
                    label = 2
                    JobKt.coroutineScope(block, this)
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
                // A suspended block leaves the mutex locked until the label 2 branch runs.
                if (scopeResult === singletons) return singletons
                mutex.unlock(null)
                return Unit
            }

            // Id 7 switches to the immediate variant of the main dispatcher, which does not
            // dispatch again when it is already on the main thread. There it runs a block that
            // receives the lifecycle registry, the target Lifecycle.State, the scope and the
            // function, and the branch returns Unit once the block completes.
            7 -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        val scope = state0 as CoroutineScope
                        val immediate = MainDispatcherLoader.dispatcher.immediate
                        val lifecycleRegistry = state1 as LifecycleRegistry
                        val lifecycleState = state2 as Lifecycle.State
                        val function = state3 as Function2<*, *, *>
                        val block = `NetworkFetcher$doFetch$fetchResult$1`(
                            lifecycleRegistry,
                            lifecycleState,
                            scope,
                            function,
                            null
                        )
                        label = 1
                        if (JobKt.withContext(immediate, block, this) === singletons) return singletons
                    }

                    1 -> {
                        ResultKt.throwOnFailure(`$result`)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Id 8 runs a Room transaction block on the scope's dispatcher and hands the outcome
            // to a waiting continuation. The context combines the dispatcher, a TransactionElement
            // for it and a ThreadLocalElement carrying the database's
            // suspendingTransactionContext.
            8 -> {
                val continuation: Continuation<Any?>
                val transactionResult: Any?
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        // The dispatcher is taken from the scope's ContinuationInterceptor, and
                        // the cast requires that interceptor to be a CoroutineDispatcher.
                        val element = (state0 as CoroutineScope).coroutineContext.get(ContinuationInterceptor.Key)
                        val dispatcher = element as CoroutineDispatcher
                        val database = state1 as RoomDatabase
                        val transactionElement = TransactionElement(dispatcher)
                        val transactionContext = TextStreamsKt.plus(
                            dispatcher as AbstractCoroutineContextElement,
                            transactionElement
                        )
                        val suspendingTransactionContext = database.suspendingTransactionContext
                        val fullContext = transactionContext.plus(
                            ThreadLocalElement(transactionContext, suspendingTransactionContext)
                        )
                        continuation = state2 as CancellableContinuationImpl<Any?>
                        val block =
                            state3 as `RoomDatabaseKt__RoomDatabase_androidKt$withTransactionContext$transactionBlock$1`
                        // Only the continuation has to survive a suspension, and the label 1
                        // branch reads it back from state0.
                        state0 = continuation
                        label = 1
                        transactionResult = JobKt.withContext(fullContext, block, this)
                        if (transactionResult === singletons) return singletons
                    }

                    1 -> {
                        continuation = state0 as Continuation<Any?>
                        ResultKt.throwOnFailure(`$result`)
                        transactionResult = `$result`
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Resumes the CancellableContinuationImpl from state2 with the block's result,
                // while this lambda itself returns Unit.
                continuation.resumeWith(transactionResult)
                return Unit
            }

            // Id 9 is a flow body. It registers the given table ids as observed and syncs the
            // database's triggers when that changed the set or a sync is pending. It then collects
            // observedTableVersions through a collector that receives the ref, the downstream
            // collector, the table names and the ids.
            9 -> {
                val tableIds = state2 as IntArray
                val triggerBasedInvalidationTracker = state1 as TriggerBasedInvalidationTracker

                // Drops this flow's observers again, then rethrows.
                fun releaseTables(e: Throwable): Nothing {
                    val observedTableStates = triggerBasedInvalidationTracker.observedTableStates
                    val lock = observedTableStates.lock
                    lock.lock()
                    try {
                        for (tableId in tableIds) {
                            // Post-decrement under the lock: a table whose count drops from 1 to 0
                            // has lost its last observer, so needsSync is set. Example: ids [3, 5]
                            // with counts 1 and 2 end at 0 and 1, and needsSync is set because of
                            // table 3.
                            if (observedTableStates.tableObserversCount[tableId]-- == 1L) {
                                observedTableStates.needsSync = true
                            }
                        }
                    } finally {
                        lock.unlock()
                    }
                    throw e
                }

                val collector: FlowCollector<*>
                var contextResult: Any? = null
                var syncTables = false
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        collector = state0 as FlowCollector<*>
                        val observedTableStates = triggerBasedInvalidationTracker.observedTableStates
                        val lock = observedTableStates.lock
                        lock.lock()
                        val shouldSync = try {
                            var added = false
                            for (tableId in tableIds) {
                                // Post-increment: a count that was 0 means this is the table's
                                // first observer, so triggers must be synced. Example: ids [3, 5]
                                // with counts [0, 2] become [1, 3], and table 3 sets needsSync.
                                if (observedTableStates.tableObserversCount[tableId]++ == 0L) {
                                    observedTableStates.needsSync = true
                                    added = true
                                }
                            }
                            // A sync also runs when no table was newly added but a sync is already
                            // flagged or in progress.
                            added || observedTableStates.needsSync || observedTableStates.inProgressSync
                        } finally {
                            lock.unlock()
                        }
                        if (shouldSync) {
                            val database = triggerBasedInvalidationTracker.database
                            state0 = collector
                            label = 1
                            // Gets the coroutine context for the sync. collector is saved in
                            // state0 first so it survives a suspension.
                            contextResult = Room.getCoroutineContext(database, false, this)
                            if (contextResult === singletons) return singletons
                            syncTables = true
                        }
                    }

                    1 -> {
                        collector = state0 as FlowCollector<*>
                        ResultKt.throwOnFailure(`$result`)
                        contextResult = `$result`
                        syncTables = true
                    }

                    2 -> {
                        collector = state0 as FlowCollector<*>
                        ResultKt.throwOnFailure(`$result`)
                    }

                    3 -> {
                        try {
                            ResultKt.throwOnFailure(`$result`)
                            throw HttpException(0)
                        } catch (e: Throwable) {
                            releaseTables(e)
                        }
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // syncTables is true only when a sync was needed, either straight from label 0 or
                // after resuming at label 1. The sync block then runs in the context obtained
                // there.
                if (syncTables) {
                    val syncContext = contextResult as CoroutineContext
                    val syncBlock = `OkHttpEngine$1`(triggerBasedInvalidationTracker, null, 13)
                    state0 = collector
                    label = 2
                    if (JobKt.withContext(syncContext, syncBlock, this) === singletons) return singletons
                }
                try {
                    // ref is shared with the version collector, and tableNames come from state3.
                    val ref = Ref.ObjectRef<Any?>()
                    val observedTableVersions = triggerBasedInvalidationTracker.observedTableVersions
                    val tableNames = state3 as Array<String>
                    val versionCollector = `TriggerBasedInvalidationTracker$createFlow$1$2`(
                        ref,
                        collector,
                        tableNames,
                        tableIds,
                        0
                    )
                    state0 = null
                    label = 3
                    // The return value of collect is not checked. After starting it the body
                    // returns COROUTINE_SUSPENDED, and a failure thrown here goes through
                    // releaseTables.
                    observedTableVersions.collect(versionCollector, this)
                    return singletons
                } catch (e: Throwable) {
                    releaseTables(e)
                }
            }

            // Id 10 moves a worker into the foreground. It awaits the worker's ForegroundInfo,
            // fails if there is none, logs the update, then runs the updater's work as a future on
            // the background executor and awaits it.
            10 -> {
                val workerClassName = (state1 as WorkSpec).workerClassName
                val listenableWorker = state0 as ListenableWorker
                val infoResult: Any?
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        val foregroundInfoAsync = listenableWorker.foregroundInfoAsync
                        label = 1
                        // awaitWithin waits for the future on behalf of listenableWorker. If the
                        // wait suspends, the info arrives through the label 1 branch.
                        infoResult = WorkerWrapperKt.awaitWithin(foregroundInfoAsync, listenableWorker, this)
                        if (infoResult === singletons) return singletons
                    }

                    1 -> {
                        ResultKt.throwOnFailure(`$result`)
                        infoResult = `$result`
                    }

                    2 -> {
                        ResultKt.throwOnFailure(`$result`)
                        return `$result`
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val info = infoResult as ForegroundInfo?
                if (info == null) {
                    throw IllegalStateException(
                        "Worker was marked important ($workerClassName) but did not provide ForegroundInfo"
                    )
                }
                val tag = WorkForegroundKt.TAG
                Logger.LogcatLogger.get().debug(tag, "Updating notification for $workerClassName")
                val updater = state2 as WorkForegroundUpdater
                val context = state3 as Context
                val mId = listenableWorker.mWorkerParams.mId
                val mBackgroundExecutor = updater.mTaskExecutor.mBackgroundExecutor
                // The lambda receives the updater, the worker id taken from the worker parameters,
                // the info and the context.
                val setForeground = `SheetDefaultsKt$$ExternalSyntheticLambda11`(updater, mId, info, context, 2)
                val future = Trace.getFuture(
                    `AppDetailFragment$$ExternalSyntheticLambda5`(2, mBackgroundExecutor, setForeground)
                )
                label = 2
                // Label 2 is set first, so if the await suspends, its result is returned unchanged
                // from the label 2 branch.
                return MathUtils.await(future, this)
            }

            // Id 11 waits until the spec's constraints are reported unmet. It stores the returned
            // number as an Int in the AtomicInteger from state2, then cancels the future in
            // state3, allowing it to be interrupted if it is running.
            11 -> {
                val constraintResult: Any?
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        val builder = state0 as Headers.Builder
                        val spec = state1 as WorkSpec
                        label = 1
                        constraintResult = ConstraintTrackingWorkerKt.`_access$awaitConstraintsNotMet`(builder, spec, this)
                        if (constraintResult === singletons) return singletons
                    }

                    1 -> {
                        ResultKt.throwOnFailure(`$result`)
                        constraintResult = `$result`
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (state2 as AtomicInteger).set((constraintResult as Number).toInt())
                (state3 as ListenableFuture<*>).cancel(true)
                return Unit
            }

            // Id 12 hands over once to the worker's runWorker with the wrapped worker, the builder
            // and the spec. Label 1 makes a suspended run pass back its result unchanged.
            12 -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        val worker = state0 as ConstraintTrackingWorker
                        val listenableWorker = state1 as ListenableWorker
                        val builder = state2 as Headers.Builder
                        val spec = state3 as WorkSpec
                        label = 1
                        return ConstraintTrackingWorker.`_access$runWorker`(worker, listenableWorker, builder, spec, this)
                    }

                    1 -> {
                        ResultKt.throwOnFailure(`$result`)
                        return `$result`
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            // Id 13 runs after a sync task ends. It emits Finish to the shared syncState and
            // clears currentTask while holding the service lock. It then asks the service for the
            // next task with the captured settings.
            13 -> {
                val syncService = state2 as SyncService
                val settings = state3 as Settings
                val lockedService: SyncService
                val lock: MutexImpl
                // Label 2 is checked first because it resumes after the lock was acquired, with
                // the lock and the service saved in state0 and state1. Labels 0 and 1 cover the
                // emit.
                if (label == 2) {
                    lockedService = state1 as SyncService
                    lock = state0 as MutexImpl
                    ResultKt.throwOnFailure(`$result`)
                } else {
                    when (label) {
                        0 -> {
                            ResultKt.throwOnFailure(`$result`)
                            val syncState = SyncService.syncState
                            label = 1
                            if (syncState.emit(Finish, this) === singletons) return singletons
                        }

                        1 -> {
                            ResultKt.throwOnFailure(`$result`)
                        }

                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    lock = syncService.lock
                    state0 = lock
                    state1 = syncService
                    label = 2
                    if (lock.lock(this) === singletons) return singletons
                    lockedService = syncService
                }
                // currentTask is cleared under the lock, and the lock is released even if that
                // step throws. handleNextTask runs only after the lock is released.
                try {
                    lockedService.currentTask = null
                } finally {
                    lock.unlock(null)
                }
                syncService.handleNextTask(false, settings)
                return Unit
            }

            // Id 14 is one download job of the stats worker. It takes one name from the shared
            // queue, downloads it into a new temp file and processes a successful response. Every
            // exit path, normal or exceptional, releases one permit of downloadSemaphores exactly
            // once.
            14 -> {
                val downloadStatsWorker = state3 as DownloadStatsWorker
                val downloadSemaphores = downloadStatsWorker.downloadSemaphores
                val file: File
                val name: String
                val response: Any?
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        // poll returns null when the queue is empty, and the job then gives back
                        // its permit without downloading anything.
                        val polled = (state1 as ConcurrentLinkedQueue<*>).poll() as String?
                        if (polled == null) {
                            downloadSemaphores.release()
                            return Unit
                        }
                        name = polled
                        val context = downloadStatsWorker.context
                        val cacheDir = context.cacheDir
                        val tempDir = File(cacheDir, "temporary")
                        // A failed mkdirs releases the permit and ends the run with
                        // RuntimeException before any file is created.
                        if (!tempDir.isDirectory && !tempDir.mkdirs()) {
                            downloadSemaphores.release()
                            throw RuntimeException()
                        }
                        // A random UUID name keeps concurrent jobs from writing to the same file
                        // in the shared temporary directory.
                        file = File(tempDir, UUID.randomUUID().toString())
                        response = try {
                            Log.i("DownloadStatsWorker", "Downloading $name")
                            // The name and the file are saved into state2 and state0 before the
                            // download, so the label 1 branch can restore them.
                            state2 = name
                            state0 = file
                            label = 1
                            // The request URL ends with the polled name, so each name is fetched
                            // from its own remote file and written into the temp file.
                            val downloaded = `Logger$_CC`.`downloadToFile$default`(
                                downloadStatsWorker.downloader,
                                "https://dlstats.izzyondroid.org/iod-stats-collector/stats/basic/monthly/$name",
                                file,
                                null,
                                this,
                                12
                            )
                            if (downloaded === singletons) return singletons
                            downloaded
                        } catch (e: Throwable) {
                            file.delete()
                            downloadSemaphores.release()
                            throw e
                        }
                    }

                    // Resumed after a suspended download. A failed download deletes the partial
                    // file and gives back the permit before the exception is rethrown.
                    1 -> {
                        file = state0 as File
                        name = state2 as String
                        response = try {
                            ResultKt.throwOnFailure(`$result`)
                            `$result`
                        } catch (e: Throwable) {
                            file.delete()
                            downloadSemaphores.release()
                            throw e
                        }
                    }

                    // Resumed after processing suspended. The file is deleted and the permit
                    // released whether processing succeeded or failed.
                    2 -> {
                        val downloadedFile = state0 as File
                        try {
                            ResultKt.throwOnFailure(`$result`)
                        } catch (e: Throwable) {
                            downloadedFile.delete()
                            downloadSemaphores.release()
                            throw e
                        }
                        downloadedFile.delete()
                        downloadSemaphores.release()
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    val networkResponse = response as NetworkResponse?
                    Log.i("DownloadStatsWorker", "Downloaded $name with $networkResponse")
                    // Only a Success whose status is not 304 Not Modified is processed, and any
                    // other response, including null, just leads to cleanup. Example: a Success
                    // with status 200 is processed, but a Success with 304 is not.
                    if (networkResponse is NetworkResponse.Success &&
                        networkResponse.statusCode != HttpStatusCode.NotModified.value
                    ) {
                        // The name is not needed once processing starts, so state2 is cleared. The
                        // file stays in state0 for the cleanup in the label 2 branch.
                        state2 = null
                        state0 = file
                        label = 2
                        if (DownloadStatsWorker.`_access$processDownloadStats`(
                                downloadStatsWorker,
                                networkResponse,
                                name,
                                file,
                                this
                            ) === singletons
                        ) {
                            return singletons
                        }
                    }
                } catch (e: Throwable) {
                    file.delete()
                    downloadSemaphores.release()
                    throw e
                }
                file.delete()
                downloadSemaphores.release()
                return Unit
            }

            // Id 15 handles one receive result while combining flows.
            15 -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        val holder = (state1 as ChannelResult<*>).holder
                        val ref = state2 as Ref.ObjectRef<Any?>
                        // Failed means no value was received, and Closed is a kind of Failed that
                        // may carry a cause. A successful receive overwrites ref with the latest
                        // value, a null one as CombineKt.NULL.
                        val failed = holder is ChannelResult.Failed
                        if (!failed) {
                            ref.element = holder ?: CombineKt.NULL
                        }
                        val collector = state3 as FlowCollector<Any?>
                        if (failed) {
                            // A Closed result with a cause rethrows that cause. A plain failure,
                            // or a close without a cause, goes on to the final emit.
                            val cause = (holder as? ChannelResult.Closed)?.cause
                            if (cause != null) {
                                throw cause
                            }
                            val element = ref.element
                            // A null element, as in a fresh ObjectRef, means nothing was received,
                            // so nothing is emitted, and CombineKt.NULL is turned back into a real
                            // null. Example: values 1 and then 2 followed by a close leave 2 in
                            // ref, and 2 is emitted once.
                            if (element != null) {
                                val value = if (element !== CombineKt.NULL) element else null
                                state1 = holder
                                state0 = ref
                                label = 1
                                if (collector.emit(value, this) === singletons) return singletons
                            }
                            // DONE is set only after the emit has completed, either directly here
                            // or through the label 1 branch.
                            ref.element = CombineKt.DONE
                        }
                    }

                    1 -> {
                        val ref = state0 as Ref.ObjectRef<Any?>
                        ResultKt.throwOnFailure(`$result`)
                        ref.element = CombineKt.DONE
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Id 16 handles one SharingCommand for a shared flow. The id 17 branch drives it
            // through collectLatest, so a newer command cancels the handling of the one before it.
            16 -> {
                val stateFlow = state2 as StateFlowImpl<Any?>
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        // Ordinals follow the SharingCommand enum. 0 is START and collects the
                        // upstream flow in state1 into the state flow, 1 is STOP and does nothing,
                        // and 2 is STOP_AND_RESET_REPLAY_CACHE and sets the state flow back to the
                        // initial value in state3.
                        when ((state0 as SharingCommand).ordinal) {
                            0 -> {
                                val flow = state1 as Flow<*>
                                label = 1
                                if (flow.collect(stateFlow, this) === singletons) return singletons
                            }

                            1 -> {
                            }

                            2 -> {
                                val initialValue = state3
                                // NO_VALUE means no initial value was given, so a reset is refused
                                // with UnsupportedOperationException.
                                if (initialValue === FlowKt.NO_VALUE) {
                                    throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                                }
                                stateFlow.value = initialValue
                            }

                            else -> {
                                `DecodeUtils$$ExternalSyntheticBUOutline0`.m()
                                return null
                            }
                        }
                    }

                    1 -> {
                        ResultKt.throwOnFailure(`$result`)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            else -> {
                // Ids 17 and above start sharing the upstream flow in state1 into the state flow
                // in state2, according to the SharingStarted in state0. state3 is the initial
                // value used for resets.
                val flow = state1 as Flow<*>
                val stateFlow = state2 as StateFlowImpl<Any?>
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        val started = state0 as SharingStarted
                        // Eagerly starts collecting at once, and the collection lasts until the
                        // upstream completes.
                        if (started === SharingStarted.Companion.Eagerly) {
                            label = 1
                            if (flow.collect(stateFlow, this) === singletons) return singletons
                            return Unit
                        }
                        if (started !== SharingStarted.Companion.Lazily) {
                            // Any strategy other than Eagerly or Lazily drives collection through
                            // its command flow, built from the subscription count.
                            // distinctUntilChanged drops repeated commands, so START, START, STOP
                            // reaches the id 16 handler as START, STOP.
                            val commands = FlowKt.distinctUntilChanged(started.command(stateFlow.subscriptionCount))
                            val initialValue = state3
                            // The handler copies the flow, the state flow and the initial value
                            // into state1 to state3. Each command then reaches it as its first
                            // argument, stored in state0 by create.
                            val onCommand = AppsFlowLambda(flow, stateFlow, initialValue, null, 16)
                            label = 4
                            if (FlowKt.collectLatest(commands, onCommand, this) === singletons) return singletons
                            return Unit
                        }
                        // Lazily: wait for the first subscriber before collecting.
                        val subscriptionCount = stateFlow.subscriptionCount
                        // first returns once the subscription count emits a value the predicate
                        // accepts. The label 2 branch then falls through to collecting.
                        val predicate = `RepositoryUpdater$init$1`(2, null, 5)
                        label = 2
                        if (FlowKt.first(subscriptionCount, predicate, this) === singletons) return singletons
                    }

                    // Labels 1, 3 and 4 resume after a collection or a collectLatest has ended,
                    // and the branch returns Unit.
                    1, 3, 4 -> {
                        ResultKt.throwOnFailure(`$result`)
                        return Unit
                    }

                    2 -> {
                        ResultKt.throwOnFailure(`$result`)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Label 3 marks the lazy collection, which starts only after the predicate has
                // matched.
                label = 3
                if (flow.collect(stateFlow, this) === singletons) return singletons
                return Unit
            }
        }
    }
}
