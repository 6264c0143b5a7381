/*
 * Implements a single one-argument function object. The constructor's classId picks one branch,
 * with arms for 0 to 22 and a default for any other value, and primary and secondary carry the two
 * values that branch needs. The branches are unrelated to one another. They cover snapshot write
 * and subscription bookkeeping for a composition, recomposer shutdown, constraint delivery, and
 * inserts, updates and queries run on a SQLiteConnection passed as the argument. They also cover
 * download and sync task filtering, a text offset sum, foreground notification updates for a sync
 * worker and handler callback removal. Every arm casts primary and secondary to its own types
 * before use, so a classId paired with the wrong fields only fails when invoked, not at
 * construction. The object holds no mutable state of its own; every effect lands on the captured
 * objects or on the argument.
 */
package androidx.compose.runtime

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.collection.MutableScatterSet
import androidx.compose.material3.`SheetDefaultsKt$$ExternalSyntheticLambda11`
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewModelScope
import androidx.room.RoomRawQuery
import androidx.room.TransactionExecutor
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.tracing.Trace
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import androidx.work.impl.`Processor$$ExternalSyntheticLambda2`
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.DependencyDao_Impl
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao_Impl
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao_Impl
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkNameDao_Impl
import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao_Impl
import androidx.work.impl.utils.WorkForegroundUpdater
import com.valdavio.droidify.compose.settings.SettingsViewModel
import com.valdavio.droidify.data.local.dao.AppDao
import com.valdavio.droidify.data.local.dao.AppDao_Impl
import com.valdavio.droidify.data.local.dao.AuthDao_Impl
import com.valdavio.droidify.data.local.dao.DownloadStatsDao_Impl
import com.valdavio.droidify.data.local.dao.IndexDao_Impl
import com.valdavio.droidify.data.local.dao.RBLogDao_Impl
import com.valdavio.droidify.data.local.model.AppEntity
import com.valdavio.droidify.data.local.model.AppEntityRelations
import com.valdavio.droidify.data.local.model.AuthenticationEntity
import com.valdavio.droidify.data.local.model.AuthorEntity
import com.valdavio.droidify.data.local.model.CategoryEntity
import com.valdavio.droidify.data.local.model.DonateEntity
import com.valdavio.droidify.data.local.model.GraphicEntity
import com.valdavio.droidify.data.local.model.InstalledEntity
import com.valdavio.droidify.data.local.model.LinksEntity
import com.valdavio.droidify.data.local.model.LocalizedAppDescriptionEntity
import com.valdavio.droidify.data.local.model.LocalizedAppIconEntity
import com.valdavio.droidify.data.local.model.LocalizedAppNameEntity
import com.valdavio.droidify.data.local.model.LocalizedAppSummaryEntity
import com.valdavio.droidify.data.local.model.ScreenshotEntity
import com.valdavio.droidify.data.local.model.VersionEntity
import com.valdavio.droidify.data.model.Repo
import com.valdavio.droidify.datastore.model.InstallerType
import com.valdavio.droidify.service.DownloadService
import com.valdavio.droidify.service.SyncService
import com.valdavio.droidify.sync.SyncState
import com.valdavio.droidify.ui.appDetail.AppDetailFragmentLambda5
import com.valdavio.droidify.work.SyncWorker
import com.valdavio.droidify.work.SyncWorkerDoWork2
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.uuid.stateToInt
import kotlinx.coroutines.DeferredCoroutine
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/** Shared one-argument function whose behaviour is selected by [classId]. */
class `Recomposer$$ExternalSyntheticLambda4`(
    val classId: Int,
    val primary: Any?,
    val secondary: Any?,
) : (Any?) -> Any? {

    /**
     * Dispatches on classId. p1 means something different in each arm: an observed value, a
     * Throwable, a SQLiteConnection, a task, a repository id, an Int or a sync state. The result
     * is Unit unless the arm returns a count, a list, an id, a Boolean or an Int.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                // Records p1 as written in the composition first. After that, p1 is also added to
                // the captured set, but only when that set is non-null; a null set just skips this
                // second step and nothing else changes.
                this.primary as CompositionImpl; this.secondary as MutableScatterSet<Any?>?

                this.primary.recordWriteOf(p1)
                val scope = this.secondary
                scope?.add(p1)
                Unit
            }

            1 -> {
                this.primary as MultiSubscriptionSnapshotFlowManager; this.secondary as SendChannel<*>

                // Pairs p1 with the captured channel in an Add change. The change is only appended
                // to pendingChanges, and nothing is subscribed or sent during this call.
                val change = MultiSubscriptionSnapshotFlowManager.Add(p1, this.secondary)
                this.primary.pendingChanges.add(change)
                Unit
            }

            2 -> {
                this.primary as Set<*>; this.secondary as MultiSubscriptionSnapshotFlowManager

                // Only values present in the captured set are looked up. The subscription entry
                // for p1 is absent, a MutableScatterSet of channels, or a single channel, and
                // every channel found is appended to toNotify.
                if (this.primary.contains(p1)) {
                    // toNotify is only appended to here and never cleared, so channels gathered
                    // over several calls accumulate until its owner empties it.
                    val toNotify = this.secondary.toNotify
                    val current = this.secondary.subscriptions
                    val notification = current.get(p1)
                    when (notification) {
                        null -> {}

                        is MutableScatterSet<*> -> {
                            run {
                                // Walk each metadata group and collect the channels stored in full slots.
                                val e = notification.elements
                                val m = notification.metadata
                                // lastIndex1 is the index of the last metadata word to visit; when
                                // the metadata array has fewer than two words, nothing is scanned
                                // and no channel is added.
                                val lastIndex1 = m.size - 2
                                if (lastIndex1 >= 0) {
                                    var i = 0
                                    while (true) {
                                        var slot = m[i]
                                        // A word is scanned byte by byte only when the masked
                                        // value differs from the mask constant. When the two are
                                        // equal, the whole group is passed over and i moves to the
                                        // next word.
                                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                            // For every word before the last, i - lastIndex1 is
                                            // negative, its inverse is non-negative and the
                                            // unsigned shift gives 0, so 8 bytes are read. On the
                                            // last word the difference is 0, its inverse is -1,
                                            // the shift gives 1 and only 7 bytes are read.
                                            val lastIndex: Int = 8 - (i - lastIndex1).inv().ushr(31)
                                            var j = 0
                                            while (j < lastIndex) {
                                                // A low byte below 0x80 marks a full slot. Its
                                                // element is at i * 8 + j, so word 2, byte 3 reads
                                                // element 19 and casts it to SendChannel.
                                                if ((slot and 0xffL) < 0x80L) {
                                                    val index = (i shl 3) + j
                                                    val element = e.get(index)
                                                    toNotify.add(element as SendChannel<*>)
                                                }
                                                // The unsigned shift by 8 moves the next byte of the
                                                // word into the low position for the following test.
                                                slot = slot.ushr(8)
                                                j++
                                            }
                                            // A count other than 8 only occurs on the last word,
                                            // so breaking here ends the scan after it.
                                            if (lastIndex != 8) {
                                                break
                                            }
                                        }
                                        if (i == lastIndex1) {
                                            break
                                        } else {
                                            i++
                                        }
                                    }
                                }
                            }
                        }

                        else -> {
                            // A lone subscriber is stored directly as a channel rather than
                            // wrapped in a set, and it is added as is.
                            toNotify.add(notification as SendChannel<*>)
                        }
                    }
                }
                Unit
            }

            3 -> {
                // This arm completes shutdown. The captured throwable is the exit cause and p1 is
                // the cancellation cause; both are settled under stateLock so that closeCause and
                // the state change are made inside one locked block.
                this.primary as Recomposer; this.secondary as Throwable?

                val exit = this.secondary
                val closeCause: Throwable?
                val cancel = p1 as Throwable?
                synchronized(this.primary.stateLock) {
                    // With no exit cause, closeCause becomes null and p1 is ignored even if it
                    // holds an error. Otherwise the exit cause is kept and p1 is attached to it as
                    // suppressed, unless p1 is null or a CancellationException, so a plain
                    // cancellation is not recorded on it.
                    when (exit) {
                        null -> {
                            closeCause = null
                        }

                        else -> {
                            closeCause = exit
                            if (cancel != null) {
                                val isCancellation = cancel is CancellationException
                                if (!isCancellation) {
                                    closeCause.addSuppressed(cancel)
                                }
                            }
                        }
                    }
                    this.primary.closeCause = closeCause
                    // The state moves to ShutDown on every path, only after closeCause is stored,
                    // and still inside the same lock.
                    this.primary._state.updateState(null, Recomposer.State.ShutDown)
                }
                Unit
            }

            4 -> {
                // Cancels the captured deferred with no cause, then hands p1 to the producer with
                // trySend. trySend does not suspend, and its result is discarded, so a value the
                // channel cannot accept is dropped.
                this.primary as DeferredCoroutine<*>; this.secondary as ProducerCoroutine<ConstraintsState>

                this.primary.cancel(null)
                this.secondary.trySend(p1 as ConstraintsState)
                Unit
            }

            5 -> {
                // Branches 5 to 8, 11, 15, 16 and 18 each pass the captured entity or list to an
                // adapter of the captured DAO, using the connection given as p1. They all return
                // Unit.
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                this.primary as DependencyDao_Impl; this.secondary as Dependency

                this.primary.__insertAdapterOfDependency.insert(_connection, this.secondary)
                Unit
            }

            6 -> {
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                this.primary as PreferenceDao_Impl; this.secondary as Preference

                this.primary.__insertAdapterOfPreference.insert(_connection, this.secondary)
                Unit
            }

            7 -> {
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                this.primary as SystemIdInfoDao_Impl; this.secondary as SystemIdInfo

                this.primary.__insertAdapterOfSystemIdInfo.insert(_connection, this.secondary)
                Unit
            }

            8 -> {
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                this.primary as WorkNameDao_Impl; this.secondary as WorkName

                this.primary.__insertAdapterOfWorkName.insert(_connection, this.secondary)
                Unit
            }

            9 -> {
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                this.primary as WorkInfo.State; this.secondary as String

                // Sets the state column of the workspec row matched by the captured string. The
                // WorkInfo.State is stored as the Int from stateToInt, bound as a long.
                val _sql: String = "UPDATE workspec SET state=? WHERE id=?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    val _tmp: Int = stateToInt(this.primary)
                    _stmt.bindLong(_argIndex, _tmp.toLong())
                    _argIndex = 2
                    _stmt.bindText(this.secondary, _argIndex)
                    _stmt.step()
                    // The arm's result is the Int from MathUtils.getTotalChangedRows on the same
                    // connection, read right after step and before the statement closes.
                    val _result: Int = MathUtils.getTotalChangedRows(_connection)
                    _result
                } finally {
                    // Closing in finally releases the statement even when prepare succeeded but
                    // binding or step threw.
                    _stmt.close()
                }
            }

            10 -> {
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                this.primary as Data; this.secondary as String

                // Writes the captured Data as a blob, produced by Trace.toByteArrayInternalV1,
                // into the output column. Unlike branch 9 this arm returns Unit, not a change
                // count.
                val _sql: String = "UPDATE workspec SET output=? WHERE id=?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    val _tmp: ByteArray = Trace.toByteArrayInternalV1(this.primary)
                    _stmt.bindBlob(_argIndex, _tmp)
                    _argIndex = 2
                    _stmt.bindText(this.secondary, _argIndex)
                    _stmt.step()
                    Unit
                } finally {
                    _stmt.close()
                }
            }

            11 -> {
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                this.primary as WorkTagDao_Impl; this.secondary as WorkTag

                this.primary.__insertAdapterOfWorkTag.insert(_connection, this.secondary)
                Unit
            }

            12 -> {
                this.primary as SettingsViewModel; this.secondary as Context

                // Starts a coroutine in the view model's scope, so it is cancelled along with that
                // scope. launch returns at once and this arm yields Unit without waiting. The
                // block receives p1 as an InstallerType, the view model, the context, null and 3.
                this.primary
                    .viewModelScope
                    .launch(
                        block =
                            SyncWorkerDoWork2(p1 as InstallerType, this.primary, this.secondary, null, 3),
                    )
                Unit
            }

            13 -> {
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                this.primary as String; this.secondary as RoomRawQuery

                // Runs caller-supplied SQL held in primary. The RoomRawQuery's bindingFunction
                // binds all arguments to the statement before any column lookup or step.
                val _stmt: SQLiteStatement = _connection.prepare(this.primary)
                try {
                    this.secondary.bindingFunction.invoke(_stmt)
                    // Each column position is looked up once, before stepping, and is then reused
                    // for every row. -1 means the result has no such column.
                    val _cursorIndexOfAppId: Int = BundleCompat.getColumnIndex(_stmt, "appId")
                    val _cursorIndexOfPackageName: Int = BundleCompat.columnIndexOf(_stmt, "packageName")
                    val _cursorIndexOfName: Int = BundleCompat.columnIndexOf(_stmt, "name")
                    val _cursorIndexOfSummary: Int = BundleCompat.columnIndexOf(_stmt, "summary")
                    val _cursorIndexOfBaseAddress: Int = BundleCompat.columnIndexOf(_stmt, "baseAddress")
                    val _cursorIndexOfIconName: Int = BundleCompat.columnIndexOf(_stmt, "iconName")
                    val _cursorIndexOfSuggestedVersion: Int =
                        BundleCompat.columnIndexOf(_stmt, "suggestedVersion")
                    val _result: MutableList<AppDao.AppMinimalRow> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: AppDao.AppMinimalRow
                        val _tmpAppId: Int
                        // A missing appId column gives 0. A missing summary, iconName or
                        // suggestedVersion gives null. A missing packageName, name or baseAddress
                        // throws on the first row, but with zero rows nothing throws and the list
                        // is empty.
                        if (_cursorIndexOfAppId == -1) {
                            _tmpAppId = 0
                        } else {
                            _tmpAppId = _stmt.getLong(_cursorIndexOfAppId).toInt()
                        }
                        val _tmpPackageName: String
                        if (_cursorIndexOfPackageName == -1) {
                            error(
                                "Missing column 'packageName' for a NON-NULL value, column not found in result."
                            )
                        } else {
                            _tmpPackageName = _stmt.getText(_cursorIndexOfPackageName)
                        }
                        val _tmpName: String
                        if (_cursorIndexOfName == -1) {
                            error("Missing column 'name' for a NON-NULL value, column not found in result.")
                        } else {
                            _tmpName = _stmt.getText(_cursorIndexOfName)
                        }
                        // For each nullable column, both an absent column and an SQL NULL in the
                        // row give null, so a row never fails on these three.
                        val _tmpSummary: String?
                        if (_cursorIndexOfSummary == -1 || _stmt.isNull(_cursorIndexOfSummary)) {
                            _tmpSummary = null
                        } else {
                            _tmpSummary = _stmt.getText(_cursorIndexOfSummary)
                        }
                        val _tmpBaseAddress: String
                        if (_cursorIndexOfBaseAddress == -1) {
                            error(
                                "Missing column 'baseAddress' for a NON-NULL value, column not found in result."
                            )
                        } else {
                            _tmpBaseAddress = _stmt.getText(_cursorIndexOfBaseAddress)
                        }
                        val _tmpIconName: String?
                        if (_cursorIndexOfIconName == -1 || _stmt.isNull(_cursorIndexOfIconName)) {
                            _tmpIconName = null
                        } else {
                            _tmpIconName = _stmt.getText(_cursorIndexOfIconName)
                        }
                        val _tmpSuggestedVersion: String?
                        if (
                            _cursorIndexOfSuggestedVersion == -1 ||
                                _stmt.isNull(_cursorIndexOfSuggestedVersion)
                        ) {
                            _tmpSuggestedVersion = null
                        } else {
                            _tmpSuggestedVersion = _stmt.getText(_cursorIndexOfSuggestedVersion)
                        }
                        // A query selecting only packageName, name and baseAddress yields rows
                        // with appId 0 and null summary, iconName and suggestedVersion, one
                        // AppMinimalRow per stepped row.
                        _item =
                            AppDao.AppMinimalRow(
                                appId = _tmpAppId,
                                packageName = _tmpPackageName,
                                name = _tmpName,
                                summary = _tmpSummary,
                                baseAddress = _tmpBaseAddress,
                                iconName = _tmpIconName,
                                suggestedVersion = _tmpSuggestedVersion,
                            )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            14 -> {
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                this.primary as String; this.secondary as AppDao_Impl

                // Loads every app row with the bound package name together with all its related
                // rows, using two passes over one statement. The first pass gathers keys, then
                // each relation is fetched in bulk, and the second pass builds the results.
                val _sql: String = "SELECT * FROM app WHERE packageName = ?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    val _argIndex: Int = 1
                    _stmt.bindText(this.primary, _argIndex)
                    // Unlike branch 13, no -1 check follows these lookups, so every column is read
                    // as present in both passes.
                    val _cursorIndexOfAdded: Int = BundleCompat.getColumnIndexOrThrow(_stmt, "added")
                    val _cursorIndexOfLastUpdated: Int = BundleCompat.getColumnIndexOrThrow(_stmt, "lastUpdated")
                    val _cursorIndexOfLicense: Int = BundleCompat.getColumnIndexOrThrow(_stmt, "license")
                    val _cursorIndexOfPreferredSigner: Int =
                        BundleCompat.getColumnIndexOrThrow(_stmt, "preferredSigner")
                    val _cursorIndexOfPackageName: Int = BundleCompat.getColumnIndexOrThrow(_stmt, "packageName")
                    val _cursorIndexOfAuthorId: Int = BundleCompat.getColumnIndexOrThrow(_stmt, "authorId")
                    val _cursorIndexOfRepoId: Int = BundleCompat.getColumnIndexOrThrow(_stmt, "repoId")
                    val _cursorIndexOfId: Int = BundleCompat.getColumnIndexOrThrow(_stmt, "id")
                    // Each relation has its own map keyed by the parent column it joins on. author
                    // uses authorId, installed uses packageName text in an ArrayMap, and the rest
                    // use the app id.
                    val _collectionAuthor: LongSparseArray<AuthorEntity?> = LongSparseArray()
                    val _collectionLocalizedName: LongSparseArray<MutableList<LocalizedAppNameEntity>> =
                        LongSparseArray()
                    val _collectionLocalizedSummary:
                        LongSparseArray<MutableList<LocalizedAppSummaryEntity>> =
                        LongSparseArray()
                    val _collectionLocalizedDescription:
                        LongSparseArray<MutableList<LocalizedAppDescriptionEntity>> =
                        LongSparseArray()
                    val _collectionLocalizedIcon:
                        LongSparseArray<MutableList<LocalizedAppIconEntity>> =
                        LongSparseArray()
                    val _collectionLink: LongSparseArray<LinksEntity?> = LongSparseArray()
                    val _collectionCategory:
                        LongSparseArray<MutableList<CategoryEntity>> =
                        LongSparseArray()
                    val _collectionDonate: LongSparseArray<MutableList<DonateEntity>> =
                        LongSparseArray()
                    val _collectionGraphic: LongSparseArray<MutableList<GraphicEntity>> =
                        LongSparseArray()
                    val _collectionScreenshot: LongSparseArray<MutableList<ScreenshotEntity>> =
                        LongSparseArray()
                    val _collectionVersion: LongSparseArray<MutableList<VersionEntity>> =
                        LongSparseArray()
                    val _collectionInstalled:
                        ArrayMap<String, InstalledEntity?> =
                        ArrayMap()
                    // The first pass reads only key columns and builds no entities.
                    while (_stmt.step()) {
                        // To-one relations (author, link, installed) get a null placeholder per
                        // key. To-many relations get an empty list only when none exists yet, so
                        // two rows with the same id share one list rather than the second
                        // replacing the first.
                        val _tmpKey: Long = _stmt.getLong(_cursorIndexOfAuthorId)
                        _collectionAuthor.put(_tmpKey, null)
                        val _tmpKey_1: Long = _stmt.getLong(_cursorIndexOfId)
                        if (_collectionLocalizedName.containsKey(_tmpKey_1) == false) {
                            _collectionLocalizedName.put(_tmpKey_1, mutableListOf())
                        }
                        val _tmpKey_2: Long = _stmt.getLong(_cursorIndexOfId)
                        if (_collectionLocalizedSummary.containsKey(_tmpKey_2) == false) {
                            _collectionLocalizedSummary.put(_tmpKey_2, mutableListOf())
                        }
                        val _tmpKey_3: Long = _stmt.getLong(_cursorIndexOfId)
                        if (_collectionLocalizedDescription.containsKey(_tmpKey_3) == false) {
                            _collectionLocalizedDescription.put(_tmpKey_3, mutableListOf())
                        }
                        val _tmpKey_4: Long = _stmt.getLong(_cursorIndexOfId)
                        if (_collectionLocalizedIcon.containsKey(_tmpKey_4) == false) {
                            _collectionLocalizedIcon.put(_tmpKey_4, mutableListOf())
                        }
                        val _tmpKey_5: Long = _stmt.getLong(_cursorIndexOfId)
                        _collectionLink.put(_tmpKey_5, null)
                        val _tmpKey_6: Long = _stmt.getLong(_cursorIndexOfId)
                        if (_collectionCategory.containsKey(_tmpKey_6) == false) {
                            _collectionCategory.put(_tmpKey_6, mutableListOf())
                        }
                        val _tmpKey_7: Long = _stmt.getLong(_cursorIndexOfId)
                        if (_collectionDonate.containsKey(_tmpKey_7) == false) {
                            _collectionDonate.put(_tmpKey_7, mutableListOf())
                        }
                        val _tmpKey_8: Long = _stmt.getLong(_cursorIndexOfId)
                        if (_collectionGraphic.containsKey(_tmpKey_8) == false) {
                            _collectionGraphic.put(_tmpKey_8, mutableListOf())
                        }
                        val _tmpKey_9: Long = _stmt.getLong(_cursorIndexOfId)
                        if (_collectionScreenshot.containsKey(_tmpKey_9) == false) {
                            _collectionScreenshot.put(_tmpKey_9, mutableListOf())
                        }
                        val _tmpKey_10: Long = _stmt.getLong(_cursorIndexOfId)
                        if (_collectionVersion.containsKey(_tmpKey_10) == false) {
                            _collectionVersion.put(_tmpKey_10, mutableListOf())
                        }
                        val _tmpKey_11: String = _stmt.getText(_cursorIndexOfPackageName)
                        _collectionInstalled.put(_tmpKey_11, null)
                    }
                    // Rewinds the statement so the second loop steps over the same rows again. The
                    // package name bound earlier is not bound a second time.
                    _stmt.reset()
                    // Each fetch receives the connection and one key map. All of them run between
                    // the two passes, so the second pass reads the maps only after every fetch has
                    // returned.
                    this.secondary.__fetchRelationshipauthorAscomLookerDroidifyDataLocalModelAuthorEntity(
                        _connection,
                        _collectionAuthor,
                    )
                    this.secondary
                        .__fetchRelationshiplocalizedAppNameAscomLookerDroidifyDataLocalModelLocalizedAppNameEntity(
                            _connection,
                            _collectionLocalizedName,
                        )
                    this.secondary
                        .__fetchRelationshiplocalizedAppSummaryAscomLookerDroidifyDataLocalModelLocalizedAppSummaryEntity(
                            _connection,
                            _collectionLocalizedSummary,
                        )
                    this.secondary
                        .__fetchRelationshiplocalizedAppDescriptionAscomLookerDroidifyDataLocalModelLocalizedAppDescriptionEntity(
                            _connection,
                            _collectionLocalizedDescription,
                        )
                    this.secondary
                        .__fetchRelationshiplocalizedAppIconAscomLookerDroidifyDataLocalModelLocalizedAppIconEntity(
                            _connection,
                            _collectionLocalizedIcon,
                        )
                    this.secondary.__fetchRelationshiplinkAscomLookerDroidifyDataLocalModelLinksEntity(
                        _connection,
                        _collectionLink,
                    )
                    this.secondary
                        .__fetchRelationshipcategoryAscomLookerDroidifyDataLocalModelCategoryEntity(
                            _connection,
                            _collectionCategory,
                        )
                    this.secondary
                        .__fetchRelationshipdonateAscomLookerDroidifyDataLocalModelDonateEntity(
                            _connection,
                            _collectionDonate,
                        )
                    this.secondary
                        .__fetchRelationshipgraphicAscomLookerDroidifyDataLocalModelGraphicEntity(
                            _connection,
                            _collectionGraphic,
                        )
                    this.secondary
                        .__fetchRelationshipscreenshotAscomLookerDroidifyDataLocalModelScreenshotEntity(
                            _connection,
                            _collectionScreenshot,
                        )
                    this.secondary
                        .__fetchRelationshipversionAscomLookerDroidifyDataLocalModelVersionEntity(
                            _connection,
                            _collectionVersion,
                        )
                    this.secondary
                        .__fetchRelationshipinstalledAscomLookerDroidifyDataLocalModelInstalledEntity(
                            _connection,
                            _collectionInstalled,
                        )
                    // The second pass rebuilds each AppEntity from its row and attaches the values
                    // found in the maps under that row's keys.
                    val _result: MutableList<AppEntityRelations> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: AppEntityRelations
                        val _tmpApp: AppEntity
                        val _tmpAdded: Long
                        _tmpAdded = _stmt.getLong(_cursorIndexOfAdded)
                        val _tmpLastUpdated: Long
                        _tmpLastUpdated = _stmt.getLong(_cursorIndexOfLastUpdated)
                        // license and preferredSigner are the only nullable app columns, so they
                        // alone are checked with isNull.
                        val _tmpLicense: String?
                        if (_stmt.isNull(_cursorIndexOfLicense)) {
                            _tmpLicense = null
                        } else {
                            _tmpLicense = _stmt.getText(_cursorIndexOfLicense)
                        }
                        val _tmpPreferredSigner: String?
                        if (_stmt.isNull(_cursorIndexOfPreferredSigner)) {
                            _tmpPreferredSigner = null
                        } else {
                            _tmpPreferredSigner = _stmt.getText(_cursorIndexOfPreferredSigner)
                        }
                        val _tmpPackageName_1: String
                        _tmpPackageName_1 = _stmt.getText(_cursorIndexOfPackageName)
                        val _tmpAuthorId: Int
                        _tmpAuthorId = _stmt.getLong(_cursorIndexOfAuthorId).toInt()
                        val _tmpRepoId: Int
                        _tmpRepoId = _stmt.getLong(_cursorIndexOfRepoId).toInt()
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                        _tmpApp =
                            AppEntity(
                                added = _tmpAdded,
                                lastUpdated = _tmpLastUpdated,
                                license = _tmpLicense,
                                preferredSigner = _tmpPreferredSigner,
                                packageName = _tmpPackageName_1,
                                authorId = _tmpAuthorId,
                                repoId = _tmpRepoId,
                                id = _tmpId,
                            )
                        // Author is required. A key that is still null or absent after the fetch
                        // throws IllegalStateException, which ends the whole query with no partial
                        // result.
                        val _tmpAuthorCollection: AuthorEntity? =
                            _collectionAuthor.get(_stmt.getLong(_cursorIndexOfAuthorId))
                        if (_tmpAuthorCollection == null) {
                            throw IllegalStateException(
                                "Relationship item 'author' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'authorId' and entityColumn named 'id'."
                            )
                        }
                        // Each list relation reads the list stored under this row's id, and error
                        // fires only when no list is found there. The first pass put one in for
                        // every id it saw.
                        val _tmpLocalizedNameCollection: List<LocalizedAppNameEntity> =
                            _collectionLocalizedName.get(_stmt.getLong(_cursorIndexOfId))
                                ?: error("Required value was null.")
                        val _tmpLocalizedSummaryCollection: List<LocalizedAppSummaryEntity> =
                            _collectionLocalizedSummary.get(_stmt.getLong(_cursorIndexOfId))
                                ?: error("Required value was null.")
                        val _tmpLocalizedDescriptionCollection:
                            List<LocalizedAppDescriptionEntity> =
                            _collectionLocalizedDescription.get(_stmt.getLong(_cursorIndexOfId))
                                ?: error("Required value was null.")
                        val _tmpLocalizedIconCollection: List<LocalizedAppIconEntity> =
                            _collectionLocalizedIcon.get(_stmt.getLong(_cursorIndexOfId))
                                ?: error("Required value was null.")
                        // Link and installed may stay null, so they are passed on without a check.
                        val _tmpLinkCollection: LinksEntity? =
                            _collectionLink.get(_stmt.getLong(_cursorIndexOfId))
                        val _tmpCategoryCollection: List<CategoryEntity> =
                            _collectionCategory.get(_stmt.getLong(_cursorIndexOfId))
                                ?: error("Required value was null.")
                        val _tmpDonateCollection: List<DonateEntity> =
                            _collectionDonate.get(_stmt.getLong(_cursorIndexOfId))
                                ?: error("Required value was null.")
                        val _tmpGraphicCollection: List<GraphicEntity> =
                            _collectionGraphic.get(_stmt.getLong(_cursorIndexOfId))
                                ?: error("Required value was null.")
                        val _tmpScreenshotCollection: List<ScreenshotEntity> =
                            _collectionScreenshot.get(_stmt.getLong(_cursorIndexOfId))
                                ?: error("Required value was null.")
                        val _tmpVersionCollection: List<VersionEntity> =
                            _collectionVersion.get(_stmt.getLong(_cursorIndexOfId))
                                ?: error("Required value was null.")
                        // Installed is looked up by the row's packageName text rather than the
                        // numeric id, matching the key used in the first pass.
                        val _tmpInstalledCollection: InstalledEntity? =
                            _collectionInstalled.get(_stmt.getText(_cursorIndexOfPackageName))
                        _item =
                            AppEntityRelations(
                                app = _tmpApp,
                                author = _tmpAuthorCollection,
                                localizedName = _tmpLocalizedNameCollection,
                                localizedSummary = _tmpLocalizedSummaryCollection,
                                localizedDescription = _tmpLocalizedDescriptionCollection,
                                localizedIcon = _tmpLocalizedIconCollection,
                                link = _tmpLinkCollection,
                                category = _tmpCategoryCollection,
                                donate = _tmpDonateCollection,
                                graphic = _tmpGraphicCollection,
                                screenshot = _tmpScreenshotCollection,
                                version = _tmpVersionCollection,
                                installed = _tmpInstalledCollection,
                            )
                        _result.add(_item)
                    }
                    // When no row matches, both loops run zero times. The fetch calls still run
                    // with empty maps, and an empty list is returned.
                    _result
                } finally {
                    _stmt.close()
                }
            }

            15 -> {
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                this.primary as AuthDao_Impl; this.secondary as AuthenticationEntity

                this.primary.__insertAdapterOfAuthenticationEntity.insert(_connection, this.secondary)
                Unit
            }

            16 -> {
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                this.primary as DownloadStatsDao_Impl; this.secondary as ArrayList<Nothing>

                this.primary.__insertAdapterOfDownloadStats.insert(_connection, this.secondary)
                Unit
            }

            17 -> {
                this.primary as IndexDao_Impl; this.secondary as AuthorEntity

                // Returns the value of insertAndReturnId instead of Unit; it is the only insert
                // arm here that yields a value.
                return this.primary.__insertAdapterOfAuthorEntity.insertAndReturnId(
                    p1 as SQLiteConnection,
                    this.secondary,
                )
            }

            18 -> {
                val _connection: SQLiteConnection = p1 as SQLiteConnection
                this.primary as RBLogDao_Impl; this.secondary as List<Nothing>

                // Upserts the whole captured list through one adapter call on the given
                // connection.
                this.primary.__upsertAdapterOfRBLogEntity.upsert(_connection, this.secondary)
                Unit
            }

            19 -> {
                p1 as DownloadService.Task

                this.primary as String?; this.secondary as DownloadService

                // Filters download tasks. A null captured name matches every task, and otherwise
                // only a task with that package name matches. A match returns true and also posts
                // a Cancel state for that task's package; a non-match returns false with no state
                // change.
                val name = p1.packageName
                val state: Boolean
                if (this.primary == null || name == this.primary) {
                    // The Cancel state is posted before returning, so with a null captured name
                    // every task tested produces its own Cancel update.
                    this.secondary.updateCurrentState(DownloadService.State.Cancel(name))
                    state = true
                } else {
                    state = false
                }
                return state
            }

            20 -> {
                p1 as Long

                this.primary as Set<*>; this.secondary as SyncService

                val state: Boolean
                // Filters repository ids given as Long. An id in the captured set gives false.
                // Otherwise the result is true unless the service's current task is for that same
                // repositoryId.
                if (this.primary.contains(p1)) {
                    state = false
                } else {
                    // Examples with the set {1}: id 1 gives false. Id 2 while the current task's
                    // repositoryId is 2 gives false. Id 3 with no current task, or with a task
                    // whose task field is null, gives true.
                    val task = this.secondary.currentTask
                    if (task == null) {
                        state = true
                    } else {
                        val repoId = task.task
                        if (repoId == null) {
                            state = true
                        } else {
                            state = p1 != repoId.repositoryId
                        }
                    }
                }
                return state
            }

            21 -> {
                val intVal: Int = p1 as Int
                this.primary as SpannableStringBuilder; this.secondary as Pair<*, *>
                // Adds the builder's length to p1 and subtracts the length of the pair's second
                // value. For p1 = 5, length 20 and second value "abc", the result is 5 + 20 - 3 =
                // 22. The second value must be a String or the cast fails.
                return intVal + this.primary.length - (this.secondary.second as String).length
            }

            22 -> {
                p1 as SyncState

                this.primary as SyncWorker; this.secondary as Repo

                val progress: Int
                // Only an index download progress state supplies a number; every other sync state
                // passes -1 to createForegroundInfo.
                if (p1 is SyncState.IndexDownload.Progress) {
                    progress = p1.progress
                } else {
                    progress = -1
                }
                val infoNew: ForegroundInfo =
                    this.primary.createForegroundInfo(this.secondary.name, progress)
                val workerParams: WorkerParameters = this.primary.mWorkerParams
                // The updater, app context, work id and background executor are read from the
                // worker's own parameters, so the update applies to this worker's work id.
                val foregroundUpdater: WorkForegroundUpdater = workerParams.mForegroundUpdater
                val context: Context = this.primary.mAppContext
                val id: UUID = workerParams.mId
                val executor: TransactionExecutor = foregroundUpdater.mTaskExecutor.mBackgroundExecutor
                // Push the new foreground notification through the updater on the background executor.
                val update =
                    `SheetDefaultsKt$$ExternalSyntheticLambda11`(foregroundUpdater, id, infoNew, context, 2)
                // Trace.getFuture receives a wrapper holding the background executor and the
                // update. Its return value is not kept, so this arm neither waits for the update
                // nor sees whether it succeeded.
                Trace.getFuture(AppDetailFragmentLambda5(2, executor, update))
                Unit
            }

            else -> {
                // The default arm handles any classId outside 0 to 22, negative values included.
                // p1 is cast to Throwable? but never used, and the captured callback is removed
                // from the handler with removeCallbacks.
                val cause: Throwable? = p1 as Throwable?
                this.primary as HandlerContext; this.secondary as `Processor$$ExternalSyntheticLambda2`

                this.primary.handler.removeCallbacks(this.secondary)
                Unit
            }
        }
    }
}
