/*
 * Drives MainActivity's self-update view model against a local TestRepository and checks both the
 * sheet state it exposes and the Russian labels on screen. launch hosts the app's services and
 * waits for the sync binder, sync runs two syncs and waits for each, and offer rewrites the served
 * index to advertise another version. Screen's settle and click helpers idle the app until a given
 * condition holds. The session statics are reset before and after every test, so each test starts
 * as a fresh process would. Several steps depend on how Robolectric's PackageInstaller reports
 * sessions.
 */
package com.valdavio.droidify.stop1984

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import com.valdavio.droidify.Droidify
import com.valdavio.droidify.MainActivity
import com.valdavio.droidify.Screen
import com.valdavio.droidify.TestRepository
import com.valdavio.droidify.compose.updateSheet.UpdateSheetState
import com.valdavio.droidify.data.model.PackageName
import com.valdavio.droidify.installer.model.InstallState
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The self-update sheet, through MainActivity with the app's services and a local repository. */
@RunWith(RobolectricTestRunner::class)
class UpdateSheetTest {

    private val app = RuntimeEnvironment.getApplication() as Droidify

    /** Animations off, as on a test device: else the sheet's indeterminate progress bars never let the looper idle. */
    @Before
    fun noAnimations() {
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @After
    fun finish() = Screen.finish()

    /** A new process: the session flags live in statics that Robolectric may keep between tests. */
    @Before
    @After
    fun newSession() {
        AppIcons.dismissedThisSession = false
        AppIcons.indexRefreshedThisSession = false
        ForegroundSync.syncedInThisProcess = false
    }

    private fun launch(): ActivityController<MainActivity> {
        Screen.hostServices(app)
        // The controller is added to Screen.started before the test waits on its view model.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { Screen.started += it }
        // sync dereferences syncBinder with !!, so launch returns only after the view model has
        // bound it.
        Screen.settle { controller.get().selfUpdateViewModel.syncBinder.value != null }
        return controller
    }

    private val MainActivity.sheet get() = selfUpdateViewModel.ui.value?.sheet

    /** Syncs twice: the view model takes a sync's Finish only once it has handled the one before. */
    private fun MainActivity.sync() = repeat(2) {
        val done = selfUpdateViewModel.syncBinder.value!!.sync(null)
        Screen.settle { done.isCompleted }
    }

    private fun TestRepository.offer(versionCode: Long) {
        val index = File(folder, "index-v1.json")
        // Every "versionCode": N in index-v1.json gets the given number. offer(748), for example,
        // makes the repository advertise 748 at the next sync.
        index.writeText(index.readText().replace(Regex("\"versionCode\": \\d+"), "\"versionCode\": $versionCode"))
    }

    @Test
    fun offersNewerVersionsUnlessSkipped() = TestRepository(app, versionCode = 747).use { repository ->
        val first = launch()
        first.get().sync()
        assertNull(first.get().sheet)

        repository.offer(748)
        first.get().sync()
        Screen.settle { Screen.shows("Не показывать до следующей версии") }
        assertTrue(Screen.shows("Быстрее синхронизация"))
        // Ticking "Don't show until the next version" only sets skipUntilNextVersion; the skipped
        // version code reaches the preferences once the sheet is dismissed.
        Screen.click("Не показывать до следующей версии") { first.get().selfUpdateViewModel.ui.value!!.skipUntilNextVersion }
        Screen.click("Позже") { first.get().sheet == null }
        assertNull(first.get().sheet)
        val prefs = app.getSharedPreferences("stop1984_self_update", Context.MODE_PRIVATE)
        assertEquals(748L, prefs.getLong("skipped_version_code", -1))

        first.pause().stop().destroy()
        // This resets the session flags as a process restart would, so only the stored
        // skipped_version_code can keep 748 hidden.
        newSession()
        val activity = launch().get()
        activity.sync()
        assertNull(activity.sheet)

        repository.offer(749)
        activity.sync()
        assertEquals(749L, activity.selfUpdateViewModel.ui.value?.offer?.release?.versionCode)
        Screen.settle { Screen.shows("Доступно обновление") }
        assertTrue(Screen.shows("Доступно обновление"))
    }

    @Test
    fun downloadShowsProgressCancelsAndInstalls() = TestRepository(app).use { repository ->
        val activity = launch().get()
        Screen.settle { Screen.shows("Доступно обновление") }
        val hold = CountDownLatch(1)
        // The server now sends the first half of the APK and then blocks until the latch is
        // counted down, which holds the download at 0.5 progress.
        repository.server.hold = hold
        val half = UpdateSheetState.Downloading(0.5f, "33 kB из 66 kB")
        // The click waits until both the state and its "33 kB of 66 kB" label show, since the
        // label reaches the screen after the state changes.
        Screen.click("Да") { activity.sheet == half && Screen.shows(half.label!!) }
        assertEquals(half, activity.sheet)
        assertTrue(Screen.shows("Загружаем обновление") && Screen.shows(half.label!!))

        // Cancelling mid-download takes the sheet back to Available, not to Failed.
        Screen.click("Отмена") { Screen.shows("Доступно обновление") }
        assertEquals(UpdateSheetState.Available, activity.sheet)

        // Robolectric reports a committed session installed at once; Android answers later.
        val installer = app.packageManager.packageInstaller
        val callback = shadowOf(installer).allSessionCallbacks.single()
        // With the callback gone, the committed session stays pending, so the sheet can be seen in
        // Installing.
        installer.unregisterSessionCallback(callback)
        Screen.click("Да") { activity.sheet is UpdateSheetState.Downloading }
        // Releasing the latch lets the held download finish, after which the sheet moves to
        // Installing.
        hold.countDown()
        Screen.settle { activity.sheet == UpdateSheetState.Installing }
        assertEquals(UpdateSheetState.Installing, activity.sheet)
        val session = installer.mySessions.single()
        assertEquals(app.packageName, session.appPackageName)

        installer.registerSessionCallback(callback, Handler(Looper.getMainLooper()))
        // Abandoning the session, with the callback registered again, is what moves the sheet to
        // ReadyToInstall with its "Install" button.
        installer.abandonSession(session.sessionId)
        Screen.settle { Screen.shows("Установить") }
        assertEquals(UpdateSheetState.ReadyToInstall, activity.sheet)
        // The install button starts ACTION_INSTALL_PACKAGE for a result, pointing at the app's
        // content provider path for the release's cache file.
        Screen.click("Установить") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, started.intent.action)
        val apk = activity.selfUpdateViewModel.ui.value!!.offer.release.cacheFileName
        assertEquals(Uri.parse("content://${app.packageName}.provider/releases/$apk"), started.intent.data)

        // A RESULT_OK answer to that activity closes the sheet.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        Screen.settle { activity.sheet == null }
        assertNull(activity.sheet)
    }

