/*
 * Decides which first-run permission prompt MainActivity shows and carries out two related
 * actions. refreshPermissionStep checks notifications first, then battery optimization, then
 * background restrictions, then the auto-update offer. It sets the first step still needed, or
 * Step.NONE, and the dismiss actions in MainActivityAction suppress their steps. enableAutoUpdate
 * writes the auto-update preference, and loadChangelogNotes fills changelogNotes or shows a toast.
 */
package com.valdavio.droidify

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import com.valdavio.droidify.datastore.PreferenceSettingsRepository
import com.valdavio.droidify.stop1984.AppIcons
import com.valdavio.droidify.stop1984.BackgroundAccess
import com.valdavio.droidify.stop1984.FirstRunPermissions.Step
import com.valdavio.droidify.stop1984.NotificationAccess
import com.valdavio.droidify.stop1984.SelfUpdate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// Shows the first permission step the user still has to go through
internal suspend fun MainActivity.refreshPermissionStep() {
    // Reads the current autoUpdate setting once.
    val autoUpdate = this.settingsRepository.data
        .map { it.autoUpdate }
        .distinctUntilChanged().first()
    // Below API 33, or when the permission is granted, notifications count as blocked only if they
    // are disabled for the app or the updates channel is muted; on API 33 and up without the
    // permission, they always count as blocked.
    val notificationsBlocked = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    ) {
        !NotificationManagerCompat.from(this).areNotificationsEnabled() ||
            NotificationAccess.updatesChannelMuted(this)
    } else {
        true
    }
    // Example: on API 34 without the permission and with no dismissal, the notifications step is
    // set and no other check runs.
    val needNotifications = notificationsBlocked &&
        !NotificationAccess.dismissedThisSession
    if (needNotifications) {
        this.setPermissionStep(Step.NOTIFICATIONS)
    } else {
        val powerManager = getSystemService(
            PowerManager::class.java,
        )
        // With no PowerManager the app is treated as not optimized, so the battery step is not
        // shown.
        val batteryOptimized = if (powerManager != null) {
            !powerManager.isIgnoringBatteryOptimizations(packageName)
        } else {
            false
        }
        val needBattery = batteryOptimized && !BackgroundAccess.batteryDismissed
        val needRestrictions = BackgroundAccess.backgroundRestricted(this) &&
            !BackgroundAccess.restrictionsDismissed
        // The offer's dismissal is stored in private shared preferences, so it lasts across app
        // restarts.
        val offerDismissed = getSharedPreferences("stop1984_auto_update_offer", Context.MODE_PRIVATE)
            .getBoolean("dismissed", false)
        val offerAutoUpdate = !autoUpdate && !offerDismissed && !AppIcons.askedThisSession
        // Priority is battery, then restrictions, then the auto-update offer; e.g. if the app is
        // battery optimized but that step was dismissed, and the app is also restricted, the
        // result is Step.RESTRICTIONS.
        this.setPermissionStep(
            if (needBattery) Step.BATTERY
            else if (needRestrictions) Step.RESTRICTIONS
            else if (offerAutoUpdate) Step.AUTO_UPDATE
            else Step.NONE,
        )
    }
}

internal suspend fun MainActivity.enableAutoUpdate() {
    // Casts to the concrete preference repository to edit its DataStore directly, so any other
    // SettingsRepository implementation would throw here.
    val repository = this.settingsRepository as PreferenceSettingsRepository
    repository.dataStore.edit { preferences ->
        preferences[PreferenceSettingsRepository.AUTO_UPDATE] = true
    }
}

internal suspend fun MainActivity.loadChangelogNotes() {
    val notes = SelfUpdate.notes(this)
    // When no notes are available, a short toast says the notes will appear after the list is
    // refreshed, and changelogNotes keeps its previous value.
    if (notes == null) {
        Toast.makeText(
            this,
            "Описание изменений появится после обновления списка",
            Toast.LENGTH_SHORT,
        ).show()
    } else {
        this.changelogNotes = notes
    }
}
