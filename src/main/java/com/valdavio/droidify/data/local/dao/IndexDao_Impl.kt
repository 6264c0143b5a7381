/*
 * Implements IndexDao on a RoomDatabase. Each adapter field pairs a table's SQL text with the
 * order in which an entity's fields are bound to it. Each DAO method hands a connection callback
 * to performSuspending, which runs it as a write inside a transaction. List writes are routed
 * through IndexDaoInsertList or IndexDaoUpsertOrInsertList by a numeric id, and repo writes
 * through IndexDaoRepoWrite, so each id must select the adapter for the entity type passed. The
 * last three methods wrap the interface's default bodies in one transaction, so their many writes
 * commit or fail together.
 */
package com.valdavio.droidify.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.valdavio.droidify.data.local.converters.localizedStringSerializer
import com.valdavio.droidify.data.local.converters.permissionListSerializer
import com.valdavio.droidify.data.local.converters.stringListSerializer
import com.valdavio.droidify.data.local.model.AntiFeatureAppRelation
import com.valdavio.droidify.data.local.model.AntiFeatureEntity
import com.valdavio.droidify.data.local.model.AntiFeatureRepoRelation
import com.valdavio.droidify.data.local.model.AppEntity
import com.valdavio.droidify.data.local.model.AuthorEntity
import com.valdavio.droidify.data.local.model.CategoryAppRelation
import com.valdavio.droidify.data.local.model.CategoryEntity
import com.valdavio.droidify.data.local.model.CategoryRepoRelation
import com.valdavio.droidify.data.local.model.DonateEntity
import com.valdavio.droidify.data.local.model.GraphicEntity
import com.valdavio.droidify.data.local.model.LinksEntity
import com.valdavio.droidify.data.local.model.LocalizedAppDescriptionEntity
import com.valdavio.droidify.data.local.model.LocalizedAppIconEntity
import com.valdavio.droidify.data.local.model.LocalizedAppNameEntity
import com.valdavio.droidify.data.local.model.LocalizedAppSummaryEntity
import com.valdavio.droidify.data.local.model.LocalizedRepoDescriptionEntity
import com.valdavio.droidify.data.local.model.LocalizedRepoIconEntity
import com.valdavio.droidify.data.local.model.LocalizedRepoNameEntity
import com.valdavio.droidify.data.local.model.MirrorEntity
import com.valdavio.droidify.data.local.model.RepoEntity
import com.valdavio.droidify.data.local.model.ScreenshotEntity
import com.valdavio.droidify.data.local.model.VersionEntity
import com.valdavio.droidify.sync.JsonParser
import com.valdavio.droidify.sync.v2.model.IndexV2

/**
 * __db is the only database handle here: every method passes it to performSuspending or
 * performInTransactionSuspending. The adapters receive a connection only when a callback runs.
 */
public class IndexDao_Impl(public val __db: RoomDatabase) : IndexDao {
    /**
     * With OR REPLACE, a row that collides with an existing key is deleted and the new row written
     * in its place, so inserting a repo that is already stored overwrites it rather than failing.
     */
    public val __insertAdapterOfRepoEntity: EntityInsertAdapter<RepoEntity> = object :
        EntityInsertAdapter<RepoEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `repo` (`address`,`fingerprint`,`timestamp`,`id`) VALUES (?,?,?,nullif(?, 0))"

