/*
 * Holds the paused state of an emit call on a drop collector so that emitting can resume after
 * suspension. invokeSuspend saves the outcome, sets the top bit of label and calls emit again with
 * a null value and this continuation. The fields keep a collection, collector, iterator and
 * counters across the pause.
 */
package com.valdavio.droidify.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.`FlowKt__LimitKt$drop$2$1`
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RepoRepositoryEnabledReposContinuation(
    @JvmField val dropCollector: `FlowKt__LimitKt$drop$2$1`,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField var collectionState: Collection<*>? = null

    @JvmField var collectorState: FlowCollector<Any?>? = null

    @JvmField var iteratorState: Iterator<*>? = null

    @JvmField var intState1: Int = 0

    @JvmField var intState3: Int = 0

    @JvmField var intState2: Int = 0

    @JvmField var intState4: Int = 0

    @JvmField var intState0: Int = 0

    @JvmField var label: Int = 0

    @JvmField var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The outcome must be stored before emit is re-entered, because emit reads it from this
        // field.
        this.result = result
        // Flags the continuation as resumed before re-entering emit.
        label = label or Int.MIN_VALUE
        return dropCollector.emit(null, this)
    }
}
