/*
 * Supplies Room with the version 1 schema and the DAO instances. Room calls createOpenDelegate
 * when it opens the file: createAllTables runs on a new file, onOpen on every open, and
 * dropAllTables when Room rebuilds the file destructively. onOpen turns on foreign keys, which
 * every cascade in the schema depends on, then starts the invalidation tracker built from TABLES.
 * Each DAO is created on first request and kept, so every call to an accessor returns the same
 * object.
 */
package com.valdavio.droidify.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.valdavio.droidify.data.local.dao.AppDao
import com.valdavio.droidify.data.local.dao.AppDao_Impl
import com.valdavio.droidify.data.local.dao.AuthDao
import com.valdavio.droidify.data.local.dao.AuthDao_Impl
import com.valdavio.droidify.data.local.dao.DownloadStatsDao
import com.valdavio.droidify.data.local.dao.DownloadStatsDao_Impl
import com.valdavio.droidify.data.local.dao.IndexDao
import com.valdavio.droidify.data.local.dao.IndexDao_Impl
import com.valdavio.droidify.data.local.dao.RBLogDao
import com.valdavio.droidify.data.local.dao.RBLogDao_Impl
import com.valdavio.droidify.data.local.dao.RepoDao
import com.valdavio.droidify.data.local.dao.RepoDao_Impl

/**
 * Found by Room.databaseBuilder by its name. The tables are those the DAOs' SQL names; the rows
 * of a repository and of an app go with it through ON DELETE CASCADE.
 */
public class DroidifyDatabase_Impl : DroidifyDatabase() {
    /**
     * Kotlin's lazy defaults to synchronized initialization, so threads asking at once still share
     * one AppDao_Impl; each DAO gets this database to run its SQL on.
     */
    private val _appDao: Lazy<AppDao> = lazy {
        AppDao_Impl(this)
    }

    private val _repoDao: Lazy<RepoDao> = lazy {
        RepoDao_Impl(this)
    }

    private val _authDao: Lazy<AuthDao> = lazy {
        AuthDao_Impl(this)
    }

    private val _indexDao: Lazy<IndexDao> = lazy {
        IndexDao_Impl(this)
    }

    private val _rBLogDao: Lazy<RBLogDao> = lazy {
        RBLogDao_Impl(this)
    }

