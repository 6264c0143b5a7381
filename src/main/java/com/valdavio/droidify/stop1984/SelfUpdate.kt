/*
 * Looks up this app's own package in the local product database to offer a self-update, show its
 * release notes or find its repository. Each lookup runs on the IO dispatcher and only counts
 * products whose repository exists and is enabled; find also needs Provisioning to report the
 * package installed.
 */
package com.valdavio.droidify.stop1984

import android.content.Context

import com.valdavio.droidify.database.Database
import com.valdavio.droidify.model.Product
import com.valdavio.droidify.model.Release
import com.valdavio.droidify.model.Repository
import com.valdavio.droidify.model.findSuggested

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SelfUpdate {

    data class Notes(
        val text: String,
        val installedVersion: String
    )

    data class Offer(
        val product: Product,
        val repository: Repository,
        val release: Release,
        val installedVersionName: String
    )

    /**
     * Returns null unless the package is installed, findSuggested picks a candidate, that
     * candidate is newer and it has a selected release.
     */
    suspend fun find(context: Context, ignoreSignature: Boolean): Offer? = withContext(Dispatchers.IO) {
        val packageName = context.packageName
        /**
         * With no installed record there is no version to compare, so no offer.
         */
        val installed = withContext(Dispatchers.IO) { Provisioning.installedItem(packageName) } ?: return@withContext null
        val candidates = mutableListOf<Pair<Product, Repository>>()
        for (product in Database.ProductAdapter.get(packageName)) {
            val repository = Database.RepositoryAdapter.get(product.repositoryId) ?: continue
            if (repository.enabled) candidates += (product to repository)
        }
        /**
         * The suggested pair supplies both the product and the repository placed in the offer.
         */
        val suggested = findSuggested(candidates, installed) ?: return@withContext null
        val product = suggested.first
        val repository = suggested.second
        // Ignoring the signature, any newer compatible build counts as an update
        val newer = if (ignoreSignature) {
            // Example: installed versionCode 10 and a compatible product at 11 yields an offer
            // whatever canUpdate would decide.
            product.compatible && product.versionCode > installed.versionCode
        } else {
            product.canUpdate(installed)
        }
        if (!newer) return@withContext null
        /**
         * The first selected release is offered; an empty list means no offer.
         */
        val release = product.selectedReleases.firstOrNull() ?: return@withContext null
        Offer(
            product = product,
            repository = repository,
            release = release,
            installedVersionName = installed.version
        )
    }

    /**
     * Reads whatsNew from the highest-versionCode enabled product, whether or not it is newer than
     * the installed build.
     */
    suspend fun notes(context: Context): Notes? = withContext(Dispatchers.IO) {
        val packageName = context.packageName
        val products = mutableListOf<Product>()
        for (product in Database.ProductAdapter.get(packageName)) {
            val repository = Database.RepositoryAdapter.get(product.repositoryId) ?: continue
            if (repository.enabled) products += product
        }
        val product = products.maxByOrNull { it.versionCode } ?: return@withContext null
        val notes = product.whatsNew.trim()
        // Notes that are blank after trimming count as none.
        if (notes.isEmpty()) return@withContext null
        // Becomes an empty string when the package is not reported installed.
        val installedVersion = withContext(Dispatchers.IO) { Provisioning.installedItem(packageName) }?.version.orEmpty()
        Notes(text = notes, installedVersion = installedVersion)
    }

    /**
     * Returns the repository of the first listed product whose repository exists and is enabled,
     * or null.
     */
    suspend fun repositoryFor(context: Context): Repository? = withContext(Dispatchers.IO) {
        val packageName = context.packageName
        for (product in Database.ProductAdapter.get(packageName)) {
            val repository = Database.RepositoryAdapter.get(product.repositoryId) ?: continue
            if (repository.enabled) return@withContext repository
        }
        null
    }
}
