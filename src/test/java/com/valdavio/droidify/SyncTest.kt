/*
 * Exercises repository sync against a repository served from this machine. One test binds
 * SyncService directly, collects its state flow and checks the stored product, its releases and
 * the failure log. One test writes product rows by hand and drives the changelog sheet through
 * MainActivity. One test checks that foreground sync runs once per process within its interval and
 * records its outcome in SyncOutcomes and shared preferences. Activities each test starts are
 * destroyed by Screen.finish in @After.
 */
package com.valdavio.droidify

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.valdavio.droidify.database.Database
import com.valdavio.droidify.index.RepositoryUpdater
import com.valdavio.droidify.model.Product
import com.valdavio.droidify.model.Release
import com.valdavio.droidify.model.Repository
import com.valdavio.droidify.service.SyncService
import com.valdavio.droidify.stop1984.ForegroundSync
import com.valdavio.droidify.stop1984.SyncOutcome
import com.valdavio.droidify.stop1984.SyncOutcomes
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Repository sync through SyncService, the changelog sheet, foreground sync. */
@RunWith(RobolectricTestRunner::class)
class SyncTest {

    private val app = RuntimeEnvironment.getApplication() as Droidify

    @After
    fun finish() = Screen.finish()

    @Test
    fun syncServiceStoresTheServedRepositoryReportsItsStatesAndNamesTheOneThatFails() {
        // use closes the TestRepository when the block ends, which stops its server.
        TestRepository(app).use { served ->
            // An older release listed first: the stored releases come newest first.
            val index = File(served.folder, "index-v1.json")
            val json = JSONObject(index.readText())
            val packages = json.getJSONObject("packages")
            val older = JSONObject(mapOf("versionName" to "0.7.47", "versionCode" to 747, "apkName" to "m_747.apk", "hash" to "aa", "size" to 10, "signer" to "cafe", "minSdkVersion" to 23))
            // Puts the 747 release ahead of the served 748 one in the package array, so the later
            // release order shows that the sync sorts them.
            packages.put(app.packageName, JSONArray().put(older).put(packages.getJSONArray(app.packageName).get(0)))
            index.writeText(json.toString())
            // Adds a repository at a path the server does not serve and a disabled one at the
            // served address; neither may ever report a Syncing state.
            Database.RepositoryAdapter.put(Repository(address = served.repository.address + "/none", name = "Broken"))
            Database.RepositoryAdapter.put(Repository(address = served.repository.address, name = "Off", enabled = false))
            val intent = Intent(app, SyncService::class.java)
            val binder = Robolectric.buildService(SyncService::class.java, intent).create().get().onBind(intent) as SyncService.Binder
            val states = CopyOnWriteArrayList<SyncService.State>()
            // Unconfined runs the collector in this thread up to its first suspension, so it is
            // subscribed before sync starts and records every state.
            val collector = CoroutineScope(Dispatchers.Unconfined).launch { binder.state.collect { states += it } }
            // The deferred result is the name of the repository that failed, as asserted below.
            val failed = binder.sync(null)
            // Pumps the main looper until the deferred completes or about 10 s pass; cancelling
            // the collector afterwards keeps it from outliving the test.
            Screen.settle { failed.isCompleted }
            collector.cancel()

            assertEquals("Broken", runBlocking { failed.await() })
            assertEquals(SyncService.State.Finish, states.last())
            val syncing = states.filterIsInstance<SyncService.State.Syncing>()
            assertEquals(setOf("Local"), syncing.map { it.repositoryName }.toSet())
            // distinct keeps first occurrences, so every updater stage must show up and in
            // declaration order.
            assertEquals(RepositoryUpdater.Stage.entries, syncing.map { it.stage }.distinct())
            val product = Database.ProductAdapter.get(app.packageName).single()
            val releases = listOf(
                Release("0.7.48", 748, served.apk.length(), served.apk.name, served.hash, served.signer, 23),
                Release("0.7.47", 747, 10, "m_747.apk", "aa", "cafe", 23),
            )
            // The product's whatsNew is the served text, and the releases come newest first: 748,
            // then 747.
            assertEquals(Product(served.repository.id, app.packageName, "StopManager", "0.7.48\nБыстрее синхронизация", releases), product)
            // A nonzero updated stamp shows the served repository was stored as synced.
            assertTrue(Database.RepositoryAdapter.get(served.repository.id)!!.updated > 0)
            val log = File(app.filesDir, "logs/manager.log").readText()
            // The manager log must end with a line naming the failing repository.
            assertTrue(log, log.endsWith(" ошибка синхронизации: Broken\n"))
        }
    }