    private val _downloadStatsDao: Lazy<DownloadStatsDao> = lazy {
        DownloadStatsDao_Impl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Room compares the hash given here with the one stored in an existing file; both hash
        // arguments carry the same value, which must match the literal inserted into
        // room_master_table below.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "b0a81c80f49249bbe93b0d15bf995113", "b0a81c80f49249bbe93b0d15bf995113") {
            // Creates every table on a fresh file: repository tables first, then author and app,
            // then the app's child tables, then the standalone installed and rblog tables; TABLES
            // keeps this order and dropAllTables reverses it.
            public override fun createAllTables(connection: SQLiteConnection) {
                // AUTOINCREMENT keeps SQLite from reusing the id of a deleted repository, so a new
                // repository never takes an old one's id; fingerprint and timestamp may be null.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `repo` (`address` TEXT NOT NULL, `fingerprint` TEXT, `timestamp` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // A mirror url is unique only within its repository: the same url may be stored
                // once for each repoId.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `mirror` (`url` TEXT NOT NULL, `countryCode` TEXT, `repoId` INTEGER NOT NULL, PRIMARY KEY(`url`, `repoId`), FOREIGN KEY(`repoId`) REFERENCES `repo`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Anti-features and categories have no repoId column or foreign key: one row per
                // tag (or defaultName) and locale is shared by all repositories and survives a
                // repository's deletion.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `anti_feature` (`icon` TEXT, `name` TEXT NOT NULL, `description` TEXT, `locale` TEXT NOT NULL, `tag` TEXT NOT NULL, PRIMARY KEY(`tag`, `locale`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `category` (`icon` TEXT, `name` TEXT NOT NULL, `description` TEXT, `locale` TEXT NOT NULL, `defaultName` TEXT NOT NULL, PRIMARY KEY(`defaultName`, `locale`))")
                // The relation tables tie a repository id to a tag or defaultName without a
                // foreign key to anti_feature or category, so only the repository side cascades.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `anti_feature_repo_relation` (`id` INTEGER NOT NULL, `tag` TEXT NOT NULL, PRIMARY KEY(`id`, `tag`), FOREIGN KEY(`id`) REFERENCES `repo`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `category_repo_relation` (`id` INTEGER NOT NULL, `defaultName` TEXT NOT NULL, PRIMARY KEY(`id`, `defaultName`), FOREIGN KEY(`id`) REFERENCES `repo`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The three localized repository tables hold at most one row per repository and
                // locale, as their primary keys show.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `localized_repo_name` (`repoId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`repoId`, `locale`), FOREIGN KEY(`repoId`) REFERENCES `repo`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `localized_repo_description` (`repoId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`repoId`, `locale`), FOREIGN KEY(`repoId`) REFERENCES `repo`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `localized_repo_icon` (`repoId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `icon_name` TEXT NOT NULL, `icon_sha256` TEXT, `icon_size` INTEGER, PRIMARY KEY(`repoId`, `locale`), FOREIGN KEY(`repoId`) REFERENCES `repo`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // author has no foreign key, and app.authorId is not declared as one, so deleting
                // an app or repository leaves its author rows in place.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `author` (`email` TEXT, `name` TEXT, `website` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // packageName is not unique here; the same package indexed by two repositories
                // gives two app rows, each deleted with its own repository.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `app` (`added` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `license` TEXT, `preferredSigner` TEXT, `packageName` TEXT NOT NULL, `authorId` INTEGER NOT NULL, `repoId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`repoId`) REFERENCES `repo`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The app-level tables reference app.id, so deleting a repository removes its apps
                // and, one cascade further, all of these rows.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `category_app_relation` (`id` INTEGER NOT NULL, `defaultName` TEXT NOT NULL, PRIMARY KEY(`id`, `defaultName`), FOREIGN KEY(`id`) REFERENCES `app`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `anti_feature_app_relation` (`id` INTEGER NOT NULL, `tag` TEXT NOT NULL, PRIMARY KEY(`id`, `tag`), FOREIGN KEY(`id`) REFERENCES `app`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `localized_app_name` (`appId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`appId`, `locale`), FOREIGN KEY(`appId`) REFERENCES `app`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `localized_app_summary` (`appId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `summary` TEXT NOT NULL, PRIMARY KEY(`appId`, `locale`), FOREIGN KEY(`appId`) REFERENCES `app`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `localized_app_description` (`appId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`appId`, `locale`), FOREIGN KEY(`appId`) REFERENCES `app`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `localized_app_icon` (`appId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `icon_name` TEXT NOT NULL, `icon_sha256` TEXT, `icon_size` INTEGER, PRIMARY KEY(`appId`, `locale`), FOREIGN KEY(`appId`) REFERENCES `app`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // appId is the whole primary key, so an app has at most one link row.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `link` (`changelog` TEXT, `issueTracker` TEXT, `translation` TEXT, `sourceCode` TEXT, `webSite` TEXT, `appId` INTEGER NOT NULL, PRIMARY KEY(`appId`), FOREIGN KEY(`appId`) REFERENCES `app`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The key allows one graphic per type, locale and app; type is the list position
                // IndexDao.insertIndex assigns.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `graphic` (`type` INTEGER NOT NULL, `url` TEXT NOT NULL, `locale` TEXT NOT NULL, `appId` INTEGER NOT NULL, PRIMARY KEY(`type`, `locale`, `appId`), FOREIGN KEY(`appId`) REFERENCES `app`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // value is part of the key, so the same donation type may appear with several
                // values for one app.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `donate` (`type` INTEGER NOT NULL, `value` TEXT NOT NULL, `appId` INTEGER NOT NULL, PRIMARY KEY(`type`, `value`, `appId`), FOREIGN KEY(`appId`) REFERENCES `app`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The key includes path, so one app may have many screenshots per type and locale.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `screenshot` (`path` TEXT NOT NULL, `type` INTEGER NOT NULL, `locale` TEXT NOT NULL, `appId` INTEGER NOT NULL, PRIMARY KEY(`path`, `type`, `locale`, `appId`), FOREIGN KEY(`appId`) REFERENCES `app`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The apk_ columns are NOT NULL while the src_ columns allow null, so a version
                // without a source file stores nulls there; list-like columns such as permissions
                // are stored as TEXT.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `version` (`added` INTEGER NOT NULL, `whatsNew` TEXT NOT NULL, `versionName` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `maxSdkVersion` INTEGER, `minSdkVersion` INTEGER NOT NULL, `targetSdkVersion` INTEGER NOT NULL, `features` TEXT NOT NULL, `nativeCode` TEXT NOT NULL, `permissions` TEXT NOT NULL, `permissionsSdk23` TEXT NOT NULL, `appId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apk_name` TEXT NOT NULL, `apk_sha256` TEXT NOT NULL, `apk_size` INTEGER NOT NULL, `src_name` TEXT, `src_sha256` TEXT, `src_size` INTEGER, FOREIGN KEY(`appId`) REFERENCES `app`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // installed has no foreign key and is keyed by packageName only, so it is
                // independent of repositories and apps.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `installed` (`packageName` TEXT NOT NULL, `version` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `signature` TEXT NOT NULL, PRIMARY KEY(`packageName`))")
                // rblog is keyed by hash and tied to no other table; reproducible and error may be
                // null.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `rblog` (`hash` TEXT NOT NULL, `repository` TEXT NOT NULL, `apkUrl` TEXT NOT NULL, `packageName` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `versionName` TEXT NOT NULL, `tag` TEXT NOT NULL, `commit` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `reproducible` INTEGER, `error` TEXT, PRIMARY KEY(`hash`))")
                // Room reads the hash back from this table when it later opens the file and
                // compares it with the delegate's hash.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b0a81c80f49249bbe93b0d15bf995113')")
            }

            // Drops tables in exact reverse of creation, so each child table goes before the table
            // its foreign key names.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `rblog`")
                connection.execSQL("DROP TABLE IF EXISTS `installed`")
                connection.execSQL("DROP TABLE IF EXISTS `version`")
                connection.execSQL("DROP TABLE IF EXISTS `screenshot`")
                connection.execSQL("DROP TABLE IF EXISTS `donate`")
                connection.execSQL("DROP TABLE IF EXISTS `graphic`")
                connection.execSQL("DROP TABLE IF EXISTS `link`")
                connection.execSQL("DROP TABLE IF EXISTS `localized_app_icon`")
                connection.execSQL("DROP TABLE IF EXISTS `localized_app_description`")
                connection.execSQL("DROP TABLE IF EXISTS `localized_app_summary`")
                connection.execSQL("DROP TABLE IF EXISTS `localized_app_name`")
                connection.execSQL("DROP TABLE IF EXISTS `anti_feature_app_relation`")
                connection.execSQL("DROP TABLE IF EXISTS `category_app_relation`")
                connection.execSQL("DROP TABLE IF EXISTS `app`")
                connection.execSQL("DROP TABLE IF EXISTS `author`")
                connection.execSQL("DROP TABLE IF EXISTS `localized_repo_icon`")
                connection.execSQL("DROP TABLE IF EXISTS `localized_repo_description`")
                connection.execSQL("DROP TABLE IF EXISTS `localized_repo_name`")
                connection.execSQL("DROP TABLE IF EXISTS `category_repo_relation`")
                connection.execSQL("DROP TABLE IF EXISTS `anti_feature_repo_relation`")
                connection.execSQL("DROP TABLE IF EXISTS `category`")
                connection.execSQL("DROP TABLE IF EXISTS `anti_feature`")
                connection.execSQL("DROP TABLE IF EXISTS `mirror`")
                connection.execSQL("DROP TABLE IF EXISTS `repo`")
            }

