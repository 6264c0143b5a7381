package com.valdavio.droidify.stop1984

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import org.json.JSONArray
import org.json.JSONObject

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
    fun build(context: Context, variant: AppIconVariant): ShortcutInfoCompat {
        val label = context.getString(variant.launcherLabel)
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(context.packageName, "$COMPONENT_PREFIX.MainActivity"))
        val icon = IconCompat.createWithResource(
            /*res = */ context.resources,
            /*resPackage = */ context.packageName,
            /*resId = */ variant.launcherIcon,
        )
        // The fixed id lets updateShortcuts replace the pinned shortcut in place.
        return ShortcutInfoCompat.Builder(context, SHORTCUT_ID)
            .setShortLabel(label)
            .setLongLabel(label)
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

    /** Set once the auto-update offer was answered in this process. */
    @Volatile
    var askedThisSession = false

    /** Set once the update sheet was closed in this process; later syncs don't reopen it. */
    @Volatile
    var dismissedThisSession = false

    /** Set once a sync finished in this process, so refreshIndex has nothing left to do. */
    @Volatile
    var indexRefreshedThisSession = false

    private const val NOTICES_PREF = "stop1984_update_notices"
    private const val KEY_NOTICES = "notices"

    /** Keeps a notice that [packageName] was updated to [version], to show at the next start. */
    fun record(context: Context, packageName: String, label: String, version: String) {
        val notices = JSONArray(prefs(context).getString(KEY_NOTICES, "[]"))
        notices.put(JSONObject().put("packageName", packageName).put("label", label).put("version", version))
        prefs(context).edit().putString(KEY_NOTICES, notices.toString()).apply()
    }

    /** The notices kept by [record] and not cleared yet, oldest first. */
    fun notices(context: Context): List<UpdateNotices.Notice> {
        val notices = JSONArray(prefs(context).getString(KEY_NOTICES, "[]"))
        return List(notices.length()) { i ->
            val notice = notices.getJSONObject(i)
            UpdateNotices.Notice(notice.getString("packageName"), notice.getString("label"), notice.getString("version"))
        }
    }

    fun clearNotices(context: Context) {
        prefs(context).edit().remove(KEY_NOTICES).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(NOTICES_PREF, Context.MODE_PRIVATE)

    @JvmStatic
    @Composable
    fun NotificationAccessDialog(onAllow: () -> Unit, onDismiss: () -> Unit) {
        StepDialog(
            "Уведомления",
            "Разрешите уведомления, чтобы StopManager сообщал о новых версиях и о готовых обновлениях.",
            "Разрешить",
            onAllow,
            onDismiss,
        )
    }

    @JvmStatic
    @Composable
    fun BackgroundAccessDialog(onAllow: () -> Unit, onDismiss: () -> Unit) {
        StepDialog(
            "Работа в фоне",
            "Разрешите StopManager работать без экономии заряда, чтобы обновления проверялись и в фоне.",
            "Разрешить",
            onAllow,
            onDismiss,
        )
    }

    @JvmStatic
    @Composable
    fun RestrictionsDialog(onOpen: () -> Unit, onDismiss: () -> Unit) {
        StepDialog(
            "Фоновые ограничения",
            "Android ограничивает работу StopManager в фоне. Снимите ограничение в настройках приложения.",
            "Открыть настройки",
            onOpen,
            onDismiss,
        )
    }

    @Composable
    private fun StepDialog(title: String, text: String, confirm: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(title) },
            text = { Text(text) },
            confirmButton = { TextButton(onClick = onConfirm) { Text(confirm) } },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Не сейчас") } },
        )
    }

    /** Both buttons hand on whether "don't remind again" is ticked. */
    @JvmStatic
    @Composable
    fun AutoUpdateOfferDialog(onEnable: (Boolean) -> Unit, onDismiss: (Boolean) -> Unit) {
        val dontRemind = remember { mutableStateOf(false) }
        val enable = remember(onEnable) { StateValueCallback(onEnable, dontRemind, 3) }
        val dismiss = remember(onDismiss) { StateValueCallback(onDismiss, dontRemind, 2) }
        AlertDialog(
            onDismissRequest = { dismiss.invoke() },
            title = { Text("Автообновление") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("StopManager может ставить новые версии сам, без вашего участия: приложение обновится в фоне, а после этого покажет, что изменилось. Если не включать, обновление придётся ставить руками каждый раз.")
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(checked = dontRemind.value, onCheckedChange = { dontRemind.value = it })
                        Text("Больше не напоминать")
                    }
                }
            },
            confirmButton = { TextButton(onClick = { enable.invoke() }) { Text("Включить") } },
            dismissButton = { TextButton(onClick = { dismiss.invoke() }) { Text("Не сейчас") } },
        )
    }

    /** This app's release notes, split into the versions they name. */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun ChangelogSheet(notes: SelfUpdate.Notes, onDismiss: () -> Unit) {
        ModalBottomSheet(onDismissRequest = onDismiss) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 24.dp, end = 24.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text("Что нового", style = MaterialTheme.typography.titleLarge)
                if (notes.installedVersion.isNotEmpty()) {
                    Text("Установлена версия ${notes.installedVersion}", style = MaterialTheme.typography.bodyMedium)
                }
                for (section in Changelog.parse(notes.text)) {
                    if (section.version.isNotEmpty()) {
                        Text(section.version, style = MaterialTheme.typography.titleMedium)
                    }
                    Text(section.body, style = MaterialTheme.typography.bodyMedium)
                }
                TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) { Text("Закрыть") }
            }
        }
    }

    /** What was updated since the last start. */
    @JvmStatic
    @Composable
    fun UpdateNoticesDialog(notices: List<UpdateNotices.Notice>, onDismiss: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text("Обновлено") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    for (notice in notices) Text("${notice.label} ${notice.version}")
                }
            },
            confirmButton = { TextButton(onClick = onDismiss) { Text("Понятно") } },
        )
    }
}
