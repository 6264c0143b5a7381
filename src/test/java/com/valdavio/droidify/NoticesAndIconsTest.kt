/*
 * Robolectric tests of update notices, launcher icon aliases and shortcuts, and the client status
 * summary. A package-replaced broadcast must post notification 7 on the updates channel and store
 * a notice. MainActivity shows that notice once and clears it on dismissal. AppIcons.apply must
 * leave exactly one alias enabled and keep the choice only when every switch succeeds. refresh
 * must change pinned shortcuts and leave dynamic ones alone. clientStatus is checked against
 * installed rows, repository products and stored preferences.
 */
package com.valdavio.droidify

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.os.Looper
import com.valdavio.droidify.database.Database
import com.valdavio.droidify.model.InstalledItem
import com.valdavio.droidify.model.Product
import com.valdavio.droidify.model.Release
import com.valdavio.droidify.model.Repository
import com.valdavio.droidify.stop1984.AppIconVariant
import com.valdavio.droidify.stop1984.AppIcons
import com.valdavio.droidify.stop1984.UpdateNotices
import com.valdavio.droidify.stop1984.clientStatus
import com.valdavio.droidify.stop1984.home.ClientStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.stop1984.manager.R

/** Update notices after a package update, launcher icons, client status. */
@RunWith(RobolectricTestRunner::class)
class NoticesAndIconsTest {

    private val app = RuntimeEnvironment.getApplication() as Droidify

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    fun finish() = Screen.finish()

    @Test
    fun packageReplacedPostsTheUpdatesNotificationAndANoticeShownOnceAtTheNextStart() {
        // setPackage limits delivery to this app. Idling the main looper lets the receiver run
        // before anything is checked.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(7)
        assertEquals("updates", notification.channelId)
        // savedIntent is the Intent inside the PendingIntent, so tapping the notification opens
        // MainActivity.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ComponentName(app, MainActivity::class.java), opens.component)
        // Exactly one notice is stored, with the package name, label and version.
        assertEquals(listOf(UpdateNotices.Notice(app.packageName, "StopManager", "v0.7.47")), AppIcons.notices(app))

        Screen.hostServices(app)
        val activity = Screen.start(opens)
        // Waits until the notice dialog is composed before its body text is checked.
        Screen.settle { Screen.shows("Обновлено") }
        assertTrue(Screen.shows("StopManager v0.7.47"))
        // The dismiss button must clear both the activity's notices and the stored list.
        Screen.click("Понятно") { !Screen.shows("Обновлено") }
        assertTrue(activity.updateNotices.isEmpty() && AppIcons.notices(app).isEmpty())

        // A second start from the same intent shows nothing, because the stored list is now empty.
        Screen.start(opens)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(Screen.shows("Обновлено"))
    }

    @Test
    fun applySwitchesExactlyOneAliasOnAndKeepsTheChoiceOnlyWhenEverySwitchSucceeded() {
        // The enabled state of each alias component, in the order of AppIconVariant.entries.
        fun states() = AppIconVariant.entries.map {
            app.packageManager.getComponentEnabledSetting(ComponentName(app.packageName, "com.valdavio.droidify" + it.alias))
        }
        val choice = app.getSharedPreferences("stop1984_app_icon", Context.MODE_PRIVATE)
        // With nothing stored, DEFAULT is reported.
        assertEquals(AppIconVariant.DEFAULT, AppIcons.current(app))

        assertTrue(AppIcons.apply(app, AppIconVariant.MONO))
        // The two-element result means two variants: DEFAULT's alias is disabled and MONO's is
        // enabled.
        assertEquals(listOf(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.COMPONENT_ENABLED_STATE_ENABLED), states())
        assertEquals("mono", choice.getString("variant", null))
        assertEquals(AppIconVariant.MONO, AppIcons.current(app))

        // The second switch (disabling MONO) fails: DEFAULT is on, yet the kept choice stays.
        var calls = 0
        // calls counts every getPackageManager call on this wrapper, so which switch fails depends
        // on the order of apply's calls.
        val failing = object : ContextWrapper(app) {
            override fun getPackageManager(): PackageManager =
                if (++calls == 2) throw SecurityException() else super.getPackageManager()
        }
        // The failure comes back as false rather than as a thrown SecurityException.
        assertFalse(AppIcons.apply(failing, AppIconVariant.DEFAULT))
        assertEquals("mono", choice.getString("variant", null))
        // current follows the enabled alias, not the stored string: DEFAULT is reported while mono
        // is still kept.
        assertEquals(AppIconVariant.DEFAULT, AppIcons.current(app))
    }

