/*
 * Sync state carrying a repository's fingerprint and its parsed, possibly null, index; its
 * toString prints as Success.
 */
package com.valdavio.droidify.sync

import com.valdavio.droidify.sync.v2.model.IndexV2

data class JsonParsingSuccess(
    val repoId: Int,
    val fingerprint: String,
    val index: IndexV2?
) : SyncState {
    override fun toString(): String {
        return "Success(repoId=$repoId, fingerprint=$fingerprint, index=$index)"
    }
}
