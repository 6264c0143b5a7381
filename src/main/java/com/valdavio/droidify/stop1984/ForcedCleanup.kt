/*
 * Enqueues a single CleanUpWorker run under a fixed unique work name and logs that it was queued.
 */
package com.valdavio.droidify.stop1984

import android.content.Context
import android.util.Log

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.valdavio.droidify.work.CleanUpWorker

fun enqueueForcedCleanup(context: Context) {
    val request = OneTimeWorkRequestBuilder<CleanUpWorker>()
        .build()
    // KEEP drops this request while an earlier forced cleanup with the same name is still
    // unfinished.
    WorkManager.getInstance(context).enqueueUniqueWork(
        "CleanUpWorker.force",
        ExistingWorkPolicy.KEEP,
        request
    )
    Log.i("CleanUpWorker", "Forced cleanup enqueued")
}
