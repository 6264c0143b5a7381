/*
 * Turns a list of app entity relations into App models for one locale string, suspending once per
 * app to load that app's repository through Room. invoke builds a fresh instance holding the list
 * and the locale and runs invokeSuspend on it. invokeSuspend loops over the relations. Before each
 * repository load it saves its locals into the saved fields and sets label to 1, so a suspended
 * load resumes on the same app with the RepoEntity in $result. For each app, localized texts,
 * categories, screenshots, graphics and release notes are chosen for the locale with fallbacks,
 * and the repository address is combined with icon, screenshot and graphic paths through FilePath.
 */
package com.valdavio.droidify.data

import androidx.core.os.LocaleListCompat
import androidx.core.view.MenuHostHelper
import androidx.room.Room
import androidx.work.impl.model.`WorkSpecDao_Impl$$ExternalSyntheticLambda11`
import com.valdavio.droidify.data.local.dao.RepoDao_Impl
import com.valdavio.droidify.data.local.model.AppEntityRelations
import com.valdavio.droidify.data.local.model.RepoEntity
import com.valdavio.droidify.data.local.model.LocalizedAppNameEntity
import com.valdavio.droidify.data.local.model.LocalizedAppDescriptionEntity
import com.valdavio.droidify.data.local.model.LocalizedAppIconEntity
import com.valdavio.droidify.data.local.model.LocalizedAppSummaryEntity
import com.valdavio.droidify.data.local.model.VersionEntity
import com.valdavio.droidify.data.local.model.CategoryEntity
import com.valdavio.droidify.data.local.model.ScreenshotEntity
import com.valdavio.droidify.data.local.model.GraphicEntity
import com.valdavio.droidify.data.local.model.DonateEntity
import com.valdavio.droidify.data.model.ApkFile
import com.valdavio.droidify.data.model.App
import com.valdavio.droidify.data.model.Author
import com.valdavio.droidify.data.model.Donation
import com.valdavio.droidify.data.model.FilePath
import com.valdavio.droidify.data.model.FilePathKt
import com.valdavio.droidify.data.model.Graphics
import com.valdavio.droidify.data.model.Links
import com.valdavio.droidify.data.model.Manifest
import com.valdavio.droidify.data.model.Metadata
import com.valdavio.droidify.data.model.Permission
import com.valdavio.droidify.data.model.SDKs
import com.valdavio.droidify.data.model.Screenshots
import com.valdavio.droidify.sync.v2.model.PermissionV2
import kotlin.ResultKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.collections.CollectionsKt
import kotlin.collections.CollectionsKt__IteratorsJVMKt
import kotlin.jdk7.AutoCloseableKt
import kotlin.text.StringsKt
import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda0`

/**
 * Maps app relations to [App] models for one locale, loading each app's repository on the way.
 */
class GetAppLambda(
    private val helper: MenuHostHelper,
    completion: Continuation<Any?>?
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Saved along with the other locals before each repository load and restored in the label 1
     * branch.
     */
    @JvmField
    var savedIndex: Int = 0

    @JvmField
    var savedCount: Int = 0

    /**
     * The input list, set by invoke. It is cleared before each repository load, and later passes
     * go through the saved iterator instead.
     */
    @JvmField
    var relationsList: List<*>? = null

    /**
     * The locale tag set by invoke. It is written back before each load, so a resumed run still
     * has it.
     */
    @JvmField
    var locale: String? = null

    /**
     * The helper whose mMenuProviders supplies the repository DAO, saved so that a resumed run
     * uses the same one.
     */
    @JvmField
    var savedHelper: MenuHostHelper? = null

    /**
     * The result list being filled. savedTarget is set to the same list.
     */
    @JvmField
    var savedApps: MutableCollection<Any?>? = null

    /**
     * Position in the relations list, so a resumed run goes on with the next app instead of
     * starting over.
     */
    @JvmField
    var savedIterator: Iterator<*>? = null

    /**
     * The app whose repository load is pending, finished after the resumption.
     */
    @JvmField
    var savedRelations: AppEntityRelations? = null

    @JvmField
    var savedTarget: MutableCollection<Any?>? = null

    /**
     * 0 for a fresh run and 1 when resuming after a repository load; any other value throws.
     */
    @JvmField
    var label: Int = 0

    /**
     * Builds the App list. It returns COROUTINE_SUSPENDED when a repository load suspends, and
     * otherwise the finished list once the iterator is exhausted.
     */
    override fun invokeSuspend(`$result`: Any?): Any? {
        val list = relationsList
        val localeTag = locale
        val singletons = COROUTINE_SUSPENDED
        var repoResult: Any? = null
        lateinit var relations: AppEntityRelations
        lateinit var target: MutableCollection<Any?>
        lateinit var iterator: Iterator<*>
        lateinit var apps: MutableCollection<Any?>
        lateinit var repository: MenuHostHelper
        var count: Int
        var index: Int
        // resumed is true only on the pass that starts from a resumption. On that pass repoResult
        // already holds the loaded RepoEntity, so the load step is skipped.
        var resumed: Boolean
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(`$result`)
                val iterable = list as Iterable<*>
                // The result list is sized to the input's size when the input is a collection, and
                // to 10 otherwise.
                apps = ArrayList(CollectionsKt__IteratorsJVMKt.collectionSizeOrDefault(iterable, 10))
                iterator = iterable.iterator()
                repository = helper
                count = 0
                index = 0
                resumed = false
            }

            1 -> {
                count = savedCount
                index = savedIndex
                target = savedTarget as MutableCollection<Any?>
                relations = savedRelations as AppEntityRelations
                iterator = savedIterator as Iterator<*>
                apps = savedApps as MutableCollection<Any?>
                repository = savedHelper as MenuHostHelper
                ResultKt.throwOnFailure(`$result`)
                repoResult = `$result`
                resumed = true
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        while (true) {
            if (!resumed) {
                if (!iterator.hasNext()) {
                    return apps as List<*>
                }
                relations = iterator.next() as AppEntityRelations
                // The repo DAO comes from the helper's mMenuProviders field, and the query loads
                // the repository for this app's repoId.
                val repoDao = repository.mMenuProviders as RepoDao_Impl
                val repoId = relations.app.repoId
                // Every piece of state is written to the fields before label 1 is set, so if the
                // load suspends, the label 1 branch can rebuild every local.
                relationsList = null
                locale = localeTag
                savedHelper = repository
                savedApps = apps
                savedIterator = iterator
                savedRelations = relations
                savedTarget = apps
                savedIndex = index
                savedCount = count
                label = 1
                // Returns the RepoEntity directly, or COROUTINE_SUSPENDED, in which case this
                // object is resumed with the entity later.
                repoResult = Room.performSuspending(
                    repoDao.__db,
                    true,
                    false,
                    `WorkSpecDao_Impl$$ExternalSyntheticLambda11`(repoId, 4),
                    this
                )
                if (repoResult === singletons) {
                    return singletons
                }
                target = apps
            }
            // Reset here so that the next pass loads the following app.
            resumed = false

            val entity = repoResult as RepoEntity
            // The locale must have been set by invoke; a null locale throws here.
            val currentLocale = localeTag!!
            val summaries = relations.summaries as List<*>
            val descriptions = relations.descriptions as List<*>
            val versions = relations.versions as List<*>
            val address = entity.address
            val app = relations.app
            val repoId = app.repoId.toLong()
            val appId = app.id.toLong()

            // Categories of the locale, else of "en-US", else of "en".
            val categories = relations.categories as Iterable<CategoryEntity>
            var categoryList = ArrayList<CategoryEntity>()
            for (category in categories) {
                if (category.locale == currentLocale) {
                    categoryList.add(category)
                }
            }
            // Example: with locale "de-DE" and categories only in "en", the first two passes find
            // nothing and the "en" ones are used. If nothing matches at all, the category list
            // stays empty.
            if (categoryList.isEmpty()) {
                categoryList = ArrayList()
                for (category in categories) {
                    if (category.locale == "en-US") {
                        categoryList.add(category)
                    }
                }
                if (categoryList.isEmpty()) {
                    categoryList = ArrayList()
                    for (category in categories) {
                        if (category.locale == "en") {
                            categoryList.add(category)
                        }
                    }
                }
            }
            val categoryNames = ArrayList<Any?>(CollectionsKt__IteratorsJVMKt.collectionSizeOrDefault(categoryList, 10))
            for (category in categoryList) {
                categoryNames.add(category.defaultName)
            }

            val links = relations.links
            // Links is built only when the app has a links row; otherwise the App gets null.
            val appLinks = if (links != null) {
                Links(links.changelog, links.issueTracker, links.sourceCode, links.translation, links.webSite)
            } else {
                null
            }
            // Description and summary fall back to "" when their lists are empty, while the name
            // is taken straight from findLocale's result.
            val name = (AutoCloseableKt.findLocale(currentLocale, relations.names) as LocalizedAppNameEntity).name
            val description = if (descriptions.isEmpty()) {
                ""
            } else {
                (AutoCloseableKt.findLocale(currentLocale, descriptions) as LocalizedAppDescriptionEntity).description
            }
            val icons = relations.icons as List<*>
            // The icon name stays null when there are no icons or findLocale finds none, and
            // FilePath then receives that null.
            val iconName = if (icons.isNotEmpty()) {
                (AutoCloseableKt.findLocale(currentLocale, icons) as LocalizedAppIconEntity?)?.icon?.name
            } else {
                null
            }
            val summary = if (summaries.isEmpty()) {
                ""
            } else {
                (AutoCloseableKt.findLocale(currentLocale, summaries) as LocalizedAppSummaryEntity).summary
            }

            // Version with the highest version code.
            val versionIterator = (versions as Iterable<VersionEntity>).iterator()
            var latest: VersionEntity? = null
            if (versionIterator.hasNext()) {
                latest = versionIterator.next()
                if (versionIterator.hasNext()) {
                    var maxVersionCode = latest.versionCode
                    do {
                        val candidate = versionIterator.next()
                        // The strict comparison keeps the first of equal codes. Example: codes 3,
                        // 7, 7, 2 select the first version with code 7.
                        if (maxVersionCode < candidate.versionCode) {
                            latest = candidate
                            maxVersionCode = candidate.versionCode
                        }
                    } while (versionIterator.hasNext())
                }
            }

            val packageName = app.packageName
            val added = app.added
            val iconPath = FilePathKt.FilePath(address, iconName)
            val lastUpdated = app.lastUpdated
            // A missing license is shown as "Unknown".
            val license = app.license ?: "Unknown"
            // With no versions, the suggested code is 0 and the suggested name is "".
            val suggestedVersionCode = latest?.versionCode ?: 0L
            val suggestedVersionName = latest?.versionName ?: ""
            val metadata = Metadata(
                name,
                packageName,
                added,
                description,
                iconPath,
                lastUpdated,
                license,
                suggestedVersionCode,
                suggestedVersionName,
                summary
            )

            val author = relations.author
            val appAuthor = Author(author.id, author.name, author.email, author.website)

            val screenshots = relations.screenshots as List<ScreenshotEntity>
            val screenshotsType0 = ArrayList<Any?>()
            val screenshotsType1 = ArrayList<Any?>()
            val screenshotsType2 = ArrayList<Any?>()
            val screenshotsType3 = ArrayList<Any?>()
            val screenshotsType4 = ArrayList<Any?>()
            val appScreenshots: Screenshots
            if (screenshots.isEmpty()) {
                appScreenshots = Screenshots()
            } else {
                // Exact locale, else one of the same language, else any.
                val language = StringsKt.`substringBefore$default`(currentLocale, '-')
                val screenshotLocales =
                    ArrayList<Any?>(CollectionsKt__IteratorsJVMKt.collectionSizeOrDefault(screenshots, 10))
                for (screenshot in screenshots) {
                    screenshotLocales.add(screenshot.locale)
                }
                val localeSet = CollectionsKt.toSet(screenshotLocales)
                val selectedLocale: String?
                if (localeSet.contains(currentLocale)) {
                    selectedLocale = currentLocale
                } else {
                    var hasLanguageMatch = false
                    for (candidate in localeSet) {
                        if (StringsKt.`substringBefore$default`(candidate as String, '-') == language) {
                            hasLanguageMatch = true
                            break
                        }
                    }
                    if (hasLanguageMatch) {
                        var found: String? = null
                        for (candidate in localeSet) {
                            if (StringsKt.`substringBefore$default`(candidate as String, '-') == language) {
                                found = candidate
                                break
                            }
                        }
                        if (found == null) {
                            `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$1`("Collection contains no element matching the predicate.")
                            return null
                        }
                        selectedLocale = found
                    } else {
                        // toSet keeps insertion order, so this falls back to the locale of the
                        // first screenshot.
                        selectedLocale = CollectionsKt.firstOrNull(localeSet) as String?
                    }
                }
                if (selectedLocale == null) {
                    appScreenshots = Screenshots()
                } else {
                    // Only screenshots of the chosen locale with a non-null FilePath are kept,
                    // grouped by types 0 to 4; other types are dropped.
                    for (screenshot in screenshots) {
                        if (screenshot.locale == selectedLocale) {
                            val path = FilePathKt.FilePath(address, screenshot.path)
                            if (path != null) {
                                when (screenshot.type) {
                                    0 -> screenshotsType0.add(FilePath(path))
                                    1 -> screenshotsType1.add(FilePath(path))
                                    2 -> screenshotsType2.add(FilePath(path))
                                    3 -> screenshotsType3.add(FilePath(path))
                                    4 -> screenshotsType4.add(FilePath(path))
                                }
                            }
                        }
                    }
                    // The lists are passed in the order 0, 1, 2, 4, 3.
                    appScreenshots = Screenshots(
                        screenshotsType0,
                        screenshotsType1,
                        screenshotsType2,
                        screenshotsType4,
                        screenshotsType3
                    )
                }
            }

            var graphicType3: String? = null
            var graphicType2: String? = null
            var graphicType1: String? = null
            var graphicType0: String? = null
            // Graphics use only the exact locale, with no fallback. A later entry of the same type
            // overwrites an earlier one, and unknown types are ignored.
            for (graphic in relations.graphics as List<GraphicEntity>) {
                val graphicLocale = graphic.locale
                val url = graphic.url
                if (graphicLocale == currentLocale) {
                    when (graphic.type) {
                        0 -> graphicType0 = FilePathKt.FilePath(address, url)
                        1 -> graphicType1 = FilePathKt.FilePath(address, url)
                        2 -> graphicType2 = FilePathKt.FilePath(address, url)
                        3 -> graphicType3 = FilePathKt.FilePath(address, url)
                    }
                }
            }
            // The graphics are passed in reverse type order, from 3 down to 0.
            val graphics = Graphics(graphicType3, graphicType2, graphicType1, graphicType0)

            var donationType0: String? = null
            var donationType4: String? = null
            var donationType1: String? = null
            var donationType3: String? = null
            var donationType2: String? = null
            var donationType5: List<*>? = null
            // Each donation type keeps the last value seen for it. Type 5 becomes a list made by
            // splitting its value on a fixed separator string, and unknown types are ignored.
            for (donate in relations.donation as List<DonateEntity>) {
                val type = donate.type
                val value = donate.value
                when (type) {
                    0 -> donationType0 = value
                    1 -> donationType1 = value
                    2 -> donationType2 = value
                    3 -> donationType3 = value
                    4 -> donationType4 = value
                    5 -> donationType5 = StringsKt.`split$default`(value, arrayOf("&^%#@!"))
                }
            }
            // The arguments go in type order 0, 4, 1, 3, 2, 5.
            val donation = Donation(donationType0, donationType4, donationType1, donationType3, donationType2, donationType5)

            // A missing preferred signer becomes "".
            val preferredSigner = app.preferredSigner ?: ""
            val installed = relations.installed
            val packages = ArrayList<Any?>(CollectionsKt__IteratorsJVMKt.collectionSizeOrDefault(versions, 10))
            for (version in versions as Iterable<VersionEntity>) {
                val versionId = version.id.toLong()
                // A version counts as installed when the installed entry's version code equals its
                // own; with nothing installed, no version counts.
                val isInstalled = installed != null && installed.versionCode == version.versionCode
                val versionAdded = version.added
                val apk = version.apk
                val apkFile = ApkFile(apk.size, apk.name, apk.sha256)
                val nativeCode = version.nativeCode
                val features = version.features
                val versionCode = version.versionCode
                val versionName = version.versionName
                // A missing maxSdkVersion becomes -1. Permission SDKs carry only the permission's
                // max, with -1 for min and target.
                val sdks = SDKs(version.minSdkVersion, version.maxSdkVersion ?: -1, version.targetSdkVersion)
                val permissions = version.permissions as Iterable<PermissionV2>
                val permissionList = ArrayList<Any?>(CollectionsKt__IteratorsJVMKt.collectionSizeOrDefault(permissions, 10))
                for (permission in permissions) {
                    permissionList.add(Permission(permission.name, SDKs(-1, permission.maxSdkVersion ?: -1, -1)))
                }
                val manifest = Manifest(versionCode, versionName, sdks, permissionList)

                // Release notes for the best matching locale, falling back to English, then any.
                val whatsNew = version.whatsNew as Map<String, Any?>?
                var localizedWhatsNew: Any? = null
                if (whatsNew != null && !whatsNew.isEmpty()) {
                    val compat = LocaleListCompat.forLanguageTags(currentLocale)
                    val tags = (whatsNew.keys as Collection<String>).toTypedArray()
                    // getFirstMatch picks the Locale among whatsNew's keys that best matches the
                    // current locale, or null when none matches.
                    val firstMatch = compat.mImpl.getFirstMatch(tags)
                    if (firstMatch != null) {
                        // The lookup order is the exact tag, then two getOrStartsWith lookups for
                        // language-country and for language alone, then "en-US", then "en", and
                        // finally the first entry.
                        localizedWhatsNew = whatsNew[firstMatch.toLanguageTag()]
                            ?: AutoCloseableKt.getOrStartsWith(firstMatch.language + "-" + firstMatch.country, whatsNew)
                            ?: AutoCloseableKt.getOrStartsWith(firstMatch.language, whatsNew)
                            ?: whatsNew["en-US"]
                            ?: whatsNew["en"]
                            ?: CollectionsKt.first(whatsNew.values as Iterable<*>)
                    }
                }
                // With no notes, or no matching locale, the text is "".
                val whatsNewText = (localizedWhatsNew as String?) ?: ""
                packages.add(
                    com.valdavio.droidify.data.model.Package(
                        versionId,
                        isInstalled,
                        versionAdded,
                        apkFile,
                        nativeCode,
                        features,
                        manifest,
                        whatsNewText
                    )
                )
            }
            // target is the same list as apps, so each App added here becomes part of the returned
            // list.
            target.add(
                App(
                    repoId,
                    appId,
                    categoryNames,
                    appLinks,
                    metadata,
                    appAuthor,
                    appScreenshots,
                    graphics,
                    donation,
                    preferredSigner,
                    packages
                )
            )
        }
    }

    /**
     * Each call creates a new instance with its own list, locale and label, so the helper-bound
     * original can be reused. The first argument is the relations list and the second is the
     * locale.
     */
    override fun invoke(list: Any?, str: Any?, continuation: Any?): Any? {
        val getAppsPage = GetAppLambda(helper, continuation as Continuation<Any?>).also {
            it.relationsList = list as List<*>
            it.locale = str as String
        }
        return getAppsPage.invokeSuspend(Unit)
    }
}
