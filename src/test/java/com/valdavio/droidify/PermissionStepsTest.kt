/*
 * Robolectric tests that drive MainActivity through its first-run permission steps in order:
 * notifications, battery, background restrictions and the auto-update offer. Each test launches
 * the activity and waits on permissionStep. It then clicks buttons on the composed screen and
 * checks the started intents, requested permissions, static session flags and stored preferences.
 * newSession resets the static flags before and after every test. restart moves the activity
 * through pause, stop, restart and resume so that it works out the step again.
 */
package com.valdavio.droidify

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.valdavio.droidify.stop1984.AppIcons
import com.valdavio.droidify.stop1984.BackgroundAccess
import com.valdavio.droidify.stop1984.FirstRunPermissions.Step
import com.valdavio.droidify.stop1984.NotificationAccess
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The first-run permission dialogs MainActivity shows and what their buttons do. */
@RunWith(RobolectricTestRunner::class)
class PermissionStepsTest {

    private val app = RuntimeEnvironment.getApplication() as Droidify
    /**
     * One controller per test; activity reads the current instance through it on each access.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private val activity get() = controller.get()
    /**
     * Holds the offer's dismissed flag, which survives across sessions.
     */
    private val offer get() = app.getSharedPreferences("stop1984_auto_update_offer", Context.MODE_PRIVATE)

    // The session flags are static and the class loader is shared between tests.
    @Before
    @After
    fun newSession() {
        NotificationAccess.dismissedThisSession = false
        BackgroundAccess.batteryDismissed = false
        BackgroundAccess.restrictionsDismissed = false
        AppIcons.askedThisSession = false
    }

    @After
    fun finish() = Screen.finish()

    /**
     * Waits until the expected step is reached rather than for a fixed time.
     */
    private fun launch(step: Step) {
        Screen.hostServices(app)
        Screen.started += controller.setup()
        Screen.settle { activity.permissionStep == step }
    }

    /** Brings the activity back to the foreground, which runs refreshPermissionStep again. */
    private fun restart(step: Step) {
        // NONE is forced off first, so waiting for NONE proves the step was worked out again
        // rather than left as it was.
        if (step == Step.NONE) activity.setPermissionStep(Step.BATTERY)
        controller.pause().stop().restart().resume()
        Screen.settle { activity.permissionStep == step }
        assertEquals(step, activity.permissionStep)
    }

    /**
     * The RESTRICTIONS step follows this shadow flag: true brings the step, and false skips it.
     */
    private fun restricted(on: Boolean) = shadowOf(activity.getSystemService(ActivityManager::class.java)).setBackgroundRestricted(on)

    private fun started(action: String): Intent {
        // nextStartedActivity removes the intent it returns, so each call checks a different
        // launch.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(action, intent.action)
        return intent
    }

    @Test
    fun stepsComeInTurnAndTheirFirstButtonsLiftEachLimit() {
        // Without the grant the system reports notifications as disabled.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // With notifications disabled, the first step is NOTIFICATIONS.
        notifications.setNotificationsEnabled(false)
        launch(Step.NOTIFICATIONS)
        assertTrue(Screen.shows("Уведомления"))
        // The first button closes the step while the permission request is pending.
        Screen.click("Разрешить") { activity.permissionStep == Step.NONE }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The grant and the enabled state are set before the result is delivered by hand, so the
        // activity sees them when it moves on.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        notifications.setNotificationsEnabled(true)
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // A granted result moves the activity on to BATTERY by itself.
        Screen.settle { Screen.shows("Работа в фоне") }
        assertEquals(Step.BATTERY, activity.permissionStep)
        Screen.click("Разрешить") { !Screen.shows("Работа в фоне") }
        // The first button asks the system to ignore battery optimization for this package.
        assertEquals("package:${app.packageName}", started("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS").dataString)

        // With optimization ignored and background restricted, the next step is RESTRICTIONS.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        restricted(true)
        restart(Step.RESTRICTIONS)
        Screen.click("Открыть настройки") { !Screen.shows("Фоновые ограничения") }
        // The settings button opens this app's details screen.
        assertEquals("package:${app.packageName}", started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).dataString)

