/*
 * Sync state reporting a progress value for one repository's index download.
 */
package com.valdavio.droidify.sync

data class IndexDownloadProgress(val repoId: Int, val progress: Int) : SyncState
