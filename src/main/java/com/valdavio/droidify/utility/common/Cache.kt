package com.valdavio.droidify.utility.common

import android.content.Context
import android.net.Uri
import android.os.Build
import android.system.Os
import androidx.core.content.FileProvider
import java.io.File

/** The folder of downloaded release files. */
fun releasesDir(context: Context): File = File(context.cacheDir, "releases")

fun getReleaseFile(context: Context, fileName: String): File {
    val base = releasesDir(context)
    // An existing directory is reused. Failing to create it is fatal.
    if (!base.isDirectory && !base.mkdirs()) throw RuntimeException()
    val file = File(base, fileName)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // Each parentFile!! throws if the cache directory has fewer than two ancestors.
        // The walk stops below this directory and never changes its mode.
        val root = context.cacheDir.parentFile!!.parentFile!!
        // Adds world execute to directories and world read to files up to the app data directory
        generateSequence(file) { it.parentFile }
            .takeWhile { it != root }
            .forEach {
                if (it.isDirectory) {
                    val mode = Os.stat(it.path).st_mode and 4095
                    val newMode = mode or 73
                    // chmod runs only when a bit is actually missing, so repeat calls make
                    // no system calls beyond stat.
                    if (newMode != mode) Os.chmod(it.path, newMode)
                } else if (it.isFile) {
                    val mode = Os.stat(it.path).st_mode and 4095
                    val newMode = mode or 292
                    if (newMode != mode) Os.chmod(it.path, newMode)
                }
            }
    }
    return file
}

/** A content URI of a downloaded release that the system installer may read. */
fun getReleaseUri(context: Context, fileName: String): Uri =
    FileProvider.getUriForFile(context, "${context.packageName}.provider", getReleaseFile(context, fileName))
