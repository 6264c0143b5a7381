/*
 * A bound service that runs one download coroutine per package; enqueueing a package again
 * replaces its running job. A release already cached under its hash is reused. Otherwise it is
 * fetched into a .part file and renamed into place only on success. Every state of every package
 * goes through one shared flow. On success, the installer is called when auto-install was
 * requested.
 */
package com.valdavio.droidify.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.valdavio.droidify.Droidify
import com.valdavio.droidify.data.model.PackageName
import com.valdavio.droidify.model.Release
import com.valdavio.droidify.model.Repository
import com.valdavio.droidify.network.DataSize
import com.valdavio.droidify.network.NetworkResponse
import com.valdavio.droidify.utility.common.getReleaseFile
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Downloads releases into the release cache, reporting their progress, and hands a finished
 * download to the installer when asked to.
 */
class DownloadService : Service() {

    /**
     * Each state carries its package name, so collectors can pick their package out of the single
     * shared flow.
     */
    sealed interface State {
        val packageName: String

        data class Connecting(override val packageName: String) : State
        data class Downloading(override val packageName: String, val read: DataSize, val total: DataSize?) : State
        data class Success(override val packageName: String, val release: Release, val autoInstall: Boolean) : State
        data class Error(override val packageName: String) : State
        data class Cancel(override val packageName: String) : State
    }

    inner class Binder : android.os.Binder() {
        /** The latest state of any download, then each later one. */
        val downloadState: SharedFlow<State> = state.asSharedFlow()

        fun enqueue(packageName: String, name: String, repository: Repository, release: Release, autoInstall: Boolean) {
            // Cancels any earlier download of the same package first, so at most one job runs per
            // package.
            jobs.remove(packageName)?.cancel()
            // With DROP_OLDEST, tryEmit never suspends and always succeeds, which lets a
            // non-suspending binder method emit.
            state.tryEmit(State.Connecting(packageName))
            jobs[packageName] = scope.launch { download(packageName, repository, release, autoInstall) }
        }

        fun cancel(packageName: String) {
            // Removing the job first means a later enqueue won't cancel a job that is already
            // gone.
            jobs.remove(packageName)?.cancel()
            state.tryEmit(State.Cancel(packageName))
        }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val jobs = ConcurrentHashMap<String, Job>()
    /**
     * replay = 1 gives a new collector the latest state. Because the oldest buffered value is
     * dropped, emitters never suspend on slow collectors.
     */
    private val state = MutableSharedFlow<State>(
        replay = 1,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Each bind returns a new Binder, but all of them share this service's scope, jobs and flow.
     */
    override fun onBind(intent: Intent): IBinder = Binder()

    override fun onDestroy() {
        // Cancels every running download along with the service.
        scope.cancel()
        super.onDestroy()
    }

    private suspend fun download(packageName: String, repository: Repository, release: Release, autoInstall: Boolean) {
        val application = application as Droidify
        val target = getReleaseFile(this, release.cacheFileName)
        // A release is cached under its hash, so a file already there is this release.
        if (!target.isFile) {
            // Writing to a .part file keeps a half-finished download from sitting under the final
            // name, where the isFile check would treat it as complete.
            val partial = File(target.path + ".part")
            // Trimming the trailing slash means an address ending in "repo/" and a fileName of
            // "x.apk" join as "repo/x.apk" with a single slash.
            val url = repository.address.trimEnd('/') + "/" + release.fileName
            val response = application.downloader.downloadToFile(url, partial) { read, total ->
                state.emit(State.Downloading(packageName, read, total))
            }
            // A failed rename counts as a failed download too, and the partial file is removed.
            if (response !is NetworkResponse.Success || !partial.renameTo(target)) {
                partial.delete()
                state.emit(State.Error(packageName))
                return
            }
        }
        // Also emitted when the file was already cached, in which case no Downloading state comes
        // first.
        state.emit(State.Success(packageName, release, autoInstall))
        // install suspends this job until the session is committed.
        if (autoInstall) application.installer.install(PackageName(packageName), target)
    }
}
