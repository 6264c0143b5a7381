/*
 * Finds a newer release of this app after each repository sync finishes and exposes it as a
 * nullable UiState that drives an update sheet. The init collector watches the bound sync service,
 * and a finished sync leads to presentOffer, which looks the offer up on the IO dispatcher and
 * weighs the stored skipped version code and the session dismissal flag. Once binder is set,
 * observe combines download progress with installer state, and onProgress maps the pair onto sheet
 * states. The session flags live in AppIcons, and dismiss clears the sheet, stops progress
 * collection and may persist a skip.
 */
package com.valdavio.droidify.stop1984

import android.content.Context
import android.text.format.Formatter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdavio.droidify.compose.updateSheet.UpdateSheetState
import com.valdavio.droidify.data.model.PackageName
import com.valdavio.droidify.datastore.SettingsRepository
import com.valdavio.droidify.installer.InstallManager
import com.valdavio.droidify.installer.model.InstallState
import com.valdavio.droidify.service.DownloadService
import com.valdavio.droidify.service.SyncService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Checks for updates of this app itself and drives the update sheet.
 */
class SelfUpdateViewModel(
    internal val context: Context,
    private val settingsRepository: SettingsRepository,
    internal val installer: InstallManager,
) : ViewModel() {

    /**
     * A null UiState means no sheet is shown; presentOffer only creates one while the value is
     * null, so an open sheet is never replaced by a new offer.
     */
    data class UiState(
        val offer: SelfUpdate.Offer,
        val sizeLabel: String,
        val sheet: UpdateSheetState,
        val skipUntilNextVersion: Boolean,
    )

    internal val _ui = MutableStateFlow<UiState?>(null)
    val ui: StateFlow<UiState?> = _ui.asStateFlow()

    /**
     * The init collector and refreshIndex both wait on this; collectLatest drops the old binder's
     * state stream when a new binder arrives.
     */
    val syncBinder = MutableStateFlow<SyncService.Binder?>(null)
    /**
     * Must be assigned before observe is called, or observe returns without collecting anything.
     */
    var binder: DownloadService.Binder? = null
    internal var progressJob: Job? = null
    /**
     * Stops a second check from starting while presentOffer is suspended on settings or the IO
     * lookup.
     */
    private var checking = false

    // Install state when the current attempt started; install changes are
    // ignored until the package moves away from this baseline.
    internal var installAtStart: InstallState? = null
    /**
     * Set by onProgress once the install state leaves installAtStart; cleared by download for a
     * new attempt.
     */
    internal var installMoved = false
    var manualInstallInProgress = false

    init {
        // Look for an update whenever a sync finishes.
        viewModelScope.launch {
            syncBinder.filterNotNull().collectLatest { sync ->
                sync.state.collect { state -> onSyncChanged(state) }
            }
        }
    }

    private suspend fun onSyncChanged(state: SyncService.State) {
        if (state != SyncService.State.Finish) return
        // Recording the refresh here lets refreshIndex skip its own sync later in the session.
        AppIcons.indexRefreshedThisSession = true
        // Returns early if a sheet is already shown, a check is running, or the user dismissed the
        // sheet this session.
        if (_ui.value != null || checking || AppIcons.dismissedThisSession) return
        checking = true
        try {
            presentOffer(force = false)
        } finally {
            // Runs even when the lookup throws or is cancelled, so later syncs can check again.
            checking = false
        }
    }

    private suspend fun presentOffer(force: Boolean) {
        val settings = settingsRepository.data.first()
        val offer = withContext(Dispatchers.IO) {
            SelfUpdate.find(context, settings.ignoreSignature)
        } ?: return
        // Reads -1 when no skip was ever stored.
        val skipped = context.getSharedPreferences(
            "stop1984_self_update",
            Context.MODE_PRIVATE,
        ).getLong("skipped_version_code", -1L)
        // force overrides both the session dismissal and the skip; for example, a stored 42 hides
        // an offer with versionCode 42 unless forced.
        val shouldPresent = force ||
            (!AppIcons.dismissedThisSession && offer.release.versionCode != skipped)
        // Checked again because another caller may have opened a sheet while this one was
        // suspended.
        if (!shouldPresent || _ui.value != null) return
        _ui.value = UiState(
            offer = offer,
            sizeLabel = Formatter.formatShortFileSize(context, offer.release.size),
            sheet = UpdateSheetState.Available,
            skipUntilNextVersion = false,
        )
    }

    /** Pull the repository index once per session; skipped when [skip] is set. */
    suspend fun refreshIndex(skip: Boolean) {
        val shouldRefresh = !AppIcons.indexRefreshedThisSession && !skip
        if (!shouldRefresh) return
        // Waits at most 5 seconds for the sync service to bind, then gives up silently.
        val service = withTimeoutOrNull(5_000) {
            syncBinder.filterNotNull().first()
        } ?: return
        val repository = withContext(Dispatchers.IO) {
            SelfUpdate.repositoryFor(context)
        }
        // On timeout the flag stays false, so a later call tries again.
        val finished = withTimeoutOrNull(20_000) {
            service.sync(repository)
            service.state.first { it == SyncService.State.Finish }
        }
        if (finished != null) {
            AppIcons.indexRefreshedThisSession = true
        }
    }

    fun observe() {
        val b = binder ?: return
        // Cancelling first keeps repeated calls from leaving two collectors writing the sheet.
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            combine(b.downloadState, installer.state) { download, installs -> download to installs }
                .collect { (download, installs) -> onProgress(download, installs) }
        }
    }

    private fun onProgress(
        download: DownloadService.State,
        installs: Map<PackageName, InstallState>,
    ) {
        val current = _ui.value ?: return
        val offer = current.offer
        val sheet = current.sheet
        // Idle, ready and failed sheets only change through user actions.
        if (sheet == UpdateSheetState.Available ||
            sheet == UpdateSheetState.ReadyToInstall ||
            sheet is UpdateSheetState.Failed
        ) return
        val packageName = offer.product.packageName
        val installState = installs[PackageName(packageName)]
        // Any state that differs from the baseline, including null, marks the install as moved.
        if (installState != installAtStart) installMoved = true
        // Closing through dismiss also sets the session dismissal flag and saves the skip if it
        // was ticked.
        if (installMoved && installState == InstallState.Installed) {
            dismiss()
            return
        }
        // Install outcomes are checked before the download state, which can still hold an older
        // Success.
        val next: UpdateSheetState = when {
            // A failed install goes back to ReadyToInstall so the user can retry.
            installMoved && installState == InstallState.Failed -> UpdateSheetState.ReadyToInstall
            installMoved &&
                (installState == InstallState.Pending || installState == InstallState.Installing) ->
                UpdateSheetState.Installing
            // Progress for another package leaves the sheet unchanged.
            download.packageName != packageName -> sheet
            download is DownloadService.State.Connecting -> UpdateSheetState.Downloading(null, null)
            download is DownloadService.State.Downloading -> {
                val read = download.read.value
                // A total of zero or null gives indeterminate progress; for 5 MB read of 10 MB,
                // progress is 0.5 and the label shows both sizes.
                val total = download.total?.value?.takeIf { it > 0L }
                val progress = total?.let { (read.toFloat() / it).coerceIn(0f, 1f) }
                var label = Formatter.formatShortFileSize(context, read)
                if (total != null) {
                    label += " из " + Formatter.formatShortFileSize(context, total)
                }
                UpdateSheetState.Downloading(progress, label)
            }
            // Success only counts when it is for this offer's cached file.
            download is DownloadService.State.Success &&
                download.release.cacheFileName == offer.release.cacheFileName ->
                if (download.autoInstall) UpdateSheetState.Installing else UpdateSheetState.ReadyToInstall
            download is DownloadService.State.Error -> UpdateSheetState.Failed(
                "Загрузка не завершилась. Проверьте интернет и свободное место, " +
                    "затем нажмите «Повторить».",
            )
            download is DownloadService.State.Cancel -> UpdateSheetState.Available
            else -> sheet
        }
        // Writes only on a change, so repeated emissions don't re-emit the same state.
        if (next != sheet) _ui.value = current.copy(sheet = next)
    }

    fun setSkipUntilNextVersion(skip: Boolean) {
        _ui.update { it?.copy(skipUntilNextVersion = skip) }
    }

    /** Starts the offered release's download; with no UI state it does nothing. */
    fun download() {
        _ui.value?.let { st ->
            val offer = st.offer
            val product = offer.product
            val binder = binder
            // Without a bound binder nothing is enqueued; the sheet turns Failed with a
            // retry message.
            if (binder == null) {
                _ui.value = st.copy(
                    sheet = UpdateSheetState.Failed(
                        "Сервис загрузки ещё не запустился. Нажмите «Повторить» через пару секунд.",
                    ),
                )
            } else {
                val pkg = product.packageName
                // A Failed entry is removed first, so installAtStart does not record a
                // stale failure for the new attempt.
                if (installer.state.value[PackageName(pkg)] == InstallState.Failed) {
                    installer.remove(PackageName(pkg))
                }
                installAtStart = installer.state.value[PackageName(pkg)]
                installMoved = false
                // The sheet shows Downloading with both values null before the enqueue,
                // and observe is started only after the enqueue call.
                _ui.value = st.copy(sheet = UpdateSheetState.Downloading(null, null))
                binder.enqueue(
                    pkg,
                    product.name,
                    offer.repository,
                    offer.release,
                    true,
                )
                observe()
            }
        }
    }

    /**
     * Cancels the package's download through the binder, which is skipped when there is no
     * binder, cancels and clears the progress job and returns the sheet to Available.
     */
    fun cancelDownload() {
        _ui.value?.let { st ->
            binder?.cancel(st.offer.product.packageName)
            progressJob?.cancel()
            progressJob = null
            _ui.value = st.copy(sheet = UpdateSheetState.Available)
        }
    }

    fun dismiss() {
        val current = _ui.value ?: return
        if (current.skipUntilNextVersion) {
            context.getSharedPreferences("stop1984_self_update", Context.MODE_PRIVATE)
                .edit()
                .putLong(
                    "skipped_version_code",
                    current.offer.release.versionCode,
                )
                .apply()
        }
        // Stops later syncs from reopening the sheet this session.
        AppIcons.dismissedThisSession = true
        progressJob?.cancel()
        progressJob = null
        _ui.value = null
    }

    /**
     * Marks the manual install as failed so the sheet offers a retry.
     */
    fun onManualInstallUnavailable() {
        manualInstallInProgress = false
        // If no sheet is open, the state stays null.
        _ui.update { current ->
            current?.copy(
                sheet = UpdateSheetState.Failed(
                    "Установка не прошла. Проверьте, что StopManager разрешено " +
                        "устанавливать приложения, и нажмите «Повторить».",
                ),
            )
        }
    }
}
