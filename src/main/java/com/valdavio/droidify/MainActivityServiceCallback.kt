package com.valdavio.droidify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.valdavio.droidify.compose.theme.StopManagerTheme
import com.valdavio.droidify.compose.updateSheet.UpdateSheet
import com.valdavio.droidify.compose.updateSheet.UpdateSheetState
import com.valdavio.droidify.datastore.model.Theme
import com.valdavio.droidify.service.DownloadService
import com.valdavio.droidify.service.SyncService
import com.valdavio.droidify.stop1984.AppIcons
import com.valdavio.droidify.stop1984.FirstRunPermissions
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// classId selects which of the activity's service callbacks this instance runs.
class MainActivityServiceCallback(
    private val activity: MainActivity,
    private val classId: Int,
) : (Any?, Any?) -> Any? {
    /**
     * service is the bound service's binder, or null once it is gone. Always returns Unit.
     */
    override fun invoke(name: Any?, service: Any?): Any? {
        when (this.classId) {
            // Download service connected: the view model gets the binder.
            1 -> {
                val binder = service as DownloadService.Binder
                val selfUpdateViewModel = activity.selfUpdateViewModel
                selfUpdateViewModel.binder = binder
                val sheet = selfUpdateViewModel._ui.value?.sheet
                // Progress is observed again only when a sheet beyond Available is showing. A null
                // state or an Available sheet needs no progress.
                if (sheet != null && sheet != UpdateSheetState.Available) {
                    selfUpdateViewModel.observe()
                }
            }
            // Download service disconnected: the progress job is cancelled and cleared together
            // with the binder, so a later connect starts with no job running.
            2 -> {
                val selfUpdateViewModel = activity.selfUpdateViewModel
                val progressJob = selfUpdateViewModel.progressJob
                if (progressJob != null) {
                    progressJob.cancel(null)
                }
                selfUpdateViewModel.progressJob = null
                selfUpdateViewModel.binder = null
            }
            // Sync service connected: a sync starts only if a foreground sync was requested.
            3 -> {
                val binder = service as SyncService.Binder
                activity.selfUpdateViewModel.syncBinder.value = binder
                if (activity.foregroundSyncRequested) {
                    activity.syncOnForeground(binder)
                }
            }
            // Sync service disconnected: the binder is cleared.
            4 -> {
                activity.selfUpdateViewModel.syncBinder.value = null
            }
        }
        return Unit
    }
}

// The activity's content: its theme follows the theme setting. Mapping to the theme and dropping
// repeats means only a theme change recomposes. Theme.SYSTEM is shown until the first value
// arrives.
@Composable
internal fun MainActivityContent(activity: MainActivity) {
    val data = activity.settingsRepository.data
    val theme by remember(data) { data.map { it.theme }.distinctUntilChanged() }.collectAsState(Theme.SYSTEM)
    StopManagerTheme(theme) { MainActivityThemedContent(activity) }
}

// The content drawn inside the theme: the changelog sheet, the update notices, the dialog of the
// current permission step, then the update sheet.
@Suppress("UNCHECKED_CAST")
@Composable
private fun MainActivityThemedContent(activity: MainActivity) {
    // Starting from the current value keeps the first frame in line with the view model.
    val offerState by activity.selfUpdateViewModel.ui.collectAsState()
    // Callbacks are remembered per activity instance, so the dialogs get the same objects across
    // recompositions.
    activity.changelogNotes?.let { notes ->
        AppIcons.ChangelogSheet(notes, remember(activity) { MainActivityAction(activity, 1) } as () -> Unit)
    }
    // The notices dialog is shown only for a non-empty list.
    if (activity.updateNotices.isNotEmpty()) {
        AppIcons.UpdateNoticesDialog(activity.updateNotices, remember(activity) { MainActivityAction(activity, 2) } as () -> Unit)
    }
    // NONE shows nothing; every other step shows one dialog with two callbacks.
    when (activity.permissionStep) {
        FirstRunPermissions.Step.NONE -> Unit
        FirstRunPermissions.Step.NOTIFICATIONS -> AppIcons.NotificationAccessDialog(
            remember(activity) { MainActivityAction(activity, 3) } as () -> Unit,
            remember(activity) { MainActivityAction(activity, 4) } as () -> Unit,
        )
        FirstRunPermissions.Step.BATTERY -> AppIcons.BackgroundAccessDialog(
            remember(activity) { MainActivityAction(activity, 5) } as () -> Unit,
            remember(activity) { MainActivityAction(activity, 6) } as () -> Unit,
        )
        FirstRunPermissions.Step.RESTRICTIONS -> AppIcons.RestrictionsDialog(
            remember(activity) { MainActivityAction(activity, 7) } as () -> Unit,
            remember(activity) { MainActivityAction(activity, 8) } as () -> Unit,
        )
        // The auto-update offer callbacks take a Boolean, which is handled by
        // MainActivityAutoUpdateAnswer.
        FirstRunPermissions.Step.AUTO_UPDATE -> AppIcons.AutoUpdateOfferDialog(
            remember(activity) { MainActivityAutoUpdateAnswer(activity, 0) },
            remember(activity) { MainActivityAutoUpdateAnswer(activity, 1) },
        )
    }
    // With no update state, no sheet is drawn.
    offerState?.let { state ->
        val offer = state.offer
        val viewModel = activity.selfUpdateViewModel
        // A downloaded release is installed through the system installer; otherwise the sheet's
        // main button downloads.
        val install = if (state.sheet == UpdateSheetState.ReadyToInstall) {
            remember(activity) { activity::installSelfUpdateManually }
        } else {
            remember(viewModel) { viewModel::download }
        }
        UpdateSheet(
            offer.product.name,
            offer.installedVersionName,
            offer.release.version,
            state.sizeLabel,
            offer.product.whatsNew,
            state.sheet,
            state.skipUntilNextVersion,
            remember(viewModel) { viewModel::setSkipUntilNextVersion },
            install,
            remember(viewModel) { viewModel::cancelDownload },
            remember(viewModel) { viewModel::dismiss },
        )
    }
}
