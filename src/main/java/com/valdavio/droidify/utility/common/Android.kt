/*
 * Context helpers: one reports whether battery optimization is already ignored for this package,
 * and one registers a notification channel.
 */
package com.valdavio.droidify.utility.common

import android.content.Context
import android.os.PowerManager
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

/** Whether the system already lets this app run without battery optimization. */
val Context.isIgnoreBatteryEnabled: Boolean
    get() = getSystemService(PowerManager::class.java)?.isIgnoringBatteryOptimizations(packageName) == true

/**
 * Builds a channel of default importance with the given id and visible name, then registers it
 * through NotificationManagerCompat.
 */
fun Context.createNotificationChannel(id: String, name: String) {
    NotificationManagerCompat.from(this).createNotificationChannel(
        NotificationChannelCompat.Builder(id, NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(name)
            .build(),
    )
}
