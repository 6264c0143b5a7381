package com.valdavio.droidify

import kotlinx.coroutines.CoroutineScope

/** The coroutine the auto-update offer launches: it switches auto update on. */
class MainActivityEnableAutoUpdate(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.enableAutoUpdate()
    }
}
