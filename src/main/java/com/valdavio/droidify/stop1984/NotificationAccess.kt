package com.valdavio.droidify.stop1984

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/** Whether update notifications can reach the user, and the way to the settings that decide it. */
object NotificationAccess {

    /** Set when the user put the notifications step off until the next start. */
    @Volatile
    var dismissedThisSession = false

    /** True when the updates channel exists and is switched off. */
    fun updatesChannelMuted(context: Context): Boolean =
        NotificationManagerCompat.from(context).getNotificationChannelCompat("updates")
            ?.importance == NotificationManagerCompat.IMPORTANCE_NONE

    /** Opens this app's notification settings, or its details screen where those are missing. */
    fun openSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            BackgroundAccess.openAppDetails(context)
        }
    }
}
