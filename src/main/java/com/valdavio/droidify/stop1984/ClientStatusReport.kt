/*
 * Builds a ClientStatus snapshot for the ru.stop1984 package from the installed record, local
 * database products and repositories, and two preference files, and forwards sync errors to the
 * manager log on the IO dispatcher.
 */
package com.valdavio.droidify.stop1984

import android.content.Context

import com.valdavio.droidify.database.Database
import com.valdavio.droidify.model.Product
import com.valdavio.droidify.stop1984.home.ClientStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendSyncError(context: Context, message: String) {
    val app = context.applicationContext
    val text = "ошибка синхронизации: $message"
    withContext(Dispatchers.IO) { managerLogsSend(app, text) }
}

suspend fun clientStatus(context: Context): ClientStatus {
    val packageName = "ru.stop1984"
    val installed = withContext(Dispatchers.IO) { Provisioning.installedItem(packageName) }
    val products = mutableListOf<Product>()
    // A product counts only if its repository row exists and is enabled; products whose repository
    // is missing are skipped.
    for (product in Database.ProductAdapter.get(packageName)) {
        val repository = Database.RepositoryAdapter.get(product.repositoryId) ?: continue
        if (repository.enabled) products += product
    }
    // The highest versionCode wins; null when no enabled repository lists the package, which
    // leaves availableVersion null too.
    val product = products.maxByOrNull { it.versionCode }
    val repositories = Database.RepositoryAdapter.getAll().filter { it.enabled }
    val installedVersion = installed?.version
    // A product without a displayRelease yields an empty string, not null.
    val availableVersion = product?.let { it.displayRelease?.version.orEmpty() }
    // Strict comparison: installed 10 against product 10 is no update, and a missing side is never
    // an update.
    val updateAvailable = installed != null && product != null && product.versionCode > installed.versionCode
    // Any enabled repository with a non-zero updated timestamp marks the client as synced.
    val synced = repositories.any { it.updated > 0L }
    val hasTemporaryActivation = context.getSharedPreferences("stop1984_provisioning", Context.MODE_PRIVATE)
        .getString("temp_activation", null)
        ?.takeIf { it.isNotBlank() } != null
    // Falls back to 0 when no repository is enabled.
    val lastRepositoryUpdate = repositories.maxOfOrNull { it.updated } ?: 0L
    // Latest of the newest repository update and the last recorded sync check
    val checkedAt = maxOf(
        lastRepositoryUpdate,
        context.applicationContext.getSharedPreferences("stop1984_sync", Context.MODE_PRIVATE)
            .getLong("checked_at", 0L)
    )
    return ClientStatus(installedVersion, availableVersion, updateAvailable, synced, hasTemporaryActivation, checkedAt)
}
