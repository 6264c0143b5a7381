/*
 * Runs one of several small MainActivity actions, chosen by an integer id, so one callable class
 * can serve as the handler for many callbacks. Id 0 returns the settings repository, and ids 1 and
 * 2 clear the changelog notes and update notices. Ids 3 to 7, and any other id, first hide the
 * permission prompt with Step.NONE. Then they either open a request or settings screen, or set a
 * dismissal flag that refreshPermissionStep checks before it offers that step again.
 */
package com.valdavio.droidify

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.valdavio.droidify.stop1984.BackgroundAccess
import com.valdavio.droidify.stop1984.FirstRunPermissions.Step
import com.valdavio.droidify.stop1984.NotificationAccess
import com.valdavio.droidify.utility.common.SdkCheck
import com.valdavio.droidify.utility.common.isIgnoreBatteryEnabled
import dagger.hilt.android.EntryPointAccessors

/**
 * actionId picks the branch in invoke; any value outside 0 to 7, including a negative one, falls
 * to the background restrictions dismissal.
 */
class MainActivityAction(
    val activity: MainActivity,
    val actionId: Int,
) : Function0<Any> {
    /**
     * Returns the repository for id 0 and Unit for every other id, so callers can treat all ids
     * except 0 as plain actions.
     */
    override fun invoke(): Any {
        when (actionId) {
            0 -> {
                // Gets the repository from the application-wide Hilt component through the entry
                // point interface declared on MainActivity.
                val entryPoint = EntryPointAccessors.fromApplication(
                    activity,
                    MainActivity.CustomUserRepositoryInjector::class.java,
                )
                return entryPoint.settingsRepository()
            }
            1 -> {
                activity.changelogNotes = null
                return Unit
            }
            2 -> {
                activity.updateNotices = emptyList()
                return Unit
            }
            3 -> {
                // The prompt is hidden before choosing how to ask, so it goes away whether the
                // runtime dialog or the settings screen opens.
                activity.setPermissionStep(Step.NONE)
                // The runtime request is used only on API 33 and up, and only while the permission
                // is not granted and the updates channel is not muted.
                // In every other case system settings are opened instead.
                val canAskPost = SdkCheck.isTiramisu() &&
                    ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.POST_NOTIFICATIONS,
                    ) != PackageManager.PERMISSION_GRANTED &&
                    !NotificationAccess.updatesChannelMuted(activity)
                if (canAskPost) {
                    activity.notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    NotificationAccess.openSettings(activity)
                }
                return Unit
            }
            4 -> {
                activity.setPermissionStep(Step.NONE)
                // refreshPermissionStep reads this flag and does not offer the notifications step
                // while it is true.
                NotificationAccess.dismissedThisSession = true
                return Unit
            }
            5 -> {
                activity.setPermissionStep(Step.NONE)
                // Asks for the exemption only while the app is still battery optimized; the intent
                // data is "package:" followed by this app's packageName.
                if (!activity.isIgnoreBatteryEnabled) {
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    intent.setData(Uri.parse("package:${activity.packageName}"))
                    // If starting the system screen throws for any reason, the error is swallowed
                    // and the action still returns Unit.
                    try {
                        activity.startActivity(intent)
                    } catch (exception: Throwable) {
                        // Ignored
                    }
                }
                return Unit
            }
            6 -> {
                activity.setPermissionStep(Step.NONE)
                // refreshPermissionStep then skips the battery step and moves on to restrictions
                // or the auto-update offer.
                BackgroundAccess.batteryDismissed = true
                return Unit
            }
            7 -> {
                activity.setPermissionStep(Step.NONE)
                BackgroundAccess.openAppDetails(activity)
                return Unit
            }
            else -> {
                activity.setPermissionStep(Step.NONE)
                // refreshPermissionStep then skips the restrictions step while this flag is true.
                BackgroundAccess.restrictionsDismissed = true
                return Unit
            }
        }
    }
}
