package com.valdavio.droidify.stop1984

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

/**
 * Alternate launcher-icon set.
 *
 * Each [AppIconVariant] has an activity-alias in the manifest. To switch the
 * visible icon we enable exactly one alias and disable all the others. A
 * pinned launcher shortcut can be refreshed with the same icon/label via
 * [refresh].
 */
object AppIcons {

    private const val SHORTCUT_ID = "stopmanager-main"
    private const val PREF_NAME = "stop1984_app_icon"
    private const val KEY_VARIANT = "variant"

    /** Namespace the activity-alias components are declared under. */
    private const val COMPONENT_PREFIX = "com.valdavio.droidify"

    /** Is the launcher shortcut pinned on the home screen? Only a shortcut
     *  with our [SHORTCUT_ID] counts. */
    fun isPinned(context: Context): Boolean = runCatching {
        ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
            .any { it.id == SHORTCUT_ID }
    }.getOrDefault(false)

    /** Build the shortcut rendered with [variant]'s launcher icon + label.
     *  Launches MainActivity. */
    fun build(mContext: Context, variant: AppIconVariant): ShortcutInfoCompat {
        val sLabel = mContext.getString(variant.launcherLabel)
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(mContext.packageName, "${mContext.packageName}.MainActivity"))
        val icon = IconCompat.createWithResource(
            /*res = */ mContext.resources,
            /*resPackage = */ mContext.packageName,
            /*resId = */ variant.launcherIcon,
        )
        // The fixed id lets updateShortcuts replace the pinned shortcut in place.
        return ShortcutInfoCompat.Builder(mContext, SHORTCUT_ID)
            .setShortLabel(sLabel)
            .setLongLabel(sLabel)
            .setIcon(icon)
            .setIntent(intent)
            .build()
    }

    /** The first variant whose alias is explicitly enabled, otherwise the default. */
    fun current(context: Context): AppIconVariant {
        val packageManager = context.packageManager
        // An alias left at its manifest default reads as COMPONENT_ENABLED_STATE_DEFAULT, not
        // ENABLED, so it is skipped here. A query that throws also counts as not enabled. With no
        // explicit match the result is DEFAULT.
        return AppIconVariant.entries.firstOrNull { variant ->
            runCatching {
                packageManager.getComponentEnabledSetting(
                    ComponentName(context.packageName, "$COMPONENT_PREFIX${variant.alias}"),
                )
            }.getOrDefault(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) ==
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        } ?: AppIconVariant.DEFAULT
    }

    /** Enable [variant]'s alias and disable the others.
     *
     *  The chosen alias is enabled first, then the rest are disabled. Returns
     *  true when every component change succeeded; only then is the selection
     *  persisted. */
    fun apply(context: Context, variant: AppIconVariant): Boolean {
        // Enabling before disabling avoids a moment where every alias is off.
        var applied = setState(context, variant, PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
        // One failed disable does not stop the loop. The other aliases are still switched, so
        // components may change even when this returns false.
        AppIconVariant.entries.forEach { other ->
            if (other != variant &&
                !setState(context, other, PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
            ) {
                applied = false
            }
        }
        if (applied) {
            // The preference is written only on full success. current() reads component state, not
            // this value.
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_VARIANT, variant.id).apply()
        }
        return applied
    }

    /** Toggle one activity-alias component; returns false if the pm call threw. */
    fun setState(context: Context, variant: AppIconVariant, state: Int): Boolean = runCatching {
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context.packageName, "$COMPONENT_PREFIX${variant.alias}"),
            state,
            PackageManager.DONT_KILL_APP,
        )
    }.isSuccess

    /** If the user has the shortcut pinned, push [variant]'s icon/label onto the
     *  same shortcut. No-op when unpinned. */
    fun refresh(context: Context, variant: AppIconVariant) {
        if (!isPinned(context)) return
        runCatching {
            // Failures are swallowed, leaving the old icon.
            ShortcutManagerCompat.updateShortcuts(context, listOf(build(context, variant)))
        }
    }
}
