/*
 * Renders an app self-update prompt as a modal bottom sheet whose body and buttons follow the
 * update phase passed in by the caller. The caller owns all state (phase, the checkbox flag, the
 * changelog text) and gets every user action back through callbacks; the sheet keeps only scroll
 * position and whether the history list is expanded. Top to bottom, UpdateSheet places VersionLine
 * (built from two VersionLabel columns), then the headline, then a phase-specific body, then
 * phase-specific buttons. In the Available phase WhatsNew parses the changelog with
 * Changelog.parse, splits the sections into newer-than-current and older ones, and renders each
 * with ChangelogSection.
 */
package com.valdavio.droidify.compose.updateSheet

import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valdavio.droidify.stop1984.Changelog
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Нижний лист обновления. Показывает строку версий, changelog,
 * чекбокс «не показывать до следующей версии» и адаптирует контент к фазам
 * обновления:
 *  - `Available` → заголовок + «Что нового» + галочка
 *  - `Downloading` → прогресс-бар + подпись прогресса справа
 *  - `Installing` → неопределённый прогресс + подсказка (зависит от SDK)
 *  - `ReadyToInstall` → кнопка установки
 *  - `Failed` → текст ошибки + две кнопки
 * Закрыть лист можно только в фазах `Available`, `ReadyToInstall` и `Failed`.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdateSheet(
    appName: String,
    currentName: String,
    newName: String,
    sizeLabel: String?,
    changelog: String,
    phase: UpdateSheetState,
    dontShowUntilNext: Boolean,
    onToggleDontShow: (Boolean) -> Unit,
    onInstall: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Dismissal is allowed only where no download or install is running, so Downloading and
    // Installing cannot be swiped or backed away from.
    val isDismissible = phase is UpdateSheetState.Available || phase is UpdateSheetState.ReadyToInstall ||
        phase is UpdateSheetState.Failed
    // The delegate reads the latest value on every call, so the lambdas below follow phase changes
    // even if the sheet state holder keeps the first lambda it was given.
    val dismissGuard by rememberUpdatedState(isDismissible)
    // The sheet is either fully expanded or hidden; the confirm check vetoes only the move to
    // Hidden, and only while the phase is not dismissible.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden || dismissGuard },
    )

    // Back presses and scrim taps are filtered by the same guard, so onDismiss fires only in
    // dismissible phases.
    ModalBottomSheet(
        onDismissRequest = { if (dismissGuard) onDismiss() },
        sheetState = sheetState,
    ) {
        // Scrolling keeps a long changelog from pushing the buttons off screen.
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = 24.dp, end = 24.dp, bottom = 32.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            VersionLine(currentName, newName)
            Spacer(Modifier.height(4.dp))
            // A null sizeLabel is dropped by filterNotNull, so only appName is shown.
            Text(
                text = arrayOf(appName, sizeLabel).filterNotNull().joinToString(""),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(20.dp))

            // This when is used as a value, so it must cover every phase; a new phase fails to
            // compile here until a headline is added.
            val headline = when (phase) {
                UpdateSheetState.Available -> "Доступно обновление"
                is UpdateSheetState.Downloading -> "Загружаем обновление"
                UpdateSheetState.Installing -> ""
                UpdateSheetState.ReadyToInstall -> "Обновление загружено"
                is UpdateSheetState.Failed -> "Не удалось обновить"
            }
            Text(
                text = headline,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Medium,
                color = if (phase is UpdateSheetState.Failed)
                    MaterialTheme.colorScheme.error
                else
                    MaterialTheme.colorScheme.onSurface,
            )

            when (phase) {
                UpdateSheetState.Available -> {
                    // A blank changelog skips the whole "What's new" block and its spacing.
                    if (changelog.isNotBlank()) {
                        Spacer(Modifier.height(12.dp))
                        WhatsNew(changelog = changelog, currentName = currentName)
                    }
                    Spacer(Modifier.height(8.dp))
                    // The whole row is the toggle target, which gives one larger click area and a
                    // single checkbox role for accessibility.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .toggleable(
                                value = dontShowUntilNext,
                                role = Role.Checkbox,
                                onValueChange = onToggleDontShow,
                            )
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // onCheckedChange is null so the box only mirrors the value; clicks reach
                        // onToggleDontShow through the row.
                        Checkbox(
                            checked = dontShowUntilNext,
                            onCheckedChange = null,
                        )
                        Spacer(Modifier.width(12.dp))
                        Text(
                            text = "Не показывать до следующей версии",
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }

                is UpdateSheetState.Downloading -> {
                    Spacer(Modifier.height(16.dp))
                    // A null progress means the total is unknown, so the indeterminate bar is
                    // shown instead.
                    val fraction = phase.progress
                    if (fraction != null) {
                        LinearProgressIndicator(
                            progress = { fraction.coerceIn(0f, 1f) },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    } else {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                    Spacer(Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            text = fraction?.let { "${(it * 100).roundToInt()}" } ?: "",
                            style = MaterialTheme.typography.labelLarge,
                            fontFamily = FontFamily.Monospace,
                        )
                        Text(
                            text = phase.label ?: "",
                            style = MaterialTheme.typography.labelMedium,
                            fontFamily = FontFamily.Monospace,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }

                UpdateSheetState.Installing -> {
                    Spacer(Modifier.height(16.dp))
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    Spacer(Modifier.height(10.dp))
                    // On Android 12 (API 31) and above the text says no confirmation is needed; on
                    // older versions it asks the user to confirm in the system dialog.
                    val msg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        "Менеджер закроется на пару секунд и обновится. Подтверждать не нужно."
                    } else {
                        "Подтвердите установку в системном окне — после неё менеджер перезапустится."
                    }
                    Text(
                        text = msg,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }

                // This phase adds nothing between the headline and the buttons.
                UpdateSheetState.ReadyToInstall -> Unit

                is UpdateSheetState.Failed -> {
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = phase.message,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }

            Spacer(Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Installing gets no buttons; in Failed the retry button calls onInstall again,
                // and Downloading offers only onCancel.
                when (phase) {
                    UpdateSheetState.Available -> {
                        TextButton(onClick = onDismiss) { Text("Позже") }
                        Spacer(Modifier.width(8.dp))
                        Button(onClick = onInstall) { Text("Да") }
                    }
                    is UpdateSheetState.Downloading -> {
                        TextButton(onClick = onCancel) { Text("Отмена") }
                    }
                    UpdateSheetState.Installing -> Unit
                    UpdateSheetState.ReadyToInstall -> {
                        TextButton(onClick = onDismiss) { Text("Позже") }
                        Spacer(Modifier.width(8.dp))
                        Button(onClick = onInstall) { Text("Установить") }
                    }
                    is UpdateSheetState.Failed -> {
                        TextButton(onClick = onDismiss) { Text("Закрыть") }
                        Spacer(Modifier.width(8.dp))
                        Button(onClick = onInstall) { Text("Повторить") }
                    }
                }
            }
        }
    }
}

/**
 * Shows the current version and the new one side by side, the new one in the primary color, with a
 * padded middle Text between them.
 */
@Composable
private fun VersionLine(
    currentName: String,
    newName: String,
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        VersionLabel(
            name = currentName,
            code = "",
            color = MaterialTheme.colorScheme.onSurface,
        )
        Text(
            text = "",
            modifier = Modifier.padding(horizontal = 12.dp),
            style = MaterialTheme.typography.headlineSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontFamily = FontFamily.Monospace,
        )
        VersionLabel(
            name = newName,
            code = "",
            color = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * Stacks the version name over a smaller uppercase code line; Locale.ROOT keeps the case mapping
 * the same on every device locale.
 */
@Composable
private fun VersionLabel(
    name: String,
    code: String,
    color: Color,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = name,
            style = MaterialTheme.typography.headlineSmall,
            color = color,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Monospace,
        )
        Text(
            text = code.uppercase(Locale.ROOT),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * «Что нового» — секции чейнджлога, которые новее `currentName`, и отдельно
 * остальные секции как историю. Если `currentName` пуст, все секции считаются новыми.
 */
@Composable
private fun WhatsNew(changelog: String, currentName: String) {
    // Парсим заново только при смене входных строк.
    val (fresh, history) = remember(changelog, currentName) {
        // The remember key above means this parse and split runs again only when changelog or
        // currentName changes.
        val sections = Changelog.parse(changelog)
        val current = currentName.trim()
        // With no current version there is nothing to compare against, so history stays empty.
        if (current.isEmpty()) sections to emptyList()
        else {
            // A section is kept as newer only if its numeric version is strictly greater than the
            // current one.
            val newer = sections.filter { section ->
                if (section.version.isEmpty()) return@filter true
                // Покомпонентное числовое сравнение; нечисловая версия секции не считается новее,
                // а нечисловая текущая версия пропускает все секции.
                val parts = section.version.split('.').map { it.toIntOrNull() ?: return@filter false }
                // Inside map, return@filter leaves the whole filter lambda at once, so one
                // non-numeric part decides the section.
                val currentParts = current.split('.').map { it.toIntOrNull() ?: return@filter true }
                // Missing parts count as 0: "1.10" vs "1.9" gives [1,10] vs [1,9], and 10 > 9
                // makes it newer; "2.0" vs "2" compares equal and falls through to false.
                for (index in 0 until maxOf(parts.size, currentParts.size)) {
                    val part = parts.getOrElse(index) { 0 }
                    val currentPart = currentParts.getOrElse(index) { 0 }
                    if (part != currentPart) return@filter part > currentPart
                }
                false
            }
            // Whatever is not newer becomes history, keeping the parse order.
            newer to sections.filterNot { it in newer }
        }
    }
    // The expanded flag survives configuration changes and resets to collapsed when the changelog
    // text changes.
    var expanded by rememberSaveable(changelog) { mutableStateOf(false) }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(
                text = "Что нового",
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // The first fresh section shows a header only if it has a version; later ones pass
            // showHeader and still need a non-empty version.
            fresh.forEachIndexed { index, section ->
                ChangelogSection(section = section, showHeader = index > 0 || section.version.isNotEmpty())
            }
            // The history toggle appears only when there are older sections, and it starts
            // collapsed.
            if (history.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "История записей ${if (expanded) "▴" else "▾"}",
                    modifier = Modifier.toggleable(value = expanded, role = Role.Button) {
                        expanded = !expanded
                    }.padding(vertical = 4.dp),
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Medium,
                )
                // History sections are composed only while expanded.
                if (expanded) {
                    history.forEachIndexed { index, section ->
                        ChangelogSection(section = section, showHeader = index > 0 || section.version.isNotEmpty())
                    }
                }
            }
        }
    }
}

/**
 * Renders one changelog entry: an optional small version header above the body text, which is
 * always shown.
 */
@Composable
private fun ChangelogSection(
    section: Changelog.Section,
    showHeader: Boolean,
) {
    Spacer(Modifier.height(6.dp))
    // A header needs both the caller's flag and a non-empty version, so sections without a version
    // never get one.
    if (showHeader && section.version.isNotEmpty()) {
        Text(
            text = section.version,
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(2.dp))
    }
    Text(
        text = section.body,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurface,
    )
}
