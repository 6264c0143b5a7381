/*
 * Tests DroidifyDatabase's index, app and reproducible-build log DAOs against a fresh in-memory
 * Room database for each test. rows reads stored rows with raw SQL, each column as text or null,
 * so column order and generated ids are compared directly. The INDEX fixture, decoded from a v2
 * JSON index, holds one repository with a mirror, an anti-feature and a category. It also holds
 * one app with two versions, and the index and app tests share it.
 */
package com.valdavio.droidify.data.local

import androidx.room.Room
import androidx.room.util.performSuspending
import com.valdavio.droidify.data.local.dao.IndexDao
import com.valdavio.droidify.data.local.model.AppEntity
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
import com.valdavio.droidify.data.local.model.RBLogEntity
import com.valdavio.droidify.data.local.model.RepoEntity
import com.valdavio.droidify.data.local.model.ScreenshotEntity
import com.valdavio.droidify.data.local.model.VersionEntity
import com.valdavio.droidify.sync.JsonParser
import com.valdavio.droidify.sync.v2.model.ApkFileV2
import com.valdavio.droidify.sync.v2.model.FileV2
import com.valdavio.droidify.sync.v2.model.IndexV2
import com.valdavio.droidify.sync.v2.model.PermissionV2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DroidifyDatabaseTest {
    private lateinit var db: DroidifyDatabase
    private lateinit var dao: IndexDao

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DroidifyDatabase::class.java).build()
        dao = db.indexDao()
    }

    @After
    fun close() = db.close()

    /**
     * The flags ask Room for a read-only connection outside a transaction; numbers come back as
     * text, so timestamp 7 reads as "7".
     */
    private fun rows(sql: String): List<List<String?>> = runBlocking {
        performSuspending(db, true, false) { connection ->
            connection.prepare(sql).use { s ->
                buildList { while (s.step()) add((0 until s.getColumnCount()).map { if (s.isNull(it)) null else s.getText(it) }) }
            }
        }
    }

    @Test
    fun repositoryIsInsertedWithItsIdAndUpdated() = runBlocking {
        // insertRepo returns the new row id: 1, then 2, on the empty table.
        assertEquals(1L, dao.insertRepo(RepoEntity("https://a.example", null, null)))
        assertEquals(2L, dao.insertRepo(RepoEntity("https://b.example", "B", 5)))
        // updateRepo matches by id, so row 1 takes the new address, fingerprint and timestamp
        // while row 2 is untouched.
        dao.updateRepo(RepoEntity("https://c.example", "C", 7, id = 1))
        assertEquals(
            listOf(listOf("https://c.example", "C", "7", "1"), listOf("https://b.example", "B", "5", "2")),
            rows("SELECT address, fingerprint, timestamp, id FROM repo ORDER BY id"),
        )
    }

    @Test
    fun indexStoresTheRepositoryScopeAndReplacesAnEarlierIndex() = runBlocking {
        // Stores the repository under the given fingerprint along with its mirrors, anti-features,
        // categories and localized name, description and icon, all tied to repository id 1.
        dao.insertIndex("FP", INDEX)
        assertEquals(listOf(listOf("https://repo.example", "FP", "100", "1")), rows("SELECT * FROM repo"))
        assertEquals(listOf(listOf("https://mirror.example", "DE", "1")), rows("SELECT * FROM mirror"))
        // Each locale of the anti-feature name becomes a row keyed by the tag "Ads"; the
        // description exists only in en-US, so the de row has null there.
        assertEquals(
            setOf(listOf(null, "Ads", "Has ads", "en-US", "Ads"), listOf(null, "Werbung", null, "de", "Ads")),
            rows("SELECT * FROM anti_feature").toSet(),
        )
        assertEquals(listOf(listOf("/games.png", "Games", null, "en-US", "Games")), rows("SELECT * FROM category"))
        assertEquals(listOf(listOf("1", "Ads")), rows("SELECT * FROM anti_feature_repo_relation"))
        assertEquals(listOf(listOf("1", "Games")), rows("SELECT * FROM category_repo_relation"))
        assertEquals(listOf(listOf("1", "en-US", "Repo")), rows("SELECT * FROM localized_repo_name"))
        assertEquals(listOf(listOf("1", "en-US", "Apps")), rows("SELECT * FROM localized_repo_description"))
        assertEquals(listOf(listOf("1", "en-US", "/icon.png", "ab", "3")), rows("SELECT * FROM localized_repo_icon"))
        // Only version aa lists an anti-feature, so exactly one relation row is stored.
        assertEquals(listOf(listOf("1", "Ads")), rows("SELECT * FROM anti_feature_app_relation"))

        // Storing again for expected repository 1 keeps that id and takes the new fingerprint,
        // while the app is replaced: it now has id 2, and all remaining versions point at it.
        dao.insertIndex("FP2", INDEX, expectedRepoId = 1)
        assertEquals(listOf(listOf("FP2", "1")), rows("SELECT fingerprint, id FROM repo"))
        assertEquals(listOf(listOf("2")), rows("SELECT id FROM app"))
        assertEquals(listOf(listOf("2")), rows("SELECT appId FROM version GROUP BY appId"))
    }

    @Test
    fun appIsReadWithAllItsRelations() = runBlocking {
        dao.insertIndex("FP", INDEX)
        // installed has no DAO call here, so the row goes in by raw SQL; the flags ask for a
        // writable connection inside a transaction.
        performSuspending(db, false, true) { connection ->
            connection.prepare("INSERT INTO installed VALUES (?, ?, ?, ?)").use {
                it.bindText(1, "org.example"); it.bindText(2, "2.0"); it.bindLong(3, 2); it.bindText(4, "sig"); it.step()
            }
        }
        val app = db.appDao().queryAppEntity("org.example").single()
        // The app row takes its metadata values, with ids of 1 in the fresh database.
        assertEquals(AppEntity(10, 20, "GPL-3.0", null, "org.example", 1, 1, 1), app.app)
        assertEquals(AuthorEntity(1, "ann@example.org", "Ann", null), app.author)
        assertEquals(listOf(CategoryEntity("/games.png", "Games", null, "en-US", "Games")), app.categories)
        assertEquals(listOf(LocalizedAppNameEntity(1, "en-US", "Example")), app.names)
        assertEquals(listOf(LocalizedAppSummaryEntity(1, "en-US", "Sum")), app.summaries)
        assertEquals(listOf(LocalizedAppDescriptionEntity(1, "en-US", "Desc")), app.descriptions)
        assertEquals(listOf(LocalizedAppIconEntity(1, "en-US", FileV2("/ic.png", "cd", 9))), app.icons)
        // Versions come back in index order, aa then bb; bb gives no usesSdk, whatsNew, source or
        // manifest lists, so its SDK fields hold 1 and its collections are empty.
        assertEquals(
            listOf(
                VersionEntity(
                    30, mapOf("en-US" to "New"), "2.0", 2, null, 21, 34, ApkFileV2(100, "/a_2.apk", "aa"),
                    FileV2("/a_2_src.tar.gz"), listOf("android.hardware.camera"), listOf("arm64-v8a"),
                    listOf(PermissionV2("android.permission.INTERNET")), listOf(PermissionV2("android.permission.CAMERA", 30)), 1, 1,
                ),
                VersionEntity(25, emptyMap(), "1.0", 1, 33, 1, 1, ApkFileV2(90, "/a_1.apk", "bb"), null, emptyList(), emptyList(), emptyList(), emptyList(), 1, 2),
            ),
            app.versions,
        )
        // The index lists /p1.png twice; the second row is ignored.
        assertEquals(setOf(ScreenshotEntity(0, 1, "/p1.png", "en-US"), ScreenshotEntity(4, 1, "/t.png", "de")), app.screenshots.toSet())
        // The size check catches a duplicate row that the set comparison would hide.
        assertEquals(2, app.screenshots.size)
        assertEquals(listOf(GraphicEntity(0, 1, "/f.png", "en-US")), app.graphics)
        // The liberapay handle gets its own row, and the donate list is stored as one row with its
        // URLs joined by "&^%#@!".
        assertEquals(setOf(DonateEntity(0, "ann", 1), DonateEntity(5, "https://d1&^%#@!https://d2", 1)), app.donation.toSet())
        // Only sourceCode is given in the metadata, so every other link field is null.
        assertEquals(LinksEntity(null, null, null, "https://src.example", null, 1), app.links)
        assertEquals(InstalledEntity("org.example", "2.0", 2, "sig"), app.installed)
    }

    @Test
    fun appsAreUpsertedKeepingTheirRelations() = runBlocking {
        dao.insertIndex("FP", INDEX)
        val stored = AppEntity(10, 20, "GPL-3.0", null, "org.example", 1, 1, 1)
        // Upserting by id updates org.example in place with lastUpdated 99 and inserts org.other
        // as id 2.
        dao.upsertApps(listOf(stored.copy(lastUpdated = 99), AppEntity(1, 2, null, null, "org.other", 1, 1)))
        assertEquals(
            listOf(listOf("org.example", "99", "1"), listOf("org.other", "2", "2")),
            rows("SELECT packageName, lastUpdated, id FROM app ORDER BY id"),
        )
        // Both versions are still returned for org.example after the upsert.
        assertEquals(2, db.appDao().queryAppEntity("org.example").single().versions.size)
    }

    @Test
    fun relationsOfMoreThan999AppsAreReadInBatches() = runBlocking {
        dao.insertRepo(RepoEntity("https://a.example", null, null))
        dao.insertAuthor(AuthorEntity(email = null, name = "Ann", website = null))
        // insertApps returns the generated ids in input order, 1 to 1000.
        val ids = dao.insertApps(List(1000) { AppEntity(0, 0, null, null, "org.many", 1, 1) })
        assertEquals((1L..1000L).toList(), ids)
        dao.insertLocalizedAppNames(ids.map { LocalizedAppNameEntity(it.toInt(), "en", "n$it") })
        // With 1000 apps the relation query has more ids than the 999 the test name allows at
        // once, yet each app must still get exactly its own name.
        val apps = db.appDao().queryAppEntity("org.many")
        assertEquals(ids.map { listOf(LocalizedAppNameEntity(it.toInt(), "en", "n$it")) }, apps.map { it.names })
    }

    @Test
    fun rbLogKeepsAnUnknownResultApartFromFalseAndALogStoredAgainReplacesItsRow() = runBlocking {
        val log = RBLogEntity("h1", "https://rb.example", "https://a.apk", "org.example", 2, "2.0", "v2", "c0", 5, true, null)
        // The three logs differ by hash and cover reproducible true, false and null.
        val logs = listOf(log, log.copy(hash = "h2", reproducible = false, error = "differs"), log.copy(hash = "h3", reproducible = null))
        db.rbLogDao().insert(logs)
        // A null result must come back as null, not as false.
        assertEquals(logs, db.rbLogDao().get("org.example"))
        val again = log.copy(timestamp = 9, reproducible = false, error = "differs now")
        db.rbLogDao().insert(listOf(again))
        // Storing hash h1 again replaces its row instead of adding one, and the replaced row still
        // comes back first.
        assertEquals(listOf(again) + logs.drop(1), db.rbLogDao().get("org.example"))
    }

    private companion object {
        /**
         * /p1.png is listed twice under phone to test duplicate screenshots; version aa fills
         * every manifest field, while bb adds only maxSdkVersion to the required ones.
         */
        val INDEX: IndexV2 = JsonParser.decodeFromString(
            IndexV2.serializer(),
            """
            {"repo": {"address": "https://repo.example", "timestamp": 100, "name": {"en-US": "Repo"},
              "description": {"en-US": "Apps"}, "icon": {"en-US": {"name": "/icon.png", "sha256": "ab", "size": 3}},
              "mirrors": [{"url": "https://mirror.example", "countryCode": "DE"}],
              "antiFeatures": {"Ads": {"name": {"en-US": "Ads", "de": "Werbung"}, "description": {"en-US": "Has ads"}}},
              "categories": {"Games": {"name": {"en-US": "Games"}, "icon": {"en-US": {"name": "/games.png"}}}}},
             "packages": {"org.example": {
              "metadata": {"added": 10, "lastUpdated": 20, "name": {"en-US": "Example"}, "summary": {"en-US": "Sum"},
                "description": {"en-US": "Desc"}, "icon": {"en-US": {"name": "/ic.png", "sha256": "cd", "size": 9}},
                "license": "GPL-3.0", "authorName": "Ann", "authorEmail": "ann@example.org", "categories": ["Games"],
                "sourceCode": "https://src.example", "liberapay": "ann", "donate": ["https://d1", "https://d2"],
                "featureGraphic": {"en-US": {"name": "/f.png"}},
                "screenshots": {"phone": {"en-US": [{"name": "/p1.png"}, {"name": "/p1.png"}]}, "tv": {"de": [{"name": "/t.png"}]}}},
              "versions": {
               "aa": {"added": 30, "file": {"name": "/a_2.apk", "sha256": "aa", "size": 100}, "src": {"name": "/a_2_src.tar.gz"},
                "manifest": {"versionName": "2.0", "versionCode": 2, "usesSdk": {"minSdkVersion": 21, "targetSdkVersion": 34},
                  "nativecode": ["arm64-v8a"], "features": [{"name": "android.hardware.camera"}],
                  "usesPermission": [{"name": "android.permission.INTERNET"}],
                  "usesPermissionSdk23": [{"name": "android.permission.CAMERA", "maxSdkVersion": 30}]},
                "whatsNew": {"en-US": "New"}, "antiFeatures": {"Ads": {"en-US": "Ads inside"}}},
               "bb": {"added": 25, "file": {"name": "/a_1.apk", "sha256": "bb", "size": 90},
                "manifest": {"versionName": "1.0", "versionCode": 1, "maxSdkVersion": 33}}}}}}
            """,
        )
    }
}