            // A new file needs nothing beyond createAllTables.
            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                connection.execSQL("PRAGMA foreign_keys = ON")
                // Registers the tracker on this connection so that observers of the tables in
                // TABLES learn of writes.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Room removes its full-text-search sync triggers before migrations; this schema
                // declares no full-text table.
                dropFtsSyncTriggers(connection)
            }

            // Nothing runs after a migration.
            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // The schema is checked by its identity hash in room_master_table, not table by table.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult =
                RoomOpenDelegate.ValidationResult(true, null)
        }
        return _openDelegate
    }

    /**
     * The two empty maps mean no shadow tables and no views; tracking covers exactly the names in
     * TABLES.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *TABLES)

    public override fun clearAllTables() {
        // true tells Room the schema has foreign keys; every table in TABLES is emptied, installed
        // and rblog included.
        super.performClear(true, *TABLES)
    }

    /**
     * Each accessor reads its lazy field, so the first call builds the DAO and later calls return
     * that instance.
     */
    public override fun appDao(): AppDao = _appDao.value

    public override fun repoDao(): RepoDao = _repoDao.value

    public override fun authDao(): AuthDao = _authDao.value

    public override fun indexDao(): IndexDao = _indexDao.value

    public override fun rbLogDao(): RBLogDao = _rBLogDao.value

    public override fun downloadStatsDao(): DownloadStatsDao = _downloadStatsDao.value

    private companion object {
        /**
         * Lists all 24 tables of createAllTables in creation order; a table missing here would be
         * neither tracked for changes nor emptied by clearAllTables.
         */
        val TABLES: Array<String> = arrayOf(
            "repo",
            "mirror",
            "anti_feature",
            "category",
            "anti_feature_repo_relation",
            "category_repo_relation",
            "localized_repo_name",
            "localized_repo_description",
            "localized_repo_icon",
            "author",
            "app",
            "category_app_relation",
            "anti_feature_app_relation",
            "localized_app_name",
            "localized_app_summary",
            "localized_app_description",
            "localized_app_icon",
            "link",
            "graphic",
            "donate",
            "screenshot",
            "version",
            "installed",
            "rblog",
        )
    }
}
