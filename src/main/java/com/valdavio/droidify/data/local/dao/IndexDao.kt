/*
 * Writes one parsed IndexV2 into the tables through insertIndex. It stores the repository row
 * first, then insertRepoScopeData's repository-wide rows, then, package by package, an author, the
 * app and the app's child rows. The order follows the foreign keys: every child row carries an id
 * returned by an earlier insert. The abstract inserts each write one table and are supplied by
 * IndexDao_Impl; a caller using them directly must keep the same order.
 */
package com.valdavio.droidify.data.local.dao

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
import com.valdavio.droidify.sync.v2.model.IndexV2

/**
 * Writes repository indexes. Inserts replace a row with the same key, except where the
 * implementation's SQL says otherwise: apps and screenshots skip such rows, authors fail on them.
 */
interface IndexDao {
    /**
     * Returns the SQLite row id of the stored repository, which insertIndex narrows to Int and
     * uses as repoId for every repository-scoped row and app row.
     */
    suspend fun insertRepo(repoEntity: RepoEntity): Long

    suspend fun updateRepo(repoEntity: RepoEntity)

    /**
     * Returns the new author's row id, which becomes the app's authorId.
     */
    suspend fun insertAuthor(authorEntity: AuthorEntity): Long

    /**
     * Returns the new ids in order, -1 for a skipped app.
     */
    suspend fun insertApps(appEntities: List<AppEntity>): List<Long>

    /**
     * Inserts new apps and updates, by id, those already stored.
     */
    suspend fun upsertApps(appEntities: List<AppEntity>)

    /**
     * Writes one row per element, each carrying its appId; no ids come back.
     */
    suspend fun insertVersions(versions: List<VersionEntity>)

    suspend fun insertMirrors(mirrors: List<MirrorEntity>)

    suspend fun insertCategories(categories: List<CategoryEntity>)

    suspend fun insertAntiFeatures(antiFeatures: List<AntiFeatureEntity>)

    suspend fun insertCategoryRepoRelations(relations: List<CategoryRepoRelation>)

    suspend fun insertAntiFeatureRepoRelations(relations: List<AntiFeatureRepoRelation>)

    suspend fun insertCategoryAppRelations(relations: List<CategoryAppRelation>)

    suspend fun insertAntiFeatureAppRelations(relations: List<AntiFeatureAppRelation>)

    suspend fun insertLocalizedRepoNames(names: List<LocalizedRepoNameEntity>)

    suspend fun insertLocalizedRepoDescriptions(descriptions: List<LocalizedRepoDescriptionEntity>)

    suspend fun insertLocalizedRepoIcons(icons: List<LocalizedRepoIconEntity>)

    suspend fun insertLocalizedAppNames(names: List<LocalizedAppNameEntity>)

    suspend fun insertLocalizedAppSummaries(summaries: List<LocalizedAppSummaryEntity>)

    suspend fun insertLocalizedAppDescriptions(descriptions: List<LocalizedAppDescriptionEntity>)

    suspend fun insertLocalizedAppIcons(icons: List<LocalizedAppIconEntity>)

    suspend fun insertLinks(links: List<LinksEntity>)

    suspend fun insertGraphics(graphics: List<GraphicEntity>)

    suspend fun insertDonations(donations: List<DonateEntity>)

    suspend fun insertScreenshots(screenshots: List<ScreenshotEntity>)

