/*
 * Starts the app under Robolectric the way a launcher does. It first checks that the application
 * object has built its settings, installer, downloader, HTTP client, WorkManager factory and crash
 * handler. It then opens MainActivity against a locally served repository and waits for the update
 * text to show.
 */
package com.valdavio.droidify

import androidx.work.Configuration
import com.valdavio.droidify.stop1984.CrashLogUncaughtHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.stop1984.manager.R

/** The app's start, as the launcher does it; prints what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun finish() = Screen.finish()

    @Test
    fun launcherStartsTheAppAndItsScreen() {
        val app = RuntimeEnvironment.getApplication() as Droidify
        assertNotNull(app.settingsRepository)
        assertNotNull(app.installer)
        assertNotNull(app.downloader)
        assertNotNull(app.httpClient)
        assertNotNull((app as Configuration.Provider).workManagerConfiguration.workerFactory)
        // Startup must have replaced the default uncaught-exception handler with the crash-log
        // one.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashLogUncaughtHandler)

        // Hosted before the activity starts, so its bindService calls reach real service
        // instances.
        Screen.hostServices(app)
        TestRepository(app).use {
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Screen.start(launch)
            Screen.settle { Screen.shows("Доступно обновление") }

            assertEquals(R.style.Theme_Main_Light, activity.themeResId)
            println("Screen:\n" + Screen.texts().joinToString("\n") { "  $it" })
            assertTrue(Screen.shows("Доступно обновление"))
        }
    }
}
