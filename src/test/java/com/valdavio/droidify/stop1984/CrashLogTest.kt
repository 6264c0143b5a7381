/*
 * Tests the crash-log pieces. The uncaught handler must pass the exception on even when its file
 * cannot be written. exitLines formats the process exits recorded in Robolectric's ActivityManager
 * shadow, and section adds each header only when its part is present.
 */
package com.valdavio.droidify.stop1984

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager

@RunWith(RobolectricTestRunner::class)
class CrashLogTest {

    @Test
    fun handlerHandsOnEvenWhenTheFileCannotBeWritten() {
        // A plain file used as the parent directory makes writing crash.txt fail.
        val blocker = Files.createTempFile("crash", "").toFile()
        var handedOn = false
        // The first argument is the handler the exception is passed on to; the flag records that
        // it ran.
        CrashLogUncaughtHandler({ _, _ -> handedOn = true }, File(blocker, "crash.txt"))
            .uncaughtException(Thread.currentThread(), RuntimeException())
        assertTrue(handedOn)
    }

    @Test
    fun exitLinesFormatTheRecordedExits() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(ActivityManager::class.java)
        val shadow = shadowOf(manager) as ShadowActivityManager
        shadow.addApplicationExitInfo(
            ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setPid(42)
                .setReason(ApplicationExitInfo.REASON_CRASH)
                .setImportance(100)
                .setDescription("crashed")
                .setTimestamp(0L)
                .build(),
        )
        // Reason 99 has no name, so its line reads REASON_99, and without a description the line
        // ends at the importance.
        shadow.addApplicationExitInfo(
            ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setPid(7)
                .setReason(99)
                .setImportance(400)
                .setTimestamp(0L)
                .build(),
        )

        val lines = CrashLog.exitLines(context)

        assertEquals(2, lines.size)
        // Any prefix is allowed before the reason, so the test does not depend on how the
        // timestamp is printed.
        assertTrue(lines.any { it.matches(Regex(""".+ CRASH pid=42 importance=100 crashed""")) })
        assertTrue(lines.any { it.matches(Regex(""".+ REASON_99 pid=7 importance=400""")) })
    }

    @Test
    fun sectionAddsHeadersOnlyForPresentParts() {
        // Nothing present gives no lines; a previous crash is split into lines under its header,
        // and either part is followed by the current-process header.
        assertEquals(emptyList<String>(), CrashLog.section(null, emptyList()))
        assertEquals(
            listOf("--- прошлое падение ---", "a", "b", "--- лог текущего процесса ---"),
            CrashLog.section("a\nb", emptyList()),
        )
        assertEquals(
            listOf("--- как завершались прошлые процессы ---", "exit", "--- лог текущего процесса ---"),
            CrashLog.section(null, listOf("exit")),
        )
    }
}
