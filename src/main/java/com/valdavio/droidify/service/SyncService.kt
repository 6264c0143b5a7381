/*
 * A bound service that syncs repositories from their indexes into the database. Each sync runs
 * under one mutex, so concurrent requests wait their turn. RepositoryUpdater's progress is emitted
 * to the companion syncState flow, followed by Finish once every repository has been tried. The
 * names of any failed repositories are logged through sendSyncError and returned.
 */
package com.valdavio.droidify.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.valdavio.droidify.Droidify
import com.valdavio.droidify.database.Database
import com.valdavio.droidify.index.RepositoryUpdater
import com.valdavio.droidify.model.Repository
import com.valdavio.droidify.network.DataSize
import com.valdavio.droidify.stop1984.sendSyncError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Syncs repositories from their indexes into the app's database, one sync at a time. */
class SyncService : Service() {

    sealed interface State {
        data class Syncing(
            val repositoryName: String,
            val stage: RepositoryUpdater.Stage,
            val read: Long,
            val total: DataSize?,
        ) : State

        data object Finish : State
    }

    inner class Binder : android.os.Binder() {
        /**
         * syncState has no replay or buffer. A subscriber sees only states emitted after it
         * subscribes, and each emit waits until every current subscriber has taken the value.
         */
        val state: SharedFlow<State> = syncState.asSharedFlow()

        /**
         * Syncs [repository], or every enabled repository when it is null. The result is null
         * when every repository synced, else the names of those that failed.
         */
        fun sync(repository: Repository?): Deferred<String?> = scope.async {
            // A second sync call suspends here until the running one completes.
            mutex.withLock {
                // An explicitly given repository is synced even when it is disabled. Only the null
                // case filters by enabled.
                val repositories = listOfNotNull(repository)
                    .ifEmpty { Database.RepositoryAdapter.getAll().filter { it.enabled } }
                val downloader = (application as Droidify).downloader
                // filterNot keeps the repositories whose update returned false, in their original
                // order.
                val failed = repositories.filterNot { repository ->
                    RepositoryUpdater.update(this@SyncService, repository, downloader) { stage, read, total ->
                        emitSyncing(repository, stage, read, total)
                    }
                }.map { it.name }
                // Emitted even when some repositories failed.
                syncState.emit(State.Finish)
                // For example, failures of "A" and "B" log and return "A, B". With no failures,
                // nothing is logged and the result is null.
                failed.takeIf { it.isNotEmpty() }?.joinToString()?.also { sendSyncError(this@SyncService, it) }
            }
        }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()

    override fun onBind(intent: Intent): IBinder = Binder()

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Wraps total in DataSize, leaving null as null.
     */
    private suspend fun emitSyncing(
        repository: Repository,
        stage: RepositoryUpdater.Stage,
        progress: Long,
        total: Long?
    ) {
        syncState.emit(
            value = State.Syncing(
                repository.name,
                stage,
                progress,
                total?.let { DataSize(it) }
            )
        )
    }

    companion object {
        /** Every sync's states, for whoever is bound when they happen. */
        val syncState = MutableSharedFlow<State>()
    }
}
