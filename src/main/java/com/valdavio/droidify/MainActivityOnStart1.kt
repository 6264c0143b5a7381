package com.valdavio.droidify

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The coroutine the auto-update offer launches (classId 1): it switches auto update on. */
class MainActivityOnStart1(
    private val activity: MainActivity,
    private val completion: Continuation<*>?,
    private val classId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.enableAutoUpdate()
    }
}
