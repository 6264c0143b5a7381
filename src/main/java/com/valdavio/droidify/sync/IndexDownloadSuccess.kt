/*
 * Sync state marking a finished index download for one repository.
 */
package com.valdavio.droidify.sync

data class IndexDownloadSuccess(val repoId: Int) : SyncState
