package com.valdavio.droidify.model

import android.os.Build

import kotlinx.serialization.Serializable

/** An app as one repository offers it; [releases] are newest first. */
@Serializable
data class Product(
    val repositoryId: Long,
    val packageName: String,
    val name: String,
    val whatsNew: String,
    val releases: List<Release>,
) {
    /** The releases this device can install, newest first. */
    val selectedReleases: List<Release>
        get() = releases.filter { it.minSdkVersion <= Build.VERSION.SDK_INT }

    val displayRelease: Release? get() = selectedReleases.firstOrNull() ?: releases.firstOrNull()

    val versionCode: Long get() = displayRelease?.versionCode ?: 0L

    val compatible: Boolean get() = selectedReleases.isNotEmpty()

    val signatures: List<String> get() = selectedReleases.map { it.signature }.distinct()

    /** True for a newer compatible release signed like the installed package. */
    fun canUpdate(installed: InstalledItem): Boolean =
        compatible && versionCode > installed.versionCode && installed.signature in signatures
}

public fun findSuggested(
    products: List<Pair<Product, Repository>>,
    installedItem: InstalledItem,
): Pair<Product, Repository>? = products.maxWithOrNull(
    compareBy<Pair<Product, Repository>>(
        { (product, _) -> installedItem.signature in product.signatures },
        { (product, _) -> product.versionCode },
    )
)
