package com.valdavio.droidify

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import com.valdavio.droidify.compose.updateSheet.UpdateSheetState
import com.valdavio.droidify.datastore.SettingsRepository
import com.valdavio.droidify.installer.InstallManager
import com.valdavio.droidify.service.DownloadService
import com.valdavio.droidify.service.SyncService
import com.valdavio.droidify.stop1984.AppIcons
import com.valdavio.droidify.stop1984.FirstRunPermissions
import com.valdavio.droidify.stop1984.ForegroundSync
import com.valdavio.droidify.stop1984.SelfUpdate
import com.valdavio.droidify.stop1984.SelfUpdateViewModel
import com.valdavio.droidify.stop1984.SyncOutcome
import com.valdavio.droidify.stop1984.SyncOutcomes
import com.valdavio.droidify.stop1984.UpdateNotices
import com.valdavio.droidify.utility.common.getReleaseFile
import com.valdavio.droidify.utility.common.getReleaseUri
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MainActivity : Hilt_MainActivity() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface CustomUserRepositoryInjector {
        fun settingsRepository(): SettingsRepository
    }

    lateinit var installer: InstallManager

    private val settingsRepositoryLazy = lazy(MainActivityAction(this, 0))
    val settingsRepository: SettingsRepository
        get() = settingsRepositoryLazy.value as SettingsRepository

    val selfUpdateViewModel: SelfUpdateViewModel by viewModels()

    private var permissionStepState by mutableStateOf(FirstRunPermissions.Step.NONE)
    val permissionStep: FirstRunPermissions.Step
        get() = permissionStepState

    fun setPermissionStep(step: FirstRunPermissions.Step) {
        permissionStepState = step
    }

    var changelogNotes: SelfUpdate.Notes? by mutableStateOf(null)

    private var updateNoticesState by mutableStateOf(emptyList<UpdateNotices.Notice>())

    /** Emptying the list also forgets the stored notices, so they are shown only once. */
    var updateNotices: List<UpdateNotices.Notice>
        get() = updateNoticesState
        set(value) {
            updateNoticesState = value
            if (value.isEmpty()) AppIcons.clearNotices(this)
        }

    val notificationPermission: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            lifecycleScope.launch { refreshPermissionStep() }
        }

    /** The system installer's answer to installSelfUpdateManually. */
    val manualSelfUpdate: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                selfUpdateViewModel.manualInstallInProgress = false
                selfUpdateViewModel.dismiss()
            } else {
                selfUpdateViewModel.onManualInstallUnavailable()
            }
        }

    /** Set each time the activity comes to the foreground, cleared by syncOnForeground. */
    var foregroundSyncRequested = false

    private val downloadConnection = Connection(MainActivityServiceCallback(this, 1), MainActivityServiceCallback(this, 2))
    private val syncConnection = Connection(MainActivityServiceCallback(this, 3), MainActivityServiceCallback(this, 4))

    override fun onCreate(savedInstanceState: Bundle?) {
        val themes = settingsRepository.data.map { it.theme to it.dynamicTheme }.distinctUntilChanged()
        // The theme has to be set before any view is made, so the first value is awaited here.
        runBlocking { applyFirstTheme(themes) }
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { recreateOnThemeChange(themes) }
        supportFragmentManager.addFragmentOnAttachListener(MainActivityFragmentAttachListener(this))
        updateNotices = AppIcons.notices(this)
        setContent { MainActivityContent(this) }
        bindService(Intent(this, DownloadService::class.java), downloadConnection, Context.BIND_AUTO_CREATE)
        bindService(Intent(this, SyncService::class.java), syncConnection, Context.BIND_AUTO_CREATE)
        lifecycleScope.launch { selfUpdateViewModel.refreshIndex(false) }
    }

    override fun onStart() {
        super.onStart()
        foregroundSyncRequested = true
        selfUpdateViewModel.syncBinder.value?.let { syncOnForeground(it) }
        lifecycleScope.launch { refreshPermissionStep() }
    }

    override fun onDestroy() {
        unbindService(downloadConnection)
        unbindService(syncConnection)
        super.onDestroy()
    }

    fun hideKeyboard() {
        val view = currentFocus ?: window.decorView
        getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Syncs every enabled repository when a foreground sync was requested, at most once every
     * ForegroundSync.INTERVAL_MS in a process, and keeps the outcome in SyncOutcomes.latest.
     */
    fun syncOnForeground(binder: SyncService.Binder) {
        foregroundSyncRequested = false
        val prefs = getSharedPreferences("stop1984_sync", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        if (ForegroundSync.syncedInThisProcess && now - prefs.getLong("checked_at", 0L) < ForegroundSync.INTERVAL_MS) return
        ForegroundSync.syncedInThisProcess = true
        lifecycleScope.launch {
            val failed = binder.sync(null).await()
            SyncOutcomes.latest.value = if (failed == null) {
                prefs.edit().putLong("checked_at", now).apply()
                SyncOutcome.Checked(now)
            } else {
                SyncOutcome.Failed(failed)
            }
        }
    }

    /**
     * Hands the downloaded release to the system installer. It proceeds only when the sheet is
     * ReadyToInstall and no manual install is in progress; any failed check launches nothing.
     */
    fun installSelfUpdateManually() {
        val vm = selfUpdateViewModel
        val ctx = vm.context
        val intent = vm._ui.value?.takeIf {
            it.sheet == UpdateSheetState.ReadyToInstall && !vm.manualInstallInProgress
        }?.let { st ->
            val apkPath = st.offer.release.cacheFileName
            val apk = getReleaseFile(ctx, apkPath)
            // A missing cached APK turns the sheet Failed instead of opening the
            // installer.
            if (!apk.isFile) {
                vm._ui.value = st.copy(
                    sheet = UpdateSheetState.Failed(
                        "Загрузка не завершилась. Проверьте интернет и свободное место, затем нажмите «Повторить».",
                    ),
                )
                null
            } else {
                val pm = ctx.packageManager
                // Any package installer session for this app's own package counts as an
                // unfinished install and blocks a new one.
                val stuck = pm.packageInstaller.mySessions.any { info ->
                    info.appPackageName == ctx.packageName
                }
                if (stuck) {
                    vm._ui.value = st.copy(
                        sheet = UpdateSheetState.Failed(
                            "Android ещё завершает предыдущую установку. Подождите и нажмите «Повторить».",
                        ),
                    )
                    null
                } else {
                    // The flag is set before launching, so a repeated call is filtered out
                    // by the takeIf above.
                    vm.manualInstallInProgress = true
                    Intent(Intent.ACTION_INSTALL_PACKAGE).apply {
                        data = getReleaseUri(ctx, apkPath)
                        // The read grant lets the installer app open the APK URI, and
                        // EXTRA_RETURN_RESULT asks for a result back through
                        // manualSelfUpdate.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        putExtra(Intent.EXTRA_RETURN_RESULT, true)
                    }
                }
            }
        }
        intent?.let {
            // Both a missing installer activity and a denied launch go to
            // onManualInstallUnavailable.
            try {
                manualSelfUpdate.launch(it)
            } catch (_: ActivityNotFoundException) {
                selfUpdateViewModel.onManualInstallUnavailable()
            } catch (_: SecurityException) {
                selfUpdateViewModel.onManualInstallUnavailable()
            }
        }
    }

    /** Hands a bound service's binder to [onConnected], and null to [onDisconnected] when it goes. */
    private class Connection(
        private val onConnected: (Any?, Any?) -> Any?,
        private val onDisconnected: (Any?, Any?) -> Any?,
    ) : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            onConnected(name, service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            onDisconnected(name, null)
        }
    }
}