    @Test
    fun changelogSheetShowsTheNotesByVersionAndClosesOrAToastTellsThereAreNone() {
        // The repository only owns the product rows that offer writes, each with the given
        // whatsNew text.
        val repository = Database.RepositoryAdapter.put(Repository(address = "http://127.0.0.1:9", name = "r"))
        fun offer(whatsNew: String) = Database.ProductAdapter.putAll(
            repository.id,
            listOf(Product(repository.id, app.packageName, "StopManager", whatsNew, listOf(Release("0.7.48", 748, 1, "m.apk", "h", "s", 23)))),
        )
        // Two version-headed sections, so the sheet must list both versions, each with its own
        // notes.
        offer("0.7.48\nБыстрее синхронизация\n\n0.7.47\nИсправлен вход")
        Screen.hostServices(app)
        val activity = Screen.start()

        // loadChangelogNotes is called directly; settle then lets Compose draw the sheet.
        runBlocking { activity.loadChangelogNotes() }
        Screen.settle { Screen.shows("Исправлен вход") }
        val texts = Screen.texts()
        val sheet = listOf("Что нового", "Установлена версия 0.7.47", "0.7.48", "Быстрее синхронизация", "0.7.47", "Исправлен вход")
        // Filtering all screen texts down to the expected ones checks their order without
        // depending on the rest of the screen.
        assertEquals(sheet, texts.filter { it in sheet })
        // Closing must clear changelogNotes and take the sheet off the screen.
        Screen.click("Закрыть") { !Screen.shows("Что нового") }
        assertNull(activity.changelogNotes)
        assertFalse(Screen.shows("Что нового"))

        // Whitespace-only notes give nothing to show, so a toast appears instead and
        // changelogNotes stays null.
        offer(" \n")
        runBlocking { activity.loadChangelogNotes() }
        assertEquals("Описание изменений появится после обновления списка", ShadowToast.getTextOfLatestToast())
        assertNull(activity.changelogNotes)
    }

    @Test
    fun foregroundSyncRunsOnceWithinTheIntervalAndRecordsItsOutcome() {
        // Resets the process-wide flag and shared outcome, which earlier tests in the same process
        // may have set.
        ForegroundSync.syncedInThisProcess = false
        SyncOutcomes.latest.value = null
        val prefs = app.getSharedPreferences("stop1984_sync", Context.MODE_PRIVATE)
        Screen.hostServices(app)
        val served = TestRepository(app)
        Screen.start()
        // The first start syncs and records a Checked outcome whose time is also persisted as
        // checked_at.
        Screen.settle { SyncOutcomes.latest.value != null }
        val checked = SyncOutcomes.latest.value as SyncOutcome.Checked
        assertEquals(checked.at, prefs.getLong("checked_at", 0))

        // Started again within the interval: no sync (one would store a later check).
        Screen.start()
        // Runs the main looper so the second start makes its sync decision before the server
        // closes.
        shadowOf(Looper.getMainLooper()).idle()
        // With the server closed, any further sync must fail.
        served.close()
        // A new process syncs whatever the interval; the closed server makes it fail.
        ForegroundSync.syncedInThisProcess = false
        Screen.start()
        Screen.settle { SyncOutcomes.latest.value is SyncOutcome.Failed }
        // The failure names the repository, and checked_at keeps the first check's time, so
        // neither the second start nor the failed sync stored a new check.
        assertEquals(SyncOutcome.Failed("Local"), SyncOutcomes.latest.value)
        assertEquals(checked.at, prefs.getLong("checked_at", 0))
    }
}