    @Test
    fun refreshUpdatesThePinnedShortcutOnlyAndTheShortcutOpensMainActivity() {
        val shortcuts = app.getSystemService(ShortcutManager::class.java)!!
        shortcuts.setDynamicShortcuts(listOf(AppIcons.build(app, AppIconVariant.DEFAULT).toShortcutInfo()))
        AppIcons.refresh(app, AppIconVariant.MONO)
        // The dynamic shortcut keeps the default icon after refresh.
        assertEquals(R.mipmap.ic_launcher, shortcuts.dynamicShortcuts.single().icon!!.resId)

        shortcuts.removeAllDynamicShortcuts()
        shortcuts.requestPinShortcut(AppIcons.build(app, AppIconVariant.DEFAULT).toShortcutInfo(), null)
        AppIcons.refresh(app, AppIconVariant.MONO)
        val pinned = shortcuts.pinnedShortcuts.single()
        // The pinned shortcut takes the MONO icon.
        assertEquals(R.mipmap.ic_launcher_mono, pinned.icon!!.resId)
        // The pinned shortcut's intent must resolve to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(pinned.intent!!, 0)?.activityInfo?.name)
    }

    @Test
    fun clientStatusReportsTheClientAppFromTheDatabaseAndPreferences() = runBlocking {
        // With no rows and no preferences, the versions are null, the flags false and the time 0.
        assertEquals(ClientStatus(null, null, false, false, false, 0), clientStatus(app))

        // The client is installed at versionCode 12, version 1.2.
        Database.InstalledAdapter.put(InstalledItem("ru.stop1984", "1.2", 12, "s"), true)
        // Each call adds a repository with one release of the client. The version name is 1.(code
        // minus 10), so code 13 gives 1.3.
        fun offer(versionCode: Long, enabled: Boolean, updated: Long) {
            val repository = Database.RepositoryAdapter.put(Repository(address = "http://127.0.0.1:9", name = "r", enabled = enabled, updated = updated))
            val release = Release("1.${versionCode - 10}", versionCode, 1, "c.apk", "h", "s", 23)
            Database.ProductAdapter.putAll(repository.id, listOf(Product(repository.id, "ru.stop1984", "Stop", "", listOf(release))))
        }
        offer(13, enabled = true, updated = 1000)
        // The disabled repository's release at code 15 and time 9000 is ignored: the expected
        // status shows 1.3 and 1000.
        offer(15, enabled = false, updated = 9000)
        val provisioning = app.getSharedPreferences("stop1984_provisioning", Context.MODE_PRIVATE)
        // With a blank temp_activation the fifth field stays false; the value code below turns it
        // true.
        provisioning.edit().putString("temp_activation", " ").commit()
        assertEquals(ClientStatus("1.2", "1.3", true, true, false, 1000), clientStatus(app))

        provisioning.edit().putString("temp_activation", "code").commit()
        // With checked_at stored, the last field becomes 5000 instead of the repository's 1000.
        app.getSharedPreferences("stop1984_sync", Context.MODE_PRIVATE).edit().putLong("checked_at", 5000).commit()
        // The installed 1.3 now matches the best release, so the third field turns false.
        Database.InstalledAdapter.put(InstalledItem("ru.stop1984", "1.3", 13, "s"), true)
        assertEquals(ClientStatus("1.3", "1.3", false, true, true, 5000), clientStatus(app))
    }
}
