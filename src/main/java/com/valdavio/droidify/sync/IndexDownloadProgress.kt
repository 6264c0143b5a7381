package com.valdavio.droidify.sync

/**
 * Download progress for the repository identified by repoId.
 */
data class Progress(val repoId: Int, val progress: Int) : SyncState
