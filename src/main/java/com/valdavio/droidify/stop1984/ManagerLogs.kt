package com.valdavio.droidify.stop1984

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Records [text] as a dated line of the manager's log, the current-process part of a report that
 * follows CrashLog's sections.
 */
fun managerLogsSend(context: Context, text: String) {
    val file = File(context.filesDir, "logs/manager.log")
    file.parentFile?.mkdirs()
    val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(Date())
    file.appendText("$time $text\n")
}
