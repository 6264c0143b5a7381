package com.valdavio.droidify.index

import android.content.Context

import com.valdavio.droidify.database.Database
import com.valdavio.droidify.model.Product
import com.valdavio.droidify.model.Release
import com.valdavio.droidify.model.Repository
import com.valdavio.droidify.network.Downloader
import com.valdavio.droidify.network.NetworkResponse
import com.valdavio.droidify.sync.JsonParser
import com.valdavio.droidify.sync.v1.model.AppV1
import com.valdavio.droidify.sync.v1.model.IndexV1
import com.valdavio.droidify.sync.v1.model.PackageV1

import java.io.File
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Brings a repository's products in the app's database up to date with its index. */
object RepositoryUpdater {

    enum class Stage { DOWNLOAD, PROCESS, COMMIT }

    /**
     * Fetches the repository's index-v1.json, then replaces its products and stores the index's
     * timestamp as its update time. [callback] gets each stage with its progress and total (bytes
     * read and the index's size while downloading, 0 and null after). False, with nothing stored,
     * when the index could not be fetched or read.
     */
    suspend fun update(
        context: Context,
        repository: Repository,
        downloader: Downloader,
        callback: suspend (Stage, Long, Long?) -> Unit,
    ): Boolean = withContext(Dispatchers.IO) {
        val file = File(context.cacheDir, "index-${repository.id}.json")
        try {
            val url = repository.address.trimEnd('/') + "/index-v1.json"
            val response = downloader.downloadToFile(url, file) { read, total ->
                callback(Stage.DOWNLOAD, read.value, total?.value)
            }
            if (response !is NetworkResponse.Success) return@withContext false
            callback(Stage.PROCESS, 0L, null)
            val index = try {
                JsonParser.decodeFromString<IndexV1>(file.readText())
            } catch (e: IllegalArgumentException) {
                return@withContext false
            }
            val products = index.apps.map { product(repository.id, it, index.packages[it.packageName].orEmpty()) }
            callback(Stage.COMMIT, 0L, null)
            Database.db.beginTransaction()
            try {
                Database.ProductAdapter.putAll(repository.id, products)
                Database.RepositoryAdapter.put(repository.copy(updated = index.repo.timestamp))
                Database.db.setTransactionSuccessful()
            } finally {
                Database.db.endTransaction()
            }
            Database.notifyChanged(Database.Subject.Products)
            true
        } finally {
            file.delete()
        }
    }

    private fun product(repositoryId: Long, app: AppV1, packages: List<PackageV1>): Product {
        // The device's locale, then its language, then en-US, then any.
        val locale = Locale.getDefault()
        val localized = app.localized[locale.toLanguageTag()] ?: app.localized[locale.language]
            ?: app.localized["en-US"] ?: app.localized.values.firstOrNull()
        return Product(
            repositoryId = repositoryId,
            packageName = app.packageName,
            name = app.name,
            whatsNew = localized?.whatsNew.orEmpty(),
            releases = packages
                .map { Release(it.versionName, it.versionCode, it.size, it.apkName, it.hash, it.signer, it.minSdkVersion) }
                .sortedByDescending { it.versionCode },
        )
    }
}
