package com.valdavio.droidify.stop1984

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager

@RunWith(RobolectricTestRunner::class)
class CrashLogTest {

    @Test
    fun handlerWritesTheDatedStackThenHandsOn() {
        val file = File(Files.createTempDirectory("crash").toFile(), "logs/crash.txt")
        var handedOn: Throwable? = null
        val previous = Thread.UncaughtExceptionHandler { _, error -> handedOn = error }
        val error = IllegalStateException("boom")

        CrashLogUncaughtHandler(previous, file).uncaughtException(Thread.currentThread(), error)

        val text = file.readText()
        assertTrue(text, text.matches(Regex("""(?s)\d{4}-\d\d-\d\d \d\d:\d\d:\d\d [+-]\d{4} v0\.7\.47, поток .+\n.*IllegalStateException: boom.*""")))
        assertSame(error, handedOn)
    }

    @Test
    fun handlerHandsOnEvenWhenTheFileCannotBeWritten() {
        val blocker = Files.createTempFile("crash", "").toFile()
        var handedOn = false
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
        assertTrue(lines.any { it.matches(Regex(""".+ CRASH pid=42 importance=100 crashed""")) })
        assertTrue(lines.any { it.matches(Regex(""".+ REASON_99 pid=7 importance=400""")) })
    }

    @Test
    fun sectionAddsHeadersOnlyForPresentParts() {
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
