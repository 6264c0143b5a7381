package com.valdavio.droidify.work

import android.content.Context
import android.system.Os
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.valdavio.droidify.utility.common.releasesDir
import java.io.File
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

/** Removes downloaded releases that have not been used for [MAX_AGE]. */
class CleanUpWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        cleanupDir(releasesDir(applicationContext), MAX_AGE)
        return Result.success()
    }

    companion object {
        val MAX_AGE = 12.hours

        fun cleanupDir(dir: File, age: Duration) {
            dir.listFiles()?.forEach {
                // A zero or negative age skips the time check, so every entry is deleted.
                if (age > Duration.ZERO) {
                    // Seconds since the epoch, which matches st_atime. Recomputed per entry, so a
                    // long walk moves the cutoff slightly.
                    val threshold = System.currentTimeMillis() / 1000 - age.inWholeSeconds
                    try {
                        val atime = Os.lstat(it.path).st_atime
                        // Anything accessed at or after the cutoff is kept. If lstat fails, the
                        // entry is also kept.
                        if (atime >= threshold) return@forEach
                    } catch (_: Exception) {
                        return@forEach
                    }
                }
                if (it.isDirectory) {
                    cleanupDir(it, age)
                    // Checked again after recursion because the walk may have removed it. delete()
                    // on a directory only succeeds when it is empty, so a directory holding kept
                    // files survives.
                    if (it.isDirectory) it.delete()
                } else {
                    it.delete()
                }
            }
        }
    }
}
