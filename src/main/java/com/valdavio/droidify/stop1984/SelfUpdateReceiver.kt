/*
 * Handles the system broadcast sent after this package is replaced by an update. It ensures the
 * updates channel exists, then posts a notification that opens MainActivity and closes itself when
 * tapped. Finally it passes the package name, a label and the version to AppIcons.record, which
 * runs even when no NotificationManager is available.
 */
package com.valdavio.droidify.stop1984

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.ContextThemeWrapper

import androidx.core.app.NotificationCompat

import com.valdavio.droidify.MainActivity
import com.valdavio.droidify.utility.common.createNotificationChannel
import com.valdavio.droidify.utility.common.extension.getColorFromAttr

import ru.stop1984.manager.R

/**
 * После обновления самого приложения показывает уведомление с установленной
 * версией и передаёт её в [AppIcons].
 */
class SelfUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action delivered to this receiver is ignored.
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return

        val channelName = context.getString(R.string.updates)
        // The channel must exist before notify, because from Android 8 a notification on a missing
        // channel is not shown.
        context.createNotificationChannel("updates", channelName)

        val manager = context.getSystemService(NotificationManager::class.java)
        if (manager != null) {
            val notification = NotificationCompat.Builder(context, "updates")
                .apply {
                    setSmallIcon(R.drawable.ic_new_releases)
                    setContentTitle("Менеджер обновлён")
                    setContentText("Установлена версия v0.7.47")
                    // The accent comes from colorPrimary of the light main theme, not from the
                    // context's own theme.
                    setColor(
                        ContextThemeWrapper(context, R.style.Theme_Main_Light)
                            .getColorFromAttr(android.R.attr.colorPrimary).defaultColor
                    )
                    setAutoCancel(true)
                    // FLAG_IMMUTABLE is required from Android 12. FLAG_UPDATE_CURRENT refreshes an
                    // existing matching PendingIntent instead of creating a new one.
                    setContentIntent(
                        android.app.PendingIntent.getActivity(
                            context,
                            0,
                            Intent(context, MainActivity::class.java),
                            android.app.PendingIntent.FLAG_IMMUTABLE or
                                android.app.PendingIntent.FLAG_UPDATE_CURRENT,
                        )
                    )
                }
                .build()
            // Because the id is fixed, a later update replaces this notification rather than
            // stacking a second one.
            manager.notify(7, notification)
        }

        AppIcons.record(context, "ru.stop1984.manager", "StopManager", "v0.7.47")
    }
}