    @Test
    fun failedDownloadOffersRetryAndAnInstalledUpdateClosesTheSheet() = TestRepository(app).use { repository ->
        val activity = launch().get()
        Screen.settle { Screen.shows("Доступно обновление") }
        val bytes = repository.apk.readBytes()
        // With the APK deleted the server answers 404, so the download fails and the sheet offers
        // "Retry".
        repository.apk.delete()
        Screen.click("Да") { Screen.shows("Повторить") }
        assertTrue(activity.sheet is UpdateSheetState.Failed && Screen.shows("Не удалось обновить"))

        // Robolectric's PackageInstaller reports the committed session installed (setSessionSucceeds).
        repository.apk.writeBytes(bytes)
        // Once the bytes are back, retrying downloads and commits a session that Robolectric
        // reports installed, which closes the sheet and leaves one session for this package.
        Screen.click("Повторить") { activity.sheet == null }
        assertNull(activity.sheet)
        assertEquals(app.packageName, app.packageManager.packageInstaller.mySessions.single().appPackageName)
    }

    @Test
    fun theInstallStatusStartsTheConfirmationAndAnUnreadableApkLeavesNoSessionOpen() {
        // Android answers an app that is not the installer with the confirmation screen to start.
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        // A STATUS_PENDING_USER_ACTION broadcast carries the confirmation intent, and the receiver
        // has to start it.
        app.sendBroadcast(
            Intent("ru.stop1984.manager.intent.action.INSTALL_STATUS").setPackage(app.packageName)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm),
        )
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(confirm.action, started.action)
        // The intent is started from a non-activity context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val packageName = PackageName(app.packageName)
        // Installing a file that does not exist must end in Failed and leave no session open for
        // this package.
        runBlocking { app.installer.install(packageName, File(app.cacheDir, "missing.apk")) }
        assertEquals(InstallState.Failed, app.installer.state.value[packageName])
        assertTrue(app.packageManager.packageInstaller.mySessions.none { it.appPackageName == app.packageName })
    }

    @Test
    fun refreshIndexSyncsOncePerSession() = TestRepository(app).use { repository ->
        ForegroundSync.syncedInThisProcess = true
        app.getSharedPreferences("stop1984_sync", Context.MODE_PRIVATE).edit()
            .putLong("checked_at", System.currentTimeMillis()).commit()
        val activity = launch().get()
        Screen.settle { Screen.shows("Доступно обновление") }
        assertTrue(AppIcons.indexRefreshedThisSession)

        /** Serves [versionCode], runs refreshIndex and tells which version the database then offers. */
        fun refreshOffers(versionCode: Long): Long? {
            repository.offer(versionCode)
            val job = activity.lifecycleScope.launch { activity.selfUpdateViewModel.refreshIndex(false) }
            Screen.settle { job.isCompleted }
            return runBlocking { SelfUpdate.find(app, false) }?.release?.versionCode
        }
        // refreshIndex has already run this session, so serving 749 changes nothing and the
        // database still offers 748.
        assertEquals(748L, refreshOffers(749))
        AppIcons.indexRefreshedThisSession = false
        // With the session flag cleared, refreshIndex fetches again, 750 is offered, and the flag
        // is set once more.
        assertEquals(750L, refreshOffers(750))
        assertTrue(AppIcons.indexRefreshedThisSession)
    }
}
