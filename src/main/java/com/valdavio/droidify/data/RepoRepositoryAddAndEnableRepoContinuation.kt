/*
 * Holds the paused state of RepoRepository.addAndEnableRepo so that the call can resume where it
 * stopped. On resume, invokeSuspend stores the outcome, marks the label and calls that method
 * again with this object as its continuation.
 */
package com.valdavio.droidify.data

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RepoRepositoryAddAndEnableRepoContinuation(
    @JvmField val repository: RepoRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField var intState0: Int = 0

    @JvmField var stringState1: String? = null

    @JvmField var stringState2: String? = null

    @JvmField var stringState3: String? = null

    @JvmField var stringState4: String? = null

    @JvmField var label: Int = 0

    @JvmField var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The outcome is stored before re-entry so that the resumed method can read it from this
        // field.
        this.result = result
        // Flags the continuation as resumed before re-entering the suspend function.
        label = label or Int.MIN_VALUE
        return repository.addAndEnableRepo(null, null, null, null, this)
    }
}
