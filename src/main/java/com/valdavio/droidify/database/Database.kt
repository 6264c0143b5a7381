/*
 * Shares one SQLiteDatabase, opened by init, among three adapter objects that each read and write
 * one table. RepositoryAdapter maps rows to Repository. ProductAdapter stores each Product as a
 * JSON string keyed by repository and package. InstalledAdapter mirrors PackageManager's package
 * list, fingerprinting each package's first signer. Writers of products or installed packages call
 * notifyChanged, and collectors of changed receive the subject. Every adapter reads the lateinit
 * db, so init must run before any of them.
 */
package com.valdavio.droidify.database

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build

import androidx.core.content.pm.PackageInfoCompat

import com.valdavio.droidify.model.InstalledItem
import com.valdavio.droidify.model.Product
import com.valdavio.droidify.model.Repository
import com.valdavio.droidify.sync.JsonParser

import java.security.MessageDigest

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app's own SQLite database (a file apart from Room's): repositories, their products and the
 * packages installed on the device. [init] opens it; the other members need it open.
 */
object Database {

    /**
     * Only init assigns this. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var db: SQLiteDatabase
        private set

    /**
     * With no replay, a subject emitted while nobody collects is lost. With one buffer slot and
     * DROP_OLDEST, a slow collector sees only the newest pending subject.
     */
    private val changes = MutableSharedFlow<Subject>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /** Tells what was stored, after [notifyChanged]. */
    val changed: SharedFlow<Subject> = changes.asSharedFlow()

    enum class Subject { Products }

    /**
     * The attached database each table lives in, as a prefix to its name ("" for the main one).
     */
    object Schema {
        object Installed {
            const val databasePrefix = ""
        }
    }

    /**
     * The first open of the file runs Helper.onCreate. Calling init again replaces db with a
     * connection from a new helper.
     */
    fun init(context: Context) {
        db = Helper(context).writableDatabase
    }

    fun notifyChanged(subject: Subject) {
        // tryEmit never suspends, because a full buffer drops its oldest entry instead.
        changes.tryEmit(subject)
    }

    object RepositoryAdapter {
        /**
         * Returns null when no row has the id.
         */
        fun get(id: Long): Repository? = query("_id = ?", arrayOf(id.toString())).firstOrNull()

        fun getAll(): List<Repository> = query(null, null)

        /** Inserts [repository] when its id is 0, else replaces its row; returns it with its id. */
        fun put(repository: Repository): Repository {
            // With _id omitted, AUTOINCREMENT assigns the next id. With _id given, REPLACE deletes
            // any row holding that id and inserts this one. Either way the returned row id is the
            // _id, e.g. id 0 may come back as 5, and id 3 comes back as 3. Throws SQLException on
            // failure.
            val id = db.replaceOrThrow("repository", null, ContentValues().apply {
                if (repository.id != 0L) put("_id", repository.id)
                put("address", repository.address)
                put("name", repository.name)
                // The Boolean is stored as 1 or 0 and read back below as getInt != 0.
                put("enabled", repository.enabled)
                put("updated", repository.updated)
            })
            return repository.copy(id = id)
        }

        /**
         * The projection order fixes the cursor indexes 0 to 4 used when building each Repository.
         */
        private fun query(selection: String?, args: Array<String>?): List<Repository> =
            db.query(
                "repository",
                arrayOf("_id", "address", "name", "enabled", "updated"),
                selection,
                args,
                null,
                null,
                "_id",
            ).use { cursor ->
                buildList {
                    while (cursor.moveToNext()) {
                        add(
                            Repository(
                                cursor.getLong(0),
                                cursor.getString(1),
                                cursor.getString(2),
                                cursor.getInt(3) != 0,
                                cursor.getLong(4),
                            )
                        )
                    }
                }
            }
    }

    object ProductAdapter {
        /** The package's products from every repository, in repository order. */
        fun get(packageName: String): List<Product> =
            db.query(
                "product",
                arrayOf("data"),
                "package_name = ?",
                arrayOf(packageName),
                null,
                null,
                "repository_id",
            ).use { cursor ->
                buildList {
                    // A row whose JSON fails to decode throws and aborts the whole list.
                    while (cursor.moveToNext()) add(JsonParser.decodeFromString<Product>(cursor.getString(0)))
                }
            }

