/*
 * Turns the system's records of how earlier processes of this package ended into one-line strings.
 * It then assembles them, together with the saved text of the last crash, into a block of report
 * lines with headers. exitLines fetches up to five records and formats each one through exitLine.
 * section takes that output plus the crash text and adds a header only for the parts that are
 * present.
 */
package com.valdavio.droidify.stop1984

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Диагностика: строки о том, как завершались прошлые процессы приложения,
 * и блок с последним падением для отчёта.
 */
object CrashLog {

    fun exitLine(info: ApplicationExitInfo): String {
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(Date(info.timestamp))
        // Known reason constants print as their names; any other value prints as REASON_ followed
        // by its number.
        val reason = when (info.reason) {
            ApplicationExitInfo.REASON_ANR -> "ANR"
            ApplicationExitInfo.REASON_CRASH -> "CRASH"
            ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH_NATIVE"
            ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY_DIED"
            ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE_RESOURCE_USAGE"
            ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT_SELF"
            ApplicationExitInfo.REASON_FREEZER -> "FREEZER"
            ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INITIALIZATION_FAILURE"
            ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"
            ApplicationExitInfo.REASON_OTHER -> "OTHER"
            ApplicationExitInfo.REASON_PACKAGE_STATE_CHANGE -> "PACKAGE_STATE_CHANGE"
            ApplicationExitInfo.REASON_PACKAGE_UPDATED -> "PACKAGE_UPDATED"
            ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION_CHANGE"
            ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"
            ApplicationExitInfo.REASON_USER_REQUESTED -> "USER_REQUESTED"
            ApplicationExitInfo.REASON_USER_STOPPED -> "USER_STOPPED"
            else -> "REASON_${info.reason}"
        }
        // A null description leaves only the importance, and trimEnd removes the space that would
        // otherwise trail it.
        val detail = "importance=${info.importance} ${info.description ?: ""}".trimEnd()
        return "$time $reason pid=${info.pid} $detail"
    }

    fun exitLines(context: Context): List<String> {
        // getHistoricalProcessExitReasons exists only from Android 11 (R), so older devices get an
        // empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return emptyList()
        val am = context.getSystemService(ActivityManager::class.java) ?: return emptyList()
        // Any exception from the query gives an empty list, so the report is still built.
        return runCatching {
            // A pid of 0 asks for every process of the package, and 5 caps how many records come
            // back.
            am.getHistoricalProcessExitReasons(context.packageName, 0, 5)
                .map(::exitLine)
        }.getOrElse { emptyList() }
    }

    /** Строки для отчёта: текст прошлого падения и причины завершения прошлых процессов. */
    internal fun section(crashLog: String?, exits: List<String>): List<String> = buildList {
        crashLog?.let {
            add("--- прошлое падение ---")
            addAll(it.lines())
        }
        if (exits.isNotEmpty()) {
            add("--- как завершались прошлые процессы ---")
            addAll(exits)
        }
        // The current-process header is added only after an earlier section, so with no crash text
        // and no exits the result is empty.
        if (isNotEmpty()) add("--- лог текущего процесса ---")
    }
}
