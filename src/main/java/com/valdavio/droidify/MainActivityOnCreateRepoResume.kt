/*
 * Static extension that passes null to the collector's emit and suspends until emit returns.
 */
package com.valdavio.droidify

import com.valdavio.droidify.data.RepoRepositoryRepoMapCollector

internal object MainActivityOnCreateRepoResume {
    @JvmStatic
    suspend fun RepoRepositoryRepoMapCollector.resumeEmitNull() {
        emit(null)
    }
}
