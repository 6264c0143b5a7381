/*
 * Maps each combined pair of download-service state and per-package install states onto the
 * self-update sheet held in the view model's `_ui` flow. The install branch comes first, then the
 * download branch, and otherwise the current sheet is kept. State shared with the view model is
 * `installAtStart`, read here as a baseline, and the `installMoved` flag, which this collector
 * sets.
 */
package com.valdavio.droidify.stop1984

import android.text.format.Formatter
import com.valdavio.droidify.compose.updateSheet.UpdateSheetState
import com.valdavio.droidify.data.model.PackageName
import com.valdavio.droidify.installer.model.InstallState
import com.valdavio.droidify.service.DownloadService
import kotlinx.coroutines.flow.FlowCollector

internal class SheetStateCollector(
    private val model: SelfUpdateViewModel,
) : FlowCollector<Pair<DownloadService.State, Map<PackageName, InstallState>>> {
    /**
     * Does nothing while there is no UI value or while the sheet shows the offer, so an Available
     * sheet is never replaced from here.
     */
    override suspend fun emit(value: Pair<DownloadService.State, Map<PackageName, InstallState>>) {
        val (downloadState, installStates) = value
        val context = model.context
        val flow = model._ui
        val primary = flow.value ?: return
        val currentSheet = primary.sheet
        val isAvailable = currentSheet == UpdateSheetState.Available
        if (isAvailable) return
        val packageName = primary.offer.product.packageName
        val installState = installStates[PackageName(packageName)]
        // `installMoved` only ever turns true here, never back, so the install branches apply only
        // after the state has once differed from the baseline, such as an earlier Failed present
        // at start.
        if (installState != model.installAtStart) {
            model.installMoved = true
        }
        val installMoved = model.installMoved
        val isFailed = installState == InstallState.Failed
        // Install outcomes take priority; the download state matters only when it belongs to the
        // same package.
        val newSheet: UpdateSheetState = if (installMoved && isFailed) {
            UpdateSheetState.Failed(message = "Установка не прошла. Проверьте, что StopManager разрешено устанавливать приложения, и нажмите «Повторить».")
        } else if (installMoved && (installState == InstallState.Pending || installState == InstallState.Installing)) {
            UpdateSheetState.Installing
        } else if (downloadState.packageName == packageName) {
            when (downloadState) {
                is DownloadService.State.Connecting -> UpdateSheetState.Downloading(progress = null, label = null)
                is DownloadService.State.Downloading -> {
                    val read = downloadState.read.value
                    val total = downloadState.total
                    // With 512 bytes read of 2048, progress is 0.25; a null or zero total gives
                    // null progress and a label without a total.
                    val progress = if (total != null && total.value > 0L) {
                        (read.toFloat() / total.value).coerceIn(0.0f, 1.0f)
                    } else {
                        null
                    }
                    var label = Formatter.formatShortFileSize(context, read)
                    if (total != null && total.value > 0L) {
                        label = "$label из ${Formatter.formatShortFileSize(context, total.value)}"
                    }
                    UpdateSheetState.Downloading(progress, label)
                }
                is DownloadService.State.Success -> UpdateSheetState.Installing
                is DownloadService.State.Error -> UpdateSheetState.Failed(message = "Загрузка не завершилась. Проверьте интернет и свободное место, затем нажмите «Повторить».")
                // A cancelled download returns the sheet to the offer.
                is DownloadService.State.Cancel -> UpdateSheetState.Available
                else -> currentSheet
            }
        } else {
            currentSheet
        }
        // Writes back only on a real change, keeping the rest of the UI value.
        if (newSheet != currentSheet) {
            flow.value = primary.copy(sheet = newSheet)
        }
    }
}
