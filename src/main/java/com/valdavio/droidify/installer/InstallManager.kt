/*
 * Installs an APK by copying it into a PackageInstaller session and committing that session with a
 * broadcast PendingIntent. The broadcast receiver only opens the system confirmation screen when
 * the installer asks for user action. The session callback then reports the final outcome on the
 * main thread. The `sessions` map links a session id back to its package: install() fills it, and
 * whichever of onFinished or the failure path removes an entry first acts on it. Each step writes
 * the package's entry in the `state` map.
 */
package com.valdavio.droidify.installer

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.valdavio.droidify.data.model.PackageName
import com.valdavio.droidify.datastore.SettingsRepository
import com.valdavio.droidify.installer.model.InstallState
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Installs downloaded APKs through a PackageInstaller session and keeps each package's install
 * state; the session's outcome arrives through its callback.
 */
class InstallManager(
    private val context: Context,
    private val settingsRepository: SettingsRepository,
) {
    /**
     * Holds one entry per package. Each change builds a new map, so collectors always see a
     * complete snapshot.
     */
    private val _state = MutableStateFlow<Map<PackageName, InstallState>>(emptyMap())
    val state: StateFlow<Map<PackageName, InstallState>> = _state.asStateFlow()

    /**
     * Written by install() on an IO thread and read by the callback on the main looper, which is
     * why it must allow concurrent access.
     */
    private val sessions = ConcurrentHashMap<Int, PackageName>()
    private val packageInstaller = context.packageManager.packageInstaller

    init {
        packageInstaller.registerSessionCallback(
            object : PackageInstaller.SessionCallback() {
                override fun onCreated(sessionId: Int) = Unit
                override fun onBadgingChanged(sessionId: Int) = Unit
                override fun onActiveChanged(sessionId: Int, active: Boolean) = Unit
                override fun onProgressChanged(sessionId: Int, progress: Float) = Unit
                override fun onFinished(sessionId: Int, success: Boolean) {
                    // Sessions this manager did not create, or that the catch block already
                    // abandoned, are absent from the map and are ignored.
                    val packageName = sessions.remove(sessionId) ?: return
                    set(packageName, if (success) InstallState.Installed else InstallState.Failed)
                }
            },
            Handler(Looper.getMainLooper()),
        )
        // The session waits for the user's confirmation; its status broadcast carries that screen.
        ContextCompat.registerReceiver(
            context,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A broadcast without a status counts as a failure, so it never opens a
                    // confirmation screen.
                    val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                    @Suppress("DEPRECATION")
                    val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                    // Other statuses need nothing here, since the final result arrives through
                    // onFinished.
                    if (status == PackageInstaller.STATUS_PENDING_USER_ACTION && confirm != null) {
                        // NEW_TASK is needed because the receiver's context is not an activity.
                        context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
            },
            IntentFilter(ACTION_INSTALL_STATUS),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }

    /**
     * Drops the entry entirely, so the package then has no state rather than a finished one.
     */
    fun remove(packageName: PackageName) {
        _state.update { it - packageName }
    }

    /**
     * The function returns once the commit is handed to the installer, not when installation ends.
     * The state goes to Pending before the session exists and to Installing once it is open.
     */
    suspend fun install(packageName: PackageName, apk: File) = withContext(Dispatchers.IO) {
        set(packageName, InstallState.Pending)
        // -1 means no session was created yet, so the catch block has nothing to abandon.
        var sessionId = -1
        try {
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            params.setAppPackageName(packageName.name)
            sessionId = packageInstaller.createSession(params)
            // The session is registered before commit so that onFinished can map its id back to
            // this package.
            sessions[sessionId] = packageName
            packageInstaller.openSession(sessionId).use { session ->
                set(packageName, InstallState.Installing)
                apk.inputStream().use { input ->
                    session.openWrite(apk.name, 0, apk.length()).use { output ->
                        input.copyTo(output)
                        // Makes sure the written bytes are flushed to disk before the session is
                        // committed.
                        session.fsync(output)
                    }
                }
                // Restricting the intent to this app's package lets it reach the receiver
                // registered as not exported.
                val status = Intent(ACTION_INSTALL_STATUS).setPackage(context.packageName)
                // Using sessionId as the request code keeps a separate PendingIntent per session.
                // The mutable flag lets the installer add the status and confirmation-intent
                // extras.
                session.commit(
                    PendingIntent.getBroadcast(context, sessionId, status, PendingIntent.FLAG_MUTABLE).intentSender,
                )
            }
        } catch (e: Exception) {
            // An open session would block the manual install that the sheet offers next.
            if (sessionId != -1 && sessions.remove(sessionId) != null) packageInstaller.abandonSession(sessionId)
            set(packageName, InstallState.Failed)
        }
    }

    /**
     * update applies the change atomically, so concurrent calls for different packages don't lose
     * each other's entries.
     */
    private fun set(packageName: PackageName, state: InstallState) {
        _state.update { it + (packageName to state) }
    }

    private companion object {
        /**
         * Used both as the sent intent's action and as the receiver's filter, so the two must stay
         * identical.
         */
        const val ACTION_INSTALL_STATUS = "ru.stop1984.manager.intent.action.INSTALL_STATUS"
    }
}
