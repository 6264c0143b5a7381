/*
 * Checks whether the system limits this app's background work, and opens the system settings so
 * the user can lift such limits. backgroundRestricted returns false whenever it cannot get an
 * answer, and openAppDetails falls back to the general settings screen. The two volatile flags are
 * static state visible across threads.
 */
package com.valdavio.droidify.stop1984;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.valdavio.droidify.utility.common.SdkCheck;

import kotlin.Result;
import kotlin.Unit;

public abstract class BackgroundAccess {
    /**
     * Static volatile dismissal flags, so a write on one thread is seen by reads on any other
     * thread.
     */
    public static volatile boolean batteryDismissed;
    public static volatile boolean restrictionsDismissed;

    public static boolean backgroundRestricted(Context context) {
        // ActivityManager.isBackgroundRestricted exists only from API 28, so older devices always
        // report false.
        if (SdkCheck.sdk >= Build.VERSION_CODES.P) {
            ActivityManager activityManager = context.getSystemService(ActivityManager.class);
            if (activityManager == null) {
                return false;
            }
            Object result;
            try {
                result = activityManager.isBackgroundRestricted();
            } catch (Throwable e) {
                // A thrown exception is wrapped as a Result.Failure and then replaced with FALSE
                // below, so callers never see the exception and get false instead.
                result = new Result.Failure(e);
            }
            Object obj = Boolean.FALSE;
            if (!(result instanceof Result.Failure)) {
                obj = result;
            }
            return ((Boolean) obj).booleanValue();
        }
        return false;
    }

    public static void openAppDetails(Context context) {
        // The package: URI points the app details screen at this app. FLAG_ACTIVITY_NEW_TASK is
        // needed when the context is not an Activity.
        Intent appDetails = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Object result;
        try {
            context.startActivity(appDetails);
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = new Result.Failure(e);
        }
        // Fall back to the general settings screen when the app details can't be opened.
        if (result instanceof Result.Failure) {
            try {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Throwable e) {
                // No settings screen to open.
            }
        }
    }
}
