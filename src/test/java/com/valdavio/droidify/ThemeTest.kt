/*
 * Checks that MainActivity's theme follows the stored settings. With the night qualifier and
 * nothing stored, the dark theme is picked. Writing THEME and DYNAMIC_THEME into the preferences
 * DataStore must destroy the activity and put a new one in the controller with the dynamic dark
 * theme.
 */
package com.valdavio.droidify

import com.valdavio.droidify.datastore.PreferenceSettingsRepository
import com.valdavio.droidify.datastore.PreferenceSettingsRepository.Companion.DYNAMIC_THEME
import com.valdavio.droidify.datastore.PreferenceSettingsRepository.Companion.THEME
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.stop1984.manager.R

/** The stored theme picks MainActivity's theme, and changing it recreates the activity. */
@RunWith(RobolectricTestRunner::class)
class ThemeTest {

    private val app = RuntimeEnvironment.getApplication() as Droidify

    @After
    fun finish() = Screen.finish()

    /**
     * Edits the DataStore behind the app's settings repository directly, blocking until the write
     * completes.
     */
    private fun store(change: (MutablePreferences) -> Unit) =
        runBlocking { (app.settingsRepository as PreferenceSettingsRepository).dataStore.edit(change) }

    @Test
    @Config(qualifiers = "night")
    fun storedThemePicksTheActivityThemeAndAChangeRecreatesIt() {
        Screen.hostServices(app)
        // Built directly rather than through Screen.start, so the test keeps the controller;
        // adding it to Screen.started still lets @After destroy it.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { Screen.started += it }
        // The system theme follows night mode.
        assertEquals(R.style.Theme_Main_Dark, controller.get().themeResId)

        val first = controller.get()
        store { it[THEME] = "DARK"; it[DYNAMIC_THEME] = true }
        // A different instance in the controller shows the activity was recreated; the old one
        // must then be destroyed.
        Screen.settle { controller.get() !== first }
        assertTrue(first.isDestroyed)
        assertEquals(R.style.Theme_Main_DynamicDark, controller.get().themeResId)
    }
}
