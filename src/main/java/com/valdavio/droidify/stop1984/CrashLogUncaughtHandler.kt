/*
 * Wraps the uncaught-exception handler that was installed before it. It first writes a timestamped
 * stack trace and the thread name to a file, then passes the same thread and error on to that
 * earlier handler, which still ends the process.
 */
package com.valdavio.droidify.stop1984

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Ловит необработанное исключение и пишет стек в [file] ДО того, как стандартный
 * обработчик закроет процесс.
 */
internal class CrashLogUncaughtHandler(
    private val previous: Thread.UncaughtExceptionHandler?,
    private val file: File,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
        try {
            val text = buildString {
                // формат даты — с латинской локалью
                append(
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US)
                        .format(Date(System.currentTimeMillis())),
                )
                append(" v0.7.47, поток ").append(thread.name).append('\n')
                append(error.stackTraceToString())
            }.take(64_000)
            file.parentFile?.mkdirs()
            file.writeText(text)
        } catch (ignored: Throwable) {
            // в обработчике падать нельзя — ложимся тихо, штатное завершение важнее
        }
        // This call sits outside the try, so the earlier handler runs even if writing the file
        // failed.
        previous?.uncaughtException(thread, error)
    }
}