        protected override fun bind(statement: SQLiteStatement, entity: RepoEntity) {
            statement.bindText(1, entity.address)
            val _tmpFingerprint = entity.fingerprint
            if (_tmpFingerprint == null) statement.bindNull(2) else statement.bindText(2, _tmpFingerprint)
            val _tmpTimestamp = entity.timestamp
            if (_tmpTimestamp == null) statement.bindNull(3) else statement.bindLong(3, _tmpTimestamp)
            // Position 4 feeds nullif, so an entity whose id is still 0 reaches SQLite as NULL and
            // insertRepo returns the id the row was given.
            statement.bindLong(4, entity.id.toLong())
        }
    }

    /**
     * Mirrors use REPLACE, so a mirror that collides with a stored row overwrites it instead of
     * raising a constraint error.
     */
    public val __insertAdapterOfMirrorEntity: EntityInsertAdapter<MirrorEntity> = object :
        EntityInsertAdapter<MirrorEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `mirror` (`url`,`countryCode`,`repoId`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: MirrorEntity) {
            statement.bindText(1, entity.url)
            val _tmpCountryCode = entity.countryCode
            // countryCode is optional and is stored as NULL when absent.
            if (_tmpCountryCode == null) statement.bindNull(2) else statement.bindText(2, _tmpCountryCode)
            statement.bindLong(3, entity.repoId.toLong())
        }
    }

    /**
     * icon and description may be NULL. name, locale and tag are passed straight to bindText, so
     * the entity types them as non-null and always writes all three.
     */
    public val __insertAdapterOfAntiFeatureEntity: EntityInsertAdapter<AntiFeatureEntity> = object :
        EntityInsertAdapter<AntiFeatureEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `anti_feature` (`icon`,`name`,`description`,`locale`,`tag`) VALUES (?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: AntiFeatureEntity) {
            val _tmpIcon = entity.icon
            if (_tmpIcon == null) statement.bindNull(1) else statement.bindText(1, _tmpIcon)
            statement.bindText(2, entity.name)
            val _tmpDescription = entity.description
            if (_tmpDescription == null) statement.bindNull(3) else statement.bindText(3, _tmpDescription)
            statement.bindText(4, entity.locale)
            statement.bindText(5, entity.tag)
        }
    }

    /**
     * This has the same shape and null rules as the anti-feature statement, with defaultName in
     * the last column where anti_feature has tag.
     */
    public val __insertAdapterOfCategoryEntity: EntityInsertAdapter<CategoryEntity> = object :
        EntityInsertAdapter<CategoryEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `category` (`icon`,`name`,`description`,`locale`,`defaultName`) VALUES (?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
            val _tmpIcon = entity.icon
            if (_tmpIcon == null) statement.bindNull(1) else statement.bindText(1, _tmpIcon)
            statement.bindText(2, entity.name)
            val _tmpDescription = entity.description
            if (_tmpDescription == null) statement.bindNull(3) else statement.bindText(3, _tmpDescription)
            statement.bindText(4, entity.locale)
            statement.bindText(5, entity.defaultName)
        }
    }

    /**
     * A relation row binds only an id and a tag. The id goes in as given, with no nullif, so a 0
     * here is stored as 0 instead of being replaced by a new id.
     */
    public val __insertAdapterOfAntiFeatureRepoRelation: EntityInsertAdapter<AntiFeatureRepoRelation> = object :
        EntityInsertAdapter<AntiFeatureRepoRelation>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `anti_feature_repo_relation` (`id`,`tag`) VALUES (?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: AntiFeatureRepoRelation) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.tag)
        }
    }

    /**
     * As with the anti-feature relation, the id is bound unchanged; defaultName is the text half
     * of the row.
     */
    public val __insertAdapterOfCategoryRepoRelation: EntityInsertAdapter<CategoryRepoRelation> = object :
        EntityInsertAdapter<CategoryRepoRelation>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `category_repo_relation` (`id`,`defaultName`) VALUES (?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: CategoryRepoRelation) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.defaultName)
        }
    }

    /**
     * OR IGNORE differs from the plain insert inside __upsertAdapterOfAppEntity: a conflicting app
     * row is silently skipped here and the stored row keeps its old values.
     */
    public val __insertAdapterOfAppEntity: EntityInsertAdapter<AppEntity> = object :
        EntityInsertAdapter<AppEntity>() {
        // nullif turns an id of 0 into NULL, so an entity with no id set leaves the database
        // to assign one.
        protected override fun createQuery(): String =
            "INSERT OR IGNORE INTO `app` (`added`,`lastUpdated`,`license`,`preferredSigner`,`packageName`,`authorId`,`repoId`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))"

        // The order is added, lastUpdated, license, preferredSigner, packageName, authorId,
        // repoId, id. The two optional text fields become NULL, and the last value is the one
        // nullif reads.
        protected override fun bind(statement: SQLiteStatement, entity: AppEntity) {
            statement.bindLong(1, entity.added)
            statement.bindLong(2, entity.lastUpdated)
            val _tmpLicense = entity.license
            if (_tmpLicense == null) statement.bindNull(3) else statement.bindText(3, _tmpLicense)
            val _tmpPreferredSigner = entity.preferredSigner
            if (_tmpPreferredSigner == null) statement.bindNull(4) else statement.bindText(4, _tmpPreferredSigner)
            statement.bindText(5, entity.packageName)
            statement.bindLong(6, entity.authorId.toLong())
            statement.bindLong(7, entity.repoId.toLong())
            statement.bindLong(8, entity.id.toLong())
        }
    }

    /**
     * OR ABORT makes a constraint conflict fail the statement with an exception instead of
     * replacing or skipping the row. insertAuthor therefore either returns a row id or throws.
     */
    public val __insertAdapterOfAuthorEntity: EntityInsertAdapter<AuthorEntity> = object :
        EntityInsertAdapter<AuthorEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR ABORT INTO `author` (`email`,`name`,`website`,`id`) VALUES (?,?,?,nullif(?, 0))"

        protected override fun bind(statement: SQLiteStatement, entity: AuthorEntity) {
            val _tmpEmail = entity.email
            if (_tmpEmail == null) statement.bindNull(1) else statement.bindText(1, _tmpEmail)
            val _tmpName = entity.name
            if (_tmpName == null) statement.bindNull(2) else statement.bindText(2, _tmpName)
            val _tmpWebsite = entity.website
            if (_tmpWebsite == null) statement.bindNull(3) else statement.bindText(3, _tmpWebsite)
            // email, name and website may all be NULL, but the id is always bound, and nullif
            // turns 0 into a request for a new id.
            statement.bindLong(4, entity.id.toLong())
        }
    }

    /**
     * This is the same statement text and bind order as classId 0 of IndexDaoInsertAdapter; a
     * screenshot that conflicts with a stored row is dropped without an error.
     */
    public val __insertAdapterOfScreenshotEntity: EntityInsertAdapter<ScreenshotEntity> = object :
        EntityInsertAdapter<ScreenshotEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR IGNORE INTO `screenshot` (`path`,`type`,`locale`,`appId`) VALUES (?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: ScreenshotEntity) {
            statement.bindText(1, entity.path)
            statement.bindLong(2, entity.type.toLong())
            statement.bindText(3, entity.locale)
            statement.bindLong(4, entity.appId.toLong())
        }
    }

    /**
     * Every link column except appId may be NULL, so an app can have links stored with none of
     * them set.
     */
    public val __insertAdapterOfLinksEntity: EntityInsertAdapter<LinksEntity> = object :
        EntityInsertAdapter<LinksEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `link` (`changelog`,`issueTracker`,`translation`,`sourceCode`,`webSite`,`appId`) VALUES (?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: LinksEntity) {
            val _tmpChangelog = entity.changelog
            if (_tmpChangelog == null) statement.bindNull(1) else statement.bindText(1, _tmpChangelog)
            val _tmpIssueTracker = entity.issueTracker
            if (_tmpIssueTracker == null) statement.bindNull(2) else statement.bindText(2, _tmpIssueTracker)
            val _tmpTranslation = entity.translation
            if (_tmpTranslation == null) statement.bindNull(3) else statement.bindText(3, _tmpTranslation)
            val _tmpSourceCode = entity.sourceCode
            if (_tmpSourceCode == null) statement.bindNull(4) else statement.bindText(4, _tmpSourceCode)
            val _tmpWebSite = entity.webSite
            if (_tmpWebSite == null) statement.bindNull(5) else statement.bindText(5, _tmpWebSite)
            statement.bindLong(6, entity.appId.toLong())
        }
    }

    /**
     * type, url and locale are all required. type is stored as an integer, and url and locale as
     * text.
     */
    public val __insertAdapterOfGraphicEntity: EntityInsertAdapter<GraphicEntity> = object :
        EntityInsertAdapter<GraphicEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `graphic` (`type`,`url`,`locale`,`appId`) VALUES (?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: GraphicEntity) {
            statement.bindLong(1, entity.type.toLong())
            statement.bindText(2, entity.url)
            statement.bindText(3, entity.locale)
            statement.bindLong(4, entity.appId.toLong())
        }
    }

    /**
     * A donation row holds the integer type, the text value and the owning appId, with no nullable
     * column.
     */
    public val __insertAdapterOfDonateEntity: EntityInsertAdapter<DonateEntity> = object :
        EntityInsertAdapter<DonateEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `donate` (`type`,`value`,`appId`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: DonateEntity) {
            statement.bindLong(1, entity.type.toLong())
            statement.bindText(2, entity.value)
            statement.bindLong(3, entity.appId.toLong())
        }
    }

    /**
     * Lists and localized text are flattened to JSON strings with JsonParser and a matching
     * serializer, so anything that reads these columns must decode with the same serializers. The
     * apk and src objects are spread over columns prefixed apk_ and src_.
     */
    public val __insertAdapterOfVersionEntity: EntityInsertAdapter<VersionEntity> = object :
        EntityInsertAdapter<VersionEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `version` (`added`,`whatsNew`,`versionName`,`versionCode`,`maxSdkVersion`,`minSdkVersion`,`targetSdkVersion`,`features`,`nativeCode`,`permissions`,`permissionsSdk23`,`appId`,`id`,`apk_name`,`apk_sha256`,`apk_size`,`src_name`,`src_sha256`,`src_size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: VersionEntity) {
            statement.bindLong(1, entity.added)
            // whatsNew is encoded even when empty, so the column always holds text and never NULL;
            // the same holds for features, nativeCode and both permission lists below.
            statement.bindText(2, JsonParser.encodeToString(localizedStringSerializer, entity.whatsNew))
            statement.bindText(3, entity.versionName)
            statement.bindLong(4, entity.versionCode)
            val _tmpMaxSdkVersion = entity.maxSdkVersion
            // maxSdkVersion is the only SDK bound that may be absent. minSdkVersion and
            // targetSdkVersion are always written.
            if (_tmpMaxSdkVersion == null) statement.bindNull(5) else statement.bindLong(5, _tmpMaxSdkVersion.toLong())
            statement.bindLong(6, entity.minSdkVersion.toLong())
            statement.bindLong(7, entity.targetSdkVersion.toLong())
            statement.bindText(8, JsonParser.encodeToString(stringListSerializer, entity.features))
            statement.bindText(9, JsonParser.encodeToString(stringListSerializer, entity.nativeCode))
            statement.bindText(10, JsonParser.encodeToString(permissionListSerializer, entity.permissions))
            statement.bindText(11, JsonParser.encodeToString(permissionListSerializer, entity.permissionsSdk23))
            statement.bindLong(12, entity.appId.toLong())
            // Position 13 feeds nullif: a version with id 0 gets a new id, while any other id is
            // written as given and, with REPLACE, overwrites a row that collides with it.
            statement.bindLong(13, entity.id.toLong())
            // The apk fields are bound without null checks, so every version row has an APK name,
            // hash and size.
            statement.bindText(14, entity.apk.name)
            statement.bindText(15, entity.apk.sha256)
            statement.bindLong(16, entity.apk.size)
            // A missing source file leaves all three src_ columns null.
            val _tmpSrc = entity.src
            if (_tmpSrc == null) statement.bindNull(17) else statement.bindText(17, _tmpSrc.name)
            val _tmpSrcSha256 = _tmpSrc?.sha256
            if (_tmpSrcSha256 == null) statement.bindNull(18) else statement.bindText(18, _tmpSrcSha256)
            val _tmpSrcSize = _tmpSrc?.size
            if (_tmpSrcSize == null) statement.bindNull(19) else statement.bindLong(19, _tmpSrcSize)
        }
    }

    /**
     * The app-level category relation mirrors the repo-level one: the id is bound unchanged and
     * the conflict rule is REPLACE.
     */
    public val __insertAdapterOfCategoryAppRelation: EntityInsertAdapter<CategoryAppRelation> = object :
        EntityInsertAdapter<CategoryAppRelation>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `category_app_relation` (`id`,`defaultName`) VALUES (?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: CategoryAppRelation) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.defaultName)
        }
    }

    /**
     * Like the repo-level anti-feature relation, this binds id and tag as given and overwrites a
     * conflicting row.
     */
    public val __insertAdapterOfAntiFeatureAppRelation: EntityInsertAdapter<AntiFeatureAppRelation> = object :
        EntityInsertAdapter<AntiFeatureAppRelation>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `anti_feature_app_relation` (`id`,`tag`) VALUES (?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: AntiFeatureAppRelation) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.tag)
        }
    }

    /**
     * The owner id, the locale and the name are all required, so there is no NULL case to handle
     * in this bind.
     */
    public val __insertAdapterOfLocalizedRepoNameEntity: EntityInsertAdapter<LocalizedRepoNameEntity> = object :
        EntityInsertAdapter<LocalizedRepoNameEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `localized_repo_name` (`repoId`,`locale`,`name`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: LocalizedRepoNameEntity) {
            statement.bindLong(1, entity.repoId.toLong())
            statement.bindText(2, entity.locale)
            statement.bindText(3, entity.name)
        }
    }

    /**
     * This follows the same pattern as the repo name statement, with the description text in the
     * third column.
     */
    public val __insertAdapterOfLocalizedRepoDescriptionEntity: EntityInsertAdapter<LocalizedRepoDescriptionEntity> = object :
        EntityInsertAdapter<LocalizedRepoDescriptionEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `localized_repo_description` (`repoId`,`locale`,`description`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: LocalizedRepoDescriptionEntity) {
            statement.bindLong(1, entity.repoId.toLong())
            statement.bindText(2, entity.locale)
            statement.bindText(3, entity.description)
        }
    }

    /**
     * An icon is split into three icon_ columns: name is always stored, while sha256 and size
     * become NULL when unknown.
     */
    public val __insertAdapterOfLocalizedRepoIconEntity: EntityInsertAdapter<LocalizedRepoIconEntity> = object :
        EntityInsertAdapter<LocalizedRepoIconEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `localized_repo_icon` (`repoId`,`locale`,`icon_name`,`icon_sha256`,`icon_size`) VALUES (?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: LocalizedRepoIconEntity) {
            statement.bindLong(1, entity.repoId.toLong())
            statement.bindText(2, entity.locale)
            statement.bindText(3, entity.icon.name)
            val _tmpSha256 = entity.icon.sha256
            if (_tmpSha256 == null) statement.bindNull(4) else statement.bindText(4, _tmpSha256)
            val _tmpSize = entity.icon.size
            if (_tmpSize == null) statement.bindNull(5) else statement.bindLong(5, _tmpSize)
        }
    }

    /**
     * Localized app rows carry appId instead of repoId but otherwise bind like their repo
     * counterparts.
     */
    public val __insertAdapterOfLocalizedAppNameEntity: EntityInsertAdapter<LocalizedAppNameEntity> = object :
        EntityInsertAdapter<LocalizedAppNameEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `localized_app_name` (`appId`,`locale`,`name`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: LocalizedAppNameEntity) {
            statement.bindLong(1, entity.appId.toLong())
            statement.bindText(2, entity.locale)
            statement.bindText(3, entity.name)
        }
    }

    /**
     * appId, locale and summary are all required here.
     */
    public val __insertAdapterOfLocalizedAppSummaryEntity: EntityInsertAdapter<LocalizedAppSummaryEntity> = object :
        EntityInsertAdapter<LocalizedAppSummaryEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `localized_app_summary` (`appId`,`locale`,`summary`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: LocalizedAppSummaryEntity) {
            statement.bindLong(1, entity.appId.toLong())
            statement.bindText(2, entity.locale)
            statement.bindText(3, entity.summary)
        }
    }

    /**
     * appId, locale and description are all required; it follows the same pattern as the summary
     * statement.
     */
    public val __insertAdapterOfLocalizedAppDescriptionEntity: EntityInsertAdapter<LocalizedAppDescriptionEntity> = object :
        EntityInsertAdapter<LocalizedAppDescriptionEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `localized_app_description` (`appId`,`locale`,`description`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: LocalizedAppDescriptionEntity) {
            statement.bindLong(1, entity.appId.toLong())
            statement.bindText(2, entity.locale)
            statement.bindText(3, entity.description)
        }
    }

    /**
     * This has the same columns and null rules as the repo icon statement, with the row owned by
     * an app instead of a repo.
     */
    public val __insertAdapterOfLocalizedAppIconEntity: EntityInsertAdapter<LocalizedAppIconEntity> = object :
        EntityInsertAdapter<LocalizedAppIconEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `localized_app_icon` (`appId`,`locale`,`icon_name`,`icon_sha256`,`icon_size`) VALUES (?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: LocalizedAppIconEntity) {
            statement.bindLong(1, entity.appId.toLong())
            statement.bindText(2, entity.locale)
            statement.bindText(3, entity.icon.name)
            val _tmpSha256 = entity.icon.sha256
            if (_tmpSha256 == null) statement.bindNull(4) else statement.bindText(4, _tmpSha256)
            val _tmpSize = entity.icon.size
            if (_tmpSize == null) statement.bindNull(5) else statement.bindLong(5, _tmpSize)
        }
    }

    /**
     * UPDATE OR ABORT matches the row by id. A repo whose id is not stored matches nothing and
     * changes nothing, and a constraint clash raised by the new values fails the statement.
     */
    public val __updateAdapterOfRepoEntity: EntityDeleteOrUpdateAdapter<RepoEntity> = object :
        EntityDeleteOrUpdateAdapter<RepoEntity>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `repo` SET `address` = ?,`fingerprint` = ?,`timestamp` = ?,`id` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: RepoEntity) {
            statement.bindText(1, entity.address)
            val _tmpFingerprint = entity.fingerprint
            if (_tmpFingerprint == null) statement.bindNull(2) else statement.bindText(2, _tmpFingerprint)
            val _tmpTimestamp = entity.timestamp
            if (_tmpTimestamp == null) statement.bindNull(3) else statement.bindLong(3, _tmpTimestamp)
            // Positions 4 and 5 both take entity.id, so the SET writes back the id the WHERE
            // matched. If they differed, the update would move the row to another id.
            statement.bindLong(4, entity.id.toLong())
            statement.bindLong(5, entity.id.toLong())
        }
    }

    /**
     * Room's upsert runs the insert first and, when it fails on a unique or primary key conflict,
     * runs the update for that entity. The insert therefore has no conflict clause, because OR
     * IGNORE or OR REPLACE would hide the conflict that the fallback depends on.
     */
    public val __upsertAdapterOfAppEntity: EntityUpsertAdapter<AppEntity> =
        EntityUpsertAdapter<AppEntity>(
            object : EntityInsertAdapter<AppEntity>() {
                // nullif applies here too, so an upserted app with id 0 is inserted under a new id
                // when nothing conflicts.
                protected override fun createQuery(): String =
                    "INSERT INTO `app` (`added`,`lastUpdated`,`license`,`preferredSigner`,`packageName`,`authorId`,`repoId`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))"

                protected override fun bind(statement: SQLiteStatement, entity: AppEntity) {
                    statement.bindLong(1, entity.added)
                    statement.bindLong(2, entity.lastUpdated)
                    val _tmpLicense = entity.license
                    if (_tmpLicense == null) statement.bindNull(3) else statement.bindText(3, _tmpLicense)
                    val _tmpPreferredSigner = entity.preferredSigner
                    if (_tmpPreferredSigner == null) statement.bindNull(4) else statement.bindText(4, _tmpPreferredSigner)
                    statement.bindText(5, entity.packageName)
                    statement.bindLong(6, entity.authorId.toLong())
                    statement.bindLong(7, entity.repoId.toLong())
                    statement.bindLong(8, entity.id.toLong())
                }
            },
            object : EntityDeleteOrUpdateAdapter<AppEntity>() {
                protected override fun createQuery(): String =
                    "UPDATE `app` SET `added` = ?,`lastUpdated` = ?,`license` = ?,`preferredSigner` = ?,`packageName` = ?,`authorId` = ?,`repoId` = ?,`id` = ? WHERE `id` = ?"

                // Every column is overwritten from the entity, so an upsert replaces all of an
                // existing app's stored values, including nullable ones that are now null.
                protected override fun bind(statement: SQLiteStatement, entity: AppEntity) {
                    statement.bindLong(1, entity.added)
                    statement.bindLong(2, entity.lastUpdated)
                    val _tmpLicense = entity.license
                    if (_tmpLicense == null) statement.bindNull(3) else statement.bindText(3, _tmpLicense)
                    val _tmpPreferredSigner = entity.preferredSigner
                    if (_tmpPreferredSigner == null) statement.bindNull(4) else statement.bindText(4, _tmpPreferredSigner)
                    statement.bindText(5, entity.packageName)
                    statement.bindLong(6, entity.authorId.toLong())
                    statement.bindLong(7, entity.repoId.toLong())
                    statement.bindLong(8, entity.id.toLong())
                    // Position 9 is the WHERE id; together with position 8 it keeps the row's id
                    // unchanged.
                    statement.bindLong(9, entity.id.toLong())
                }
            }
        )

    /**
     * classId 1 sends IndexDaoRepoWrite down its insert branch, which returns the rowid. With
     * classId 0 it would return Unit and the cast to Long would throw.
     */
    public override suspend fun insertRepo(repoEntity: RepoEntity): Long =
        performSuspending(__db, false, true, IndexDaoRepoWrite(this, repoEntity, 1)) as Long

    /**
     * classId 0 selects the update branch, and the Unit it returns is discarded.
     */
    public override suspend fun updateRepo(repoEntity: RepoEntity) {
        performSuspending(__db, false, true, IndexDaoRepoWrite(this, repoEntity, 0))
    }

    /**
     * The false and true arguments ask performSuspending for a writable connection inside a
     * transaction. The lambda's Long from insertAndReturnId becomes the method's result.
     */
    public override suspend fun insertAuthor(authorEntity: AuthorEntity): Long = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfAuthorEntity.insertAndReturnId(_connection, authorEntity)
    }

    /**
     * The callback's result is cast unchecked to List<Long>: only the List itself is checked here,
     * so an element of another type would fail later, where a caller reads it as a Long.
     */
    @Suppress("UNCHECKED_CAST")
    public override suspend fun insertApps(appEntities: List<AppEntity>): List<Long> =
        performSuspending(__db, false, true, IndexDaoInsertList(this, appEntities, 6)) as List<Long>

    /**
     * Id 0 picks the upsert adapter, so apps that are already stored are updated in place instead
     * of causing a conflict error.
     */
    public override suspend fun upsertApps(appEntities: List<AppEntity>) {
        performSuspending(__db, false, true, IndexDaoUpsertOrInsertList(this, appEntities, 0))
    }

    /**
     * These four calls pass IndexDaoUpsertOrInsertList ids 4, 1, 2 and 3, which select the
     * version, mirror, category and anti-feature adapters. All four of those statements use
     * REPLACE.
     */
    public override suspend fun insertVersions(versions: List<VersionEntity>) {
        performSuspending(__db, false, true, IndexDaoUpsertOrInsertList(this, versions, 4))
    }

    public override suspend fun insertMirrors(mirrors: List<MirrorEntity>) {
        performSuspending(__db, false, true, IndexDaoUpsertOrInsertList(this, mirrors, 1))
    }

    public override suspend fun insertCategories(categories: List<CategoryEntity>) {
        performSuspending(__db, false, true, IndexDaoUpsertOrInsertList(this, categories, 2))
    }

    public override suspend fun insertAntiFeatures(antiFeatures: List<AntiFeatureEntity>) {
        performSuspending(__db, false, true, IndexDaoUpsertOrInsertList(this, antiFeatures, 3))
    }

    /**
     * The numbers passed to IndexDaoInsertList are that class's own branch ids and are unrelated
     * to those of IndexDaoUpsertOrInsertList. Each must select the branch for the list's entity
     * type.
     */
    public override suspend fun insertCategoryRepoRelations(relations: List<CategoryRepoRelation>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, relations, 7))
    }

    public override suspend fun insertAntiFeatureRepoRelations(relations: List<AntiFeatureRepoRelation>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, relations, 5))
    }

    public override suspend fun insertCategoryAppRelations(relations: List<CategoryAppRelation>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, relations, 13))
    }

    public override suspend fun insertAntiFeatureAppRelations(relations: List<AntiFeatureAppRelation>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, relations, 12))
    }

    public override suspend fun insertLocalizedRepoNames(names: List<LocalizedRepoNameEntity>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, names, 9))
    }

    public override suspend fun insertLocalizedRepoDescriptions(descriptions: List<LocalizedRepoDescriptionEntity>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, descriptions, 10))
    }

    public override suspend fun insertLocalizedRepoIcons(icons: List<LocalizedRepoIconEntity>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, icons, 8))
    }

    public override suspend fun insertLocalizedAppNames(names: List<LocalizedAppNameEntity>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, names, 4))
    }

    public override suspend fun insertLocalizedAppSummaries(summaries: List<LocalizedAppSummaryEntity>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, summaries, 3))
    }

    public override suspend fun insertLocalizedAppDescriptions(descriptions: List<LocalizedAppDescriptionEntity>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, descriptions, 1))
    }

    public override suspend fun insertLocalizedAppIcons(icons: List<LocalizedAppIconEntity>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, icons, 2))
    }

    /**
     * Each list is written in one call, so all of its rows land in the same transaction.
     */
    public override suspend fun insertLinks(links: List<LinksEntity>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, links, 0))
    }

    public override suspend fun insertGraphics(graphics: List<GraphicEntity>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, graphics, 11))
    }

    public override suspend fun insertDonations(donations: List<DonateEntity>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, donations, 15))
    }

    public override suspend fun insertScreenshots(screenshots: List<ScreenshotEntity>) {
        performSuspending(__db, false, true, IndexDaoInsertList(this, screenshots, 14))
    }

    // The overrides below run the interface's default implementation inside one transaction.
    public override suspend fun insertIndex(fingerprint: String, index: IndexV2, expectedRepoId: Int) {
        // The interface body runs inside the transaction opened here, and the DAO calls it makes
        // join that transaction. If any of them throws, the whole index write is rolled back
        // instead of being left half written.
        performInTransactionSuspending(__db) {
            super.insertIndex(fingerprint, index, expectedRepoId)
        }
    }

    public override suspend fun insertRepoScopeData(repoId: Int, index: IndexV2) {
        // The same wrapping applies to the repo-scoped writes: a failure in any of them rolls back
        // the others.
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
        // Names, summaries, descriptions and icons commit together, so one of these localized
        // lists is never kept while another from the same call was rolled back.
        performInTransactionSuspending(__db) {
            super.insertLocalizedAppData(names, summaries, descriptions, icons)
        }
    }
}