        /** Replaces the repository's products with [products]. */
        fun putAll(repositoryId: Long, products: List<Product>) {
            // Deleting first removes products missing from the new list. putAll opens no
            // transaction itself, and RepositoryUpdater.update wraps it in one.
            db.delete("product", "repository_id = ?", arrayOf(repositoryId.toString()))
            for (product in products) {
                // The key is (repository_id, package_name), so two products with the same package
                // in one list leave only the later one.
                db.insertWithOnConflict("product", null, ContentValues().apply {
                    put("repository_id", repositoryId)
                    put("package_name", product.packageName)
                    put("data", JsonParser.encodeToString(product))
                }, SQLiteDatabase.CONFLICT_REPLACE)
            }
        }
    }

    object InstalledAdapter {
        /**
         * Callable from Java as a static method.
         */
        @JvmStatic
        public fun put(installedItem: InstalledItem, notify: Boolean) {
            // replace() overwrites a conflicting row instead of failing, so storing the same
            // package again updates it.
            Database.db.replace("${Database.Schema.Installed.databasePrefix}installed", null, ContentValues().apply {
                put("package_name", installedItem.packageName)
                put("version", installedItem.version)
                put("version_code", installedItem.versionCode)
                put("signature", installedItem.signature)
            })
            // Callers writing many rows can pass false and notify once afterwards.
            if (notify) Database.notifyChanged(Database.Subject.Products)
        }

        /** Replaces the installed table with the packages PackageManager lists now. */
        fun record(context: Context) {
            // API 28 and later use GET_SIGNING_CERTIFICATES. Earlier versions use the deprecated
            // GET_SIGNATURES.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageManager.GET_SIGNING_CERTIFICATES
            } else {
                @Suppress("DEPRECATION")
                PackageManager.GET_SIGNATURES
            }
            val packages = context.packageManager.getInstalledPackages(flags)
            // The transaction makes the delete and the inserts one unit, so an exception restores
            // the previous rows.
            db.beginTransaction()
            try {
                db.delete("${Schema.Installed.databasePrefix}installed", null, null)
                for (info in packages) {
                    val item = InstalledItem(
                        info.packageName,
                        info.versionName.orEmpty(),
                        PackageInfoCompat.getLongVersionCode(info),
                        signature(info),
                    )
                    // Passing false avoids one notification per package. A single notification
                    // follows the commit.
                    put(item, false)
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            // Reached only when nothing above threw.
            notifyChanged(Subject.Products)
        }

        /**
         * Returns the lowercase hex SHA-256 of the first signer's certificate bytes, two digits
         * per byte (64 characters). A byte of -1 formats as "ff". Returns "" when the package
         * reports no signer.
         */
        private fun signature(info: PackageInfo): String {
            val certificate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.signingInfo?.apkContentsSigners?.firstOrNull()
            } else {
                @Suppress("DEPRECATION")
                info.signatures?.firstOrNull()
            } ?: return ""
            return MessageDigest.getInstance("SHA-256").digest(certificate.toByteArray())
                .joinToString("") { "%02x".format(it) }
        }
    }

    /**
     * Schema version 1. onCreate runs only when the file does not exist yet.
     */
    private class Helper(context: Context) : SQLiteOpenHelper(context, "stop1984.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE repository (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT NOT NULL, " +
                    "name TEXT NOT NULL, enabled INTEGER NOT NULL, updated INTEGER NOT NULL)"
            )
            // The composite key allows one product per package in each repository.
            db.execSQL(
                "CREATE TABLE product (repository_id INTEGER NOT NULL, package_name TEXT NOT NULL, " +
                    "data TEXT NOT NULL, PRIMARY KEY (repository_id, package_name))"
            )
            // put never sets enabled. Because replace deletes and reinserts the row, each stored
            // package gets enabled = 1.
            db.execSQL(
                "CREATE TABLE installed (package_name TEXT PRIMARY KEY, version TEXT NOT NULL, " +
                    "version_code INTEGER NOT NULL, signature TEXT NOT NULL, enabled INTEGER NOT NULL DEFAULT 1)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }
}