    /**
     * Stores the index as the repository expectedRepoId, or as a new repository when that is 0.
     * The repository row is replaced, which deletes through the foreign keys every row an earlier
     * index of it left; the index's apps are then added.
     */
    suspend fun insertIndex(fingerprint: String, index: IndexV2, expectedRepoId: Int = 0) {
        val repo = index.repo
        // Example: with expectedRepoId 7 the row with id 7 is replaced and 7 comes back; with 0 a
        // fresh id comes back, say 12, and all later rows use 12.
        val repoId = insertRepo(RepoEntity(repo.address, fingerprint, repo.timestamp, expectedRepoId)).toInt()
        // Repository-wide rows need only repoId, so they are written before any package.
        insertRepoScopeData(repoId, index)
        for ((packageName, packageV2) in index.packages) {
            val metadata = packageV2.metadata
            // One author row per package, written before the app because the app row stores its
            // id.
            val authorId = insertAuthor(AuthorEntity(email = metadata.authorEmail, name = metadata.authorName, website = metadata.authorWebSite)).toInt()
            val app = AppEntity(metadata.added, metadata.lastUpdated, metadata.license, metadata.preferredSigner, packageName, authorId, repoId)
            // A one-element list yields one id; single() takes it and would throw if the result
            // held any other number of ids.
            val appId = insertApps(listOf(app)).single().toInt()
            // Each locale map turns into rows keyed by appId and locale; a package whose name map
            // has en-US and de gets two name rows.
            insertLocalizedAppData(
                metadata.name.map { (locale, name) -> LocalizedAppNameEntity(appId, locale, name) },
                metadata.summary.map { (locale, summary) -> LocalizedAppSummaryEntity(appId, locale, summary) },
                metadata.description.map { (locale, description) -> LocalizedAppDescriptionEntity(appId, locale, description) },
                metadata.icon.map { (locale, icon) -> LocalizedAppIconEntity(appId, locale, icon) },
            )
            // categories holds defaultName values, which match category rows by name only.
            insertCategoryAppRelations(metadata.categories.map { CategoryAppRelation(appId, it) })
            // Exactly one link row per app, even when every link field is null.
            insertLinks(listOf(LinksEntity(metadata.changelog, metadata.issueTracker, metadata.translation, metadata.sourceCode, metadata.webSite, appId)))
            // The list positions are the type codes of GraphicEntity, DonateEntity and ScreenshotEntity.
            val graphics = listOf(metadata.featureGraphic, metadata.promoGraphic, metadata.tvBanner)
            // Example: a tvBanner with en-US and de files yields two GraphicEntity rows of type 2;
            // a graphic with no locales adds none.
            insertGraphics(graphics.flatMapIndexed { type, files -> files.map { (locale, file) -> GraphicEntity(type, appId, file.name, locale) } })
            // The donate links are joined into one string with a fixed separator, so whatever
            // reads the row must split on that same separator.
            val donations = listOf(metadata.liberapay, metadata.openCollective, metadata.bitcoin, metadata.litecoin, metadata.flattrID,
                metadata.donate.takeIf { it.isNotEmpty() }?.joinToString("&^%#@!"))
            // mapIndexedNotNull counts the null entries too, so codes stay fixed: with liberapay
            // absent, bitcoin still gets type 2 and the joined donate links get 5. An empty donate
            // list becomes null and adds no row.
            insertDonations(donations.mapIndexedNotNull { type, value -> value?.let { DonateEntity(type, it, appId) } })
            val screenshots = metadata.screenshots.run { listOf(phone, sevenInch, tenInch, wear, tv) }
            // Types run phone 0, sevenInch 1, tenInch 2, wear 3, tv 4; three phone screenshots for
            // en-US give three rows of type 0, one per file name.
            insertScreenshots(screenshots.flatMapIndexed { type, files -> files.flatMap { (locale, list) -> list.map { ScreenshotEntity(type, appId, it.name, locale) } } })
            val versions = packageV2.versions.values
            insertVersions(versions.map {
                val manifest = it.manifest
                // When usesSdk is absent, both minSdkVersion and targetSdkVersion are stored as 1;
                // feature objects are reduced to their names.
                VersionEntity(it.added, it.whatsNew, manifest.versionName, manifest.versionCode, manifest.maxSdkVersion,
                    manifest.usesSdk?.minSdkVersion ?: 1, manifest.usesSdk?.targetSdkVersion ?: 1, it.file, it.src,
                    manifest.features.map { feature -> feature.name }, manifest.nativecode, manifest.usesPermission, manifest.usesPermissionSdk23, appId)
            })
            // The app's anti-feature tags are gathered from all its versions; distinct() keeps one
            // pair per tag, so a tag on three versions gives one relation row.
            insertAntiFeatureAppRelations(versions.flatMap { it.antiFeatures.keys }.distinct().map { AntiFeatureAppRelation(appId, it) })
        }
    }

    /**
     * Stores what the index holds for the whole repository: mirrors, anti-features, categories
     * and the repository's localized name, description and icon.
     */
    suspend fun insertRepoScopeData(repoId: Int, index: IndexV2) {
        val repo = index.repo
        insertMirrors(repo.mirrors.map { MirrorEntity(it.url, it.countryCode, repoId) })
        // One row per tag and locale of the name map; icon and description are looked up by that
        // locale and are null where missing. Example: name with en-US and de, description with
        // en-US only, gives two rows, the de one without description; locales found only in
        // description or icon are not stored.
        insertAntiFeatures(repo.antiFeatures.flatMap { (tag, feature) ->
            feature.name.map { (locale, name) -> AntiFeatureEntity(feature.icon[locale]?.name, name, feature.description[locale], locale, tag) }
        })
        // Categories follow the same rule, keyed by defaultName and locale.
        insertCategories(repo.categories.flatMap { (defaultName, category) ->
            category.name.map { (locale, name) -> CategoryEntity(category.icon[locale]?.name, name, category.description[locale], locale, defaultName) }
        })
        // The relations use the map keys alone, so a repository is linked to every tag and
        // defaultName it declares even when no locale row was written for it.
        insertAntiFeatureRepoRelations(repo.antiFeatures.keys.map { AntiFeatureRepoRelation(repoId, it) })
        insertCategoryRepoRelations(repo.categories.keys.map { CategoryRepoRelation(repoId, it) })
        insertLocalizedRepoNames(repo.name.map { (locale, name) -> LocalizedRepoNameEntity(repoId, locale, name) })
        insertLocalizedRepoDescriptions(repo.description.map { (locale, description) -> LocalizedRepoDescriptionEntity(repoId, locale, description) })
        insertLocalizedRepoIcons(repo.icon.map { (locale, icon) -> LocalizedRepoIconEntity(repoId, locale, icon) })
    }

    suspend fun insertLocalizedAppData(
        names: List<LocalizedAppNameEntity>,
        summaries: List<LocalizedAppSummaryEntity>,
        descriptions: List<LocalizedAppDescriptionEntity>,
        icons: List<LocalizedAppIconEntity>,
    ) {
        // Writes the four localized app tables in a fixed order: names, summaries, descriptions,
        // icons.
        insertLocalizedAppNames(names)
        insertLocalizedAppSummaries(summaries)
        insertLocalizedAppDescriptions(descriptions)
        insertLocalizedAppIcons(icons)
    }
}
