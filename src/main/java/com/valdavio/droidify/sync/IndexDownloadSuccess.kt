package com.valdavio.droidify.sync

/**
 * Index download finished for the repository identified by repoId.
 */
data class Success(val repoId: Int) : SyncState