        restricted(false)
        restart(Step.AUTO_UPDATE)
        assertTrue(Screen.shows("Автообновление"))
        val shown = activity
        // The click's condition waits until the setting has been written.
        Screen.click("Включить") { runBlocking { app.settingsRepository.data.first().autoUpdate } }
        assertTrue(runBlocking { app.settingsRepository.data.first().autoUpdate })
        // Answering the offer either way sets AppIcons.askedThisSession; the second test shows the
        // same after Не сейчас.
        assertTrue(AppIcons.askedThisSession)
        // Accepting the offer puts it away for good, ticked or not.
        assertTrue(offer.getBoolean("dismissed", false))
        // With the flags cleared, nothing is left to ask: optimization is ignored, background is
        // unrestricted and the offer is dismissed.
        newSession()
        restart(Step.NONE)
        // Switching auto update on is no theme change.
        assertSame(shown, activity)
    }

    @Test
    fun notNowPutsEachStepOffForTheSessionAndDontRemindForGood() {
        // Without the grant, the first step is NOTIFICATIONS.
        launch(Step.NOTIFICATIONS)
        Screen.click("Не сейчас") { !Screen.shows("Уведомления") }
        assertTrue(NotificationAccess.dismissedThisSession)
        // Не сейчас sets only a session flag, so the next step appears on restart.
        restart(Step.BATTERY)
        Screen.click("Не сейчас") { !Screen.shows("Работа в фоне") }
        assertTrue(BackgroundAccess.batteryDismissed)
        restricted(true)
        restart(Step.RESTRICTIONS)
        Screen.click("Не сейчас") { !Screen.shows("Фоновые ограничения") }
        assertTrue(BackgroundAccess.restrictionsDismissed)
        // Once the restrictions step is put off, the still restricted app moves on to AUTO_UPDATE.
        restart(Step.AUTO_UPDATE)
        Screen.click("Не сейчас") { !Screen.shows("Автообновление") }
        assertTrue(AppIcons.askedThisSession)
        // Without the checkbox ticked, Не сейчас leaves the lasting dismissed flag unset.
        assertFalse(offer.getBoolean("dismissed", false))
        // askedThisSession alone keeps the offer away for the rest of the session.
        restart(Step.NONE)

        AppIcons.askedThisSession = false
        restart(Step.AUTO_UPDATE)
        // Ticks the checkbox by invoking the click action of the first toggleable node.
        Screen.nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        Screen.click("Не сейчас") { !Screen.shows("Автообновление") }
        // With the box ticked, Не сейчас stores dismissed = true.
        assertTrue(offer.getBoolean("dismissed", false))
        // A new session with the first steps put off and restrictions lifted still shows no offer,
        // and auto update was never switched on.
        newSession()
        BackgroundAccess.batteryDismissed = true
        NotificationAccess.dismissedThisSession = true
        restricted(false)
        restart(Step.NONE)
        assertFalse(runBlocking { app.settingsRepository.data.first().autoUpdate })
    }

    @Test
    fun blockedNotificationsOpenTheirSettingsAndEachSettingsScreenFallsBack() {
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        // The permission is granted, yet the updates channel has importance NONE, so the step
        // still appears.
        notifications.createNotificationChannel(NotificationChannel("updates", "Updates", NotificationManager.IMPORTANCE_NONE))
        launch(Step.NOTIFICATIONS)
        Screen.click("Разрешить") { activity.permissionStep == Step.NONE }
        // No runtime request is made; the app's notification settings for this package open
        // instead.
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertEquals(app.packageName, started(Settings.ACTION_APP_NOTIFICATION_SETTINGS).getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // Only the general settings screen can be opened now.
        notifications.deleteNotificationChannel("updates")
        shadowOf(notifications).setNotificationsEnabled(false)
        // checkActivities makes starts fail for intents that resolve to nothing. Only
        // ACTION_SETTINGS, given a resolve entry, can start.
        shadowOf(app).checkActivities(true)
        val settings = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "Settings" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_SETTINGS), settings)
        restart(Step.NOTIFICATIONS)
        Screen.click("Разрешить") { activity.permissionStep == Step.NONE }
        // The fallback opens the general settings screen.
        started(Settings.ACTION_SETTINGS)

        NotificationAccess.dismissedThisSession = true
        restart(Step.BATTERY)
        Screen.click("Разрешить") { activity.permissionStep == Step.NONE }
        // Under checkActivities the battery intent resolves to nothing, so nothing starts, yet the
        // step still closes.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
