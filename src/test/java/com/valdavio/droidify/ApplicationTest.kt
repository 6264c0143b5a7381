/*
 * Robolectric tests of the running application. The first test builds a second singleton component
 * over a temp files folder to check that an old JSON settings file is migrated on first read. It
 * then edits the app's own DataStore and reads the settings back. The second test installs a
 * capturing default handler, runs onCreate and throws on a thread, then checks the crash file and
 * that the error is passed on. The third test ages files in the releases folder, enqueues the
 * forced clean-up and waits until that unique work finishes.
 */
package com.valdavio.droidify

import android.content.ContextWrapper
import android.system.Os
import android.system.StructStat
import androidx.datastore.preferences.core.edit
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.valdavio.droidify.datastore.PreferenceSettingsRepository
import com.valdavio.droidify.datastore.Settings
import com.valdavio.droidify.datastore.model.ProxyPreference
import com.valdavio.droidify.datastore.model.ProxyType
import com.valdavio.droidify.datastore.model.Theme
import com.valdavio.droidify.stop1984.enqueueForcedCleanup
import com.valdavio.droidify.utility.common.releasesDir
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.io.File
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Paths
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** What the running application does: settings, crash file, forced clean-up. */
@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    private val app = RuntimeEnvironment.getApplication() as Droidify

    @Test
    fun settingsAreMigratedFromTheEarlierFileAtFirstReadThenReadAndWritten() = runBlocking {
        // A data folder of its own, so this component's stores don't meet the running app's.
        val files = Files.createTempDirectory("files").toFile()
        // The datastore folder must exist, or writing the JSON file below would fail.
        File(files, "datastore").mkdirs()
        File(files, "datastore/settings.json")
            .writeText("""{"theme": "DARK", "autoUpdate": true, "proxy": {"type": "HTTP", "host": "h", "port": 8080}}""")
        // Only getFilesDir is overridden; everything else still comes from the real application.
        val context = object : ContextWrapper(app) {
            override fun getFilesDir() = files
        }
        // A separate component, so its settings repository reads the temp folder instead of the
        // app's store.
        val component = DaggerDroidify_HiltComponents_SingletonC.SingletonCImpl(ApplicationContextModule(context))
        val migrated = component.provideSettingsRepositoryProvider.get() as PreferenceSettingsRepository
        // The three values from the JSON must survive the migration; every other field stays at
        // its Settings default.
        val old = Settings(theme = Theme.DARK, autoUpdate = true, proxy = ProxyPreference(ProxyType.HTTP, "h", 8080))
        assertEquals(old, migrated.data.first())

        // The app's own store: written through its DataStore and read back as settings.
        val settings = app.settingsRepository as PreferenceSettingsRepository
        // Robolectric gives each test a new application, so this store starts empty and reads as
        // default Settings.
        assertEquals(Settings(), settings.data.first())
        // Raw keys are written past the repository, which tests the mapping from keys to fields.
        // THEME holds the enum's name.
        settings.dataStore.edit {
            it[PreferenceSettingsRepository.AUTO_UPDATE] = true
            it[PreferenceSettingsRepository.THEME] = Theme.LIGHT.name
        }
        assertEquals(Settings(theme = Theme.LIGHT, autoUpdate = true), settings.data.first())
        // The edit must also reach disk as a nonempty preferences_pb file.
        assertTrue(File(app.filesDir, "datastore/settings.preferences_pb").length() > 0)
    }

    @Test
    fun anUncaughtExceptionAfterStartLandsInTheCrashFileAndIsHandedOn() {
        // The JVM-wide handler is restored in finally, so later tests don't inherit the capturing
        // one.
        val original = Thread.getDefaultUncaughtExceptionHandler()
        var handedOn: Throwable? = null
        try {
            // Records whatever the app's handler passes on.
            Thread.setDefaultUncaughtExceptionHandler { _, error -> handedOn = error }
            // onCreate runs after the capturing handler is set, so the handler the app installs
            // can hand errors on to it.
            app.onCreate()
            val error = IllegalStateException("boom")
            // The uncaught handler runs on the dying thread before join returns, so the crash file
            // is written before it is read.
            thread(name = "worker") { throw error }.join()

            val text = Droidify.crashFile(app).readText()
            // The text must name the thread and contain the exception class and message. Passing
            // text as the message shows it on failure.
            assertTrue(text, text.contains("v0.7.47, поток worker\n") && text.contains("IllegalStateException: boom"))
            // The very same Throwable instance must reach the earlier handler.
            assertSame(error, handedOn)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
    }

    @Test
    @Config(shadows = [AccessTimes::class])
    fun forcedCleanupRunsCleanUpWorkerWhichRemovesOnlyReleasesUnusedFor12Hours() {
        // Ages in milliseconds: 13 hours is past CleanUpWorker.MAX_AGE of 12 hours, while 11 hours
        // and 1 hour are within it.
        val hour = TimeUnit.HOURS.toMillis(1)
        // Sets the access time hoursAgo hours back; the AccessTimes shadow's lstat then reports it
        // to cleanupDir.
        fun used(file: File, hoursAgo: Int) = file.apply {
            Files.setAttribute(toPath(), "lastAccessTime", FileTime.fromMillis(System.currentTimeMillis() - hoursAgo * hour))
        }
        val releases = releasesDir(app)
        File(releases, "part").mkdirs()
        val old = used(File(releases, "old.apk").apply { writeText("o") }, 13)
        val fresh = used(File(releases, "fresh.apk").apply { writeText("f") }, 11)
        val oldInPart = used(File(releases, "part/old.apk").apply { writeText("o") }, 13)
        val freshInPart = used(File(releases, "part/fresh.apk").apply { writeText("f") }, 1)
        // The folder is aged after its files are written. At 13 hours it is walked into rather
        // than kept.
        val part = used(File(releases, "part"), 13)
        val gone = used(File(releases, "gone").apply { mkdirs() }, 13)

        enqueueForcedCleanup(app)
        val work = WorkManager.getInstance(app)
        // singleOrNull gives null until exactly one work entry exists under that unique name.
        fun state() = work.getWorkInfosForUniqueWork("CleanUpWorker.force").get().singleOrNull()?.state
        Screen.settle { state()?.isFinished == true }

        assertEquals(WorkInfo.State.SUCCEEDED, state())
        // Trace: old.apk and part/old.apk are deleted. gone is an empty 13-hour folder, so its
        // delete succeeds. part still holds fresh.apk, so its delete fails.
        assertFalse(old.exists() || oldInPart.exists() || gone.exists())
        // A folder holding a fresh file stays, with that file.
        assertTrue(fresh.exists() && part.exists() && freshInPart.exists())
    }

    /** Robolectric's stat gives every file an access time of 0; this lstat gives the file's own. */
    @Implements(Os::class)
    class AccessTimes {
        companion object {
            @JvmStatic
            @Implementation
            fun lstat(path: String): StructStat {
                // Every field except the access time comes from the ordinary stat.
                val s = Os.stat(path)
                // NOFOLLOW_LINKS matches lstat, which reads a link itself; the time is cut to
                // whole seconds, as st_atime is.
                val atime = Files.readAttributes(Paths.get(path), BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS)
                    .lastAccessTime().to(TimeUnit.SECONDS)
                // The arguments follow StructStat's constructor order, with st_atime as the only
                // replaced value.
                return StructStat(
                    s.st_dev, s.st_ino, s.st_mode, s.st_nlink, s.st_uid, s.st_gid, s.st_rdev, s.st_size,
                    atime, s.st_mtime, s.st_ctime, s.st_blksize, s.st_blocks,
                )
            }
        }
    }
}
