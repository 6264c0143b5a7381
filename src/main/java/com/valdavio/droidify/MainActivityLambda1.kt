package com.valdavio.droidify

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import com.valdavio.droidify.compose.theme.StopManagerTheme
import com.valdavio.droidify.compose.updateSheet.UpdateSheet
import com.valdavio.droidify.compose.updateSheet.UpdateSheetState
import com.valdavio.droidify.datastore.PreferenceSettingsRepository
import com.valdavio.droidify.datastore.model.Theme
import com.valdavio.droidify.service.DownloadService
import com.valdavio.droidify.service.SyncService
import com.valdavio.droidify.stop1984.AppIcons
import com.valdavio.droidify.stop1984.FirstRunPermissions
import com.valdavio.droidify.stop1984.SelfUpdate
import com.valdavio.droidify.stop1984.SelfUpdateViewModel
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// classId selects which of the activity's callbacks this instance runs.
class MainActivityLambda1(
    private val activity: MainActivity,
    private val classId: Int,
) : (Any?, Any?) -> Any? {
    /**
     * p1 and p2 depend on classId: composable branches get the composer and its change flags,
     * service branches get a binder in p2. Always returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (this.classId) {
            0 -> {
                val composer = p1 as GapComposer
                val intValue = p2 as Int
                // The body is skipped only when the low two flag bits equal 2 (no input changed)
                // and the composer allows skipping; otherwise it runs.
                if (composer.shouldExecute(
                    intValue.and(1),
                    intValue.and(3) != 2,
                )) {
                    // Mapping to the theme and dropping repeats means only a theme change
                    // recomposes. Theme.SYSTEM is shown until the first value arrives.
                    val data = (activity.settingsRepository as PreferenceSettingsRepository).data
                    // The themed content is this class with classId 5, which runs the else branch
                    // below.
                    StopManagerTheme(
                        Updater.collectAsState(
                            data.map { it.theme }.distinctUntilChanged(),
                            Theme.SYSTEM,
                            null,
                            composer,
                            48,
                            2,
                        ).value as Theme
                        ,
                        rememberComposableLambda(-1141664576, MainActivityLambda1(activity, 5), composer),
                        composer,
                        48,
                    )
                } else {
                    // Skipping still has to close the group so the composer's position stays in
                    // step.
                    composer.skipToGroupEnd()
                }
            }
            // Download service connected: the view model gets the binder.
            1 -> {
                val binder = p2 as DownloadService.Binder
                val selfUpdateViewModel = activity.selfUpdateViewModel
                selfUpdateViewModel.binder = binder
                val value = (selfUpdateViewModel._ui.value as SelfUpdateViewModel.UiState?)
                val offerState = value
                val sheet = if (offerState != null) {
                    offerState.sheet
                } else {
                    null
                }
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
                val binder = p2 as SyncService.Binder
                activity.selfUpdateViewModel.syncBinder.value = binder
                if (activity.foregroundSyncRequested) {
                    activity.syncOnForeground(binder)
                }
            }
            // Sync service disconnected: the binder is cleared.
            4 -> {
                activity.selfUpdateViewModel.syncBinder.value = null
            }
            else -> {
                // classId 5: the content drawn inside the theme.
                val composer = p1 as GapComposer
                val intValue = p2 as Int
                if (composer.shouldExecute(
                    intValue.and(1),
                    intValue.and(3) != 2,
                )) {
                    // Starting from the current value keeps the first frame in line with the view
                    // model.
                    val ui = activity.selfUpdateViewModel.ui
                    val updateListOfApps = Updater.collectAsState(
                        ui,
                        ui.value,
                        EmptyCoroutineContext,
                        composer,
                        0,
                        0,
                    )
                    // Each optional dialog uses a replace group with its own key in both branches,
                    // so the composer's slots stay aligned when a dialog appears or goes away.
                    val notes = activity.changelogNotes as SelfUpdate.Notes?
                    val empty = Composer.Empty
                    if (notes == null) {
                        composer.startReplaceGroup(516760664)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(516760665)
                        val zChangedInstance = composer.changedInstance(activity)
                        var rememberedValue = composer.rememberedValue()
                        // A callback is rebuilt only when the activity instance changes or nothing
                        // has been stored yet. Otherwise the same object is reused.
                        if (zChangedInstance || rememberedValue === empty) {
                            rememberedValue = MainActivityLambda8(activity, (1 as Int),)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        AppIcons.ChangelogSheet(notes, rememberedValue as Function0<Unit>, composer, 0)
                        composer.end(false)
                    }
                    // The notices dialog is shown only for a non-empty list.
                    if ((activity.updateNotices as List<*>).isEmpty()) {
                        composer.startReplaceGroup(517186946)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(516956306)
                        val list = activity.updateNotices as List<*>
                        val zChangedInstance4 = composer.changedInstance(activity)
                        var rememberedValue5 = composer.rememberedValue()
                        if (zChangedInstance4 || rememberedValue5 === empty) {
                            rememberedValue5 = MainActivityLambda8(activity, (2 as Int),)
                            composer.updateRememberedValue(rememberedValue5)
                        }
                        AppIcons.UpdateNoticesDialog(list, rememberedValue5 as Function0<Unit>, composer, 0)
                        composer.end(false)
                    }
                    // Ordinal 0 shows nothing. Ordinals 1 to 4 each show one dialog with two
                    // callbacks.
                    when ((activity.permissionStep as FirstRunPermissions.Step).ordinal) {
                        0 -> {
                            composer.startReplaceGroup(-1922876604)
                            composer.end(false)
                        }
                        1 -> {
                            composer.startReplaceGroup(-1922974879)
                            val zChangedInstance9 = composer.changedInstance(activity)
                            var rememberedValue10 = composer.rememberedValue()
                            if (zChangedInstance9 || rememberedValue10 === empty) {
                                rememberedValue10 = MainActivityLambda8(activity, (3 as Int),)
                                composer.updateRememberedValue(rememberedValue10)
                            }
                            val rememberedValue11 = rememberedValue10 as Function0<Unit>
                            val zChangedInstance12 = composer.changedInstance(activity)
                            var rememberedValue13 = composer.rememberedValue()
                            if (zChangedInstance12 || rememberedValue13 === empty) {
                                rememberedValue13 = MainActivityLambda8(activity, (4 as Int),)
                                composer.updateRememberedValue(rememberedValue13)
                            }
                            AppIcons.NotificationAccessDialog(rememberedValue11, rememberedValue13 as Function0<Unit>, composer, 0)
                            composer.end(false)
                        }
                        2 -> {
                            composer.startReplaceGroup(-1922956347)
                            val zChangedInstance15 = composer.changedInstance(activity)
                            var rememberedValue16 = composer.rememberedValue()
                            if (zChangedInstance15 || rememberedValue16 === empty) {
                                rememberedValue16 = MainActivityLambda8(activity, (5 as Int),)
                                composer.updateRememberedValue(rememberedValue16)
                            }
                            val rememberedValue17 = rememberedValue16 as Function0<Unit>
                            val zChangedInstance18 = composer.changedInstance(activity)
                            var rememberedValue19 = composer.rememberedValue()
                            if (zChangedInstance18 || rememberedValue19 === empty) {
                                rememberedValue19 = MainActivityLambda8(activity, (6 as Int),)
                                composer.updateRememberedValue(rememberedValue19)
                            }
                            AppIcons.BackgroundAccessDialog(rememberedValue17, rememberedValue19 as Function0<Unit>, composer, 0)
                            composer.end(false)
                        }
                        3 -> {
                            composer.startReplaceGroup(-1922937504)
                            val zChangedInstance21 = composer.changedInstance(activity)
                            var rememberedValue22 = composer.rememberedValue()
                            if (zChangedInstance21 || rememberedValue22 === empty) {
                                rememberedValue22 = MainActivityLambda8(activity, (7 as Int),)
                                composer.updateRememberedValue(rememberedValue22)
                            }
                            val rememberedValue23 = rememberedValue22 as Function0<Unit>
                            val zChangedInstance24 = composer.changedInstance(activity)
                            var rememberedValue25 = composer.rememberedValue()
                            if (zChangedInstance24 || rememberedValue25 === empty) {
                                rememberedValue25 = MainActivityLambda8(activity, (8 as Int),)
                                composer.updateRememberedValue(rememberedValue25)
                            }
                            AppIcons.RestrictionsDialog(rememberedValue23, rememberedValue25 as Function0<Unit>, composer, 0)
                            composer.end(false)
                        }
                        4 -> {
                            composer.startReplaceGroup(-1922917157)
                            val zChangedInstance27 = composer.changedInstance(activity)
                            var rememberedValue28 = composer.rememberedValue()
                            if (zChangedInstance27 || rememberedValue28 === empty) {
                                // The auto-update offer callbacks take a Boolean, which is handled
                                // by MainActivityLambda19.
                                rememberedValue28 = MainActivityLambda19(activity, (0 as Int))
                                composer.updateRememberedValue(rememberedValue28)
                            }
                            val rememberedValue29 = rememberedValue28 as Function1<Boolean, Unit>
                            val zChangedInstance30 = composer.changedInstance(activity)
                            var rememberedValue31 = composer.rememberedValue()
                            if (zChangedInstance30 || rememberedValue31 === empty) {
                                rememberedValue31 = MainActivityLambda19(activity, (1 as Int))
                                composer.updateRememberedValue(rememberedValue31)
                            }
                            AppIcons.AutoUpdateOfferDialog(rememberedValue29, rememberedValue31 as Function1<Boolean, Unit>, composer, 0)
                            composer.end(false)
                        }
                        else -> {
                            // An unknown ordinal closes its group before throwing.
                            composer.startReplaceGroup(-1922975189)
                            composer.end(false)
                            throw NoWhenBranchMatchedException()
                        }
                    }
                    // With no update state, no sheet is drawn.
                    val offerState = updateListOfApps.value as SelfUpdateViewModel.UiState?
                    if (offerState == null) {
                        composer.startReplaceGroup(520462188)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(520462189)
                        val offer = offerState.offer
                        val product = offer.product
                        val name = product.name
                        val installedVersionName = offer.installedVersionName
                        val version = offer.release.version
                        val sizeLabel = offerState.sizeLabel
                        val whatsNew = product.whatsNew
                        val sheet = offerState.sheet
                        val skipUntilNextVersion = offerState.skipUntilNextVersion
                        val selfUpdateViewModel3 = activity.selfUpdateViewModel
                        val zChangedInstance42 = composer.changedInstance(selfUpdateViewModel3)
                        var rememberedValue43 = composer.rememberedValue()
                        // Method references are remembered per view model instance, so UpdateSheet
                        // gets the same callbacks across recompositions.
                        if (zChangedInstance42 || rememberedValue43 === empty) {
                            rememberedValue43 = selfUpdateViewModel3::setSkipUntilNextVersion
                            composer.updateRememberedValue(rememberedValue43)
                        }
                        val kFunction1 = rememberedValue43 as Function1<Boolean, Unit>
                        val selfUpdateViewModel4 = activity.selfUpdateViewModel
                        val zChangedInstance46 = composer.changedInstance(selfUpdateViewModel4)
                        var rememberedValue47 = composer.rememberedValue()
                        if (zChangedInstance46 || rememberedValue47 === empty) {
                            rememberedValue47 = selfUpdateViewModel4::download
                            composer.updateRememberedValue(rememberedValue47)
                        }
                        val kFunction0 = rememberedValue47 as Function0<Unit>
                        val selfUpdateViewModel5 = activity.selfUpdateViewModel
                        val zChangedInstance49 = composer.changedInstance(selfUpdateViewModel5)
                        var rememberedValue50 = composer.rememberedValue()
                        if (zChangedInstance49 || rememberedValue50 === empty) {
                            rememberedValue50 = selfUpdateViewModel5::cancelDownload
                            composer.updateRememberedValue(rememberedValue50)
                        }
                        val kFunction02 = rememberedValue50 as Function0<Unit>
                        val selfUpdateViewModel6 = activity.selfUpdateViewModel
                        val zChangedInstance52 = composer.changedInstance(selfUpdateViewModel6)
                        var rememberedValue53 = composer.rememberedValue()
                        if (zChangedInstance52 || rememberedValue53 === empty) {
                            rememberedValue53 = selfUpdateViewModel6::dismiss
                            composer.updateRememberedValue(rememberedValue53)
                        }
                        UpdateSheet(
                            name,
                            installedVersionName,
                            version,
                            sizeLabel,
                            whatsNew,
                            sheet,
                            skipUntilNextVersion,
                            kFunction1,
                            kFunction0,
                            kFunction02,
                            rememberedValue53 as Function0<Unit>,
                            composer,
                            0,
                        )
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return unit
    }
}
