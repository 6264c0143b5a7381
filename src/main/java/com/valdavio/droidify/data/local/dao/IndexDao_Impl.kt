package com.valdavio.droidify.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.sqlite.SQLiteStatement
import androidx.work.impl.model.`WorkSpecDao_Impl$2` as SharedUpdateAdapter
import androidx.work.impl.model.`WorkTagDao_Impl$1` as SharedInsertAdapter
import com.valdavio.droidify.data.local.model.LocalizedAppDescriptionEntity
import com.valdavio.droidify.data.local.model.LocalizedAppIconEntity
import com.valdavio.droidify.data.local.model.LocalizedAppNameEntity
import com.valdavio.droidify.data.local.model.LocalizedAppSummaryEntity
import com.valdavio.droidify.data.local.model.ScreenshotEntity
import com.valdavio.droidify.sync.v2.model.IndexV2

/**
 * Each adapter is built once per DAO instance and reused for every write made through it.
 */
public class IndexDao_Impl(public val __db: RoomDatabase) : IndexDao {
    public val __insertAdapterOfRepoEntity: SharedInsertAdapter =
        SharedInsertAdapter(18)

    public val __insertAdapterOfMirrorEntity: SharedInsertAdapter =
        SharedInsertAdapter(23)

    public val __insertAdapterOfAntiFeatureEntity: SharedInsertAdapter =
        SharedInsertAdapter(24)

    public val __insertAdapterOfCategoryEntity: SharedInsertAdapter =
        SharedInsertAdapter(25)

    public val __insertAdapterOfAntiFeatureRepoRelation:
            SharedInsertAdapter =
        SharedInsertAdapter(26)

    public val __insertAdapterOfCategoryRepoRelation: SharedInsertAdapter =
        SharedInsertAdapter(27)

    public val __insertAdapterOfAppEntity: SharedInsertAdapter =
        SharedInsertAdapter(28)

    public val __insertAdapterOfAuthorEntity: SharedInsertAdapter =
        SharedInsertAdapter(29)

    /**
     * INSERT OR IGNORE skips a screenshot row that breaks a key or unique constraint instead of
     * failing the rest of the batch.
     */
    public val __insertAdapterOfScreenshotEntity: EntityInsertAdapter<ScreenshotEntity> = object :
        EntityInsertAdapter<ScreenshotEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR IGNORE INTO `screenshot` (`path`,`type`,`locale`,`appId`) VALUES (?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: ScreenshotEntity) {
            // Bind positions 1 to 4 follow the column order in the query above; reordering either
            // side swaps values between columns.
            statement.bindText(1, entity.path)
            // type and appId are widened to Long because bindLong is the only integer binder.
            statement.bindLong(2, entity.type.toLong())
            statement.bindText(3, entity.locale)
            statement.bindLong(4, entity.appId.toLong())
        }
    }

    public val __insertAdapterOfLinksEntity: SharedInsertAdapter =
        SharedInsertAdapter(8)

    public val __insertAdapterOfGraphicEntity: SharedInsertAdapter =
        SharedInsertAdapter(9)

    public val __insertAdapterOfDonateEntity: SharedInsertAdapter =
        SharedInsertAdapter(10)

    public val __insertAdapterOfVersionEntity: SharedInsertAdapter =
        SharedInsertAdapter(11)

    public val __insertAdapterOfCategoryAppRelation: SharedInsertAdapter =
        SharedInsertAdapter(12)

    public val __insertAdapterOfAntiFeatureAppRelation:
            SharedInsertAdapter =
        SharedInsertAdapter(13)

    public val __insertAdapterOfLocalizedRepoNameEntity:
            SharedInsertAdapter =
        SharedInsertAdapter(14)

    public val __insertAdapterOfLocalizedRepoDescriptionEntity:
            SharedInsertAdapter =
        SharedInsertAdapter(15)

    public val __insertAdapterOfLocalizedRepoIconEntity:
            SharedInsertAdapter =
        SharedInsertAdapter(16)

    public val __insertAdapterOfLocalizedAppNameEntity: SharedInsertAdapter =
        SharedInsertAdapter(17)

    public val __insertAdapterOfLocalizedAppSummaryEntity:
            SharedInsertAdapter =
        SharedInsertAdapter(19)

    public val __insertAdapterOfLocalizedAppDescriptionEntity:
            SharedInsertAdapter =
        SharedInsertAdapter(20)

    public val __insertAdapterOfLocalizedAppIconEntity:
            SharedInsertAdapter =
        SharedInsertAdapter(21)

    public val __updateAdapterOfRepoEntity: SharedUpdateAdapter =
        SharedUpdateAdapter(1)

    /**
     * Room's upsert tries the insert adapter first and falls back to the update adapter on a
     * unique-constraint conflict, so an existing app row is updated rather than duplicated.
     */
    public val __upsertAdapterOfAppEntity: EntityUpsertAdapter<Any> =
        EntityUpsertAdapter<Any>(
            0,
            SharedInsertAdapter(22),
            SharedUpdateAdapter(2)
        )

    // The overrides below run the interface's default implementation inside one transaction.
    public override suspend fun insertIndex(fingerprint: String, index: IndexV2, expectedRepoId: Int) {
        // An exception anywhere in the default body rolls back every row it wrote, so a failed
        // sync leaves no partial index.
        performInTransactionSuspending(__db) {
            super.insertIndex(fingerprint, index, expectedRepoId)
        }
    }

    public override suspend fun insertRepoScopeData(repoId: Int, index: IndexV2) {
        // Repo-scope rows are committed together or not at all.
        performInTransactionSuspending(__db) {
            super.insertRepoScopeData(repoId, index)
        }
    }

    public override suspend fun insertLocalizedAppData(
        names: List<LocalizedAppNameEntity>,
        summaries: List<LocalizedAppSummaryEntity>,
        descriptions: List<LocalizedAppDescriptionEntity>,
        icons: List<LocalizedAppIconEntity>,
    ) {
        // All four lists commit together; a failure in any one leaves none of them stored.
        performInTransactionSuspending(__db) {
            super.insertLocalizedAppData(names, summaries, descriptions, icons)
        }
    }
}
