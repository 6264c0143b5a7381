/*
 * Describes the v2 repository index that kotlinx.serialization decodes. An IndexV2 holds one
 * RepoV2 and packages keyed by string. Each PackageV2 holds MetadataV2 and versions, and each
 * VersionV2 holds its APK file and manifest. A field with a default may be missing from the input.
 * A field without one must be present, or decoding fails; examples are address, timestamp, added,
 * file, manifest, versionName and versionCode.
 */
package com.valdavio.droidify.sync.v2.model

import kotlinx.serialization.Serializable

/**
 * Text per locale: each key is a locale and each value is the text in that locale.
 */
typealias LocalizedString = Map<String, String>

/**
 * One file per locale, as used for icons and graphics.
 */
typealias LocalizedFiles = Map<String, FileV2>

/**
 * A list of files per locale, as used for screenshots.
 */
typealias LocalizedFileList = Map<String, List<FileV2>>

/**
 * A repository index in the v2 format, with the fields IndexDao.insertIndex stores. Maps keyed
 * by locale hold the localized texts and files.
 */
@Serializable
data class IndexV2(
    val repo: RepoV2,
    val packages: Map<String, PackageV2> = emptyMap(),
)

/**
 * antiFeatures and categories are keyed by their tag and default name.
 */
@Serializable
data class RepoV2(
    val address: String,
    val timestamp: Long,
    val name: LocalizedString = emptyMap(),
    val description: LocalizedString = emptyMap(),
    val icon: LocalizedFiles = emptyMap(),
    val mirrors: List<MirrorV2> = emptyList(),
    val antiFeatures: Map<String, CategoryV2> = emptyMap(),
    val categories: Map<String, CategoryV2> = emptyMap(),
)

/**
 * A mirror of the repository; countryCode is null when the index leaves it out.
 */
@Serializable
data class MirrorV2(
    val url: String,
    val countryCode: String? = null,
)

/**
 * A category or an anti-feature of the repository; both have this shape.
 */
@Serializable
data class CategoryV2(
    val name: LocalizedString,
    val description: LocalizedString = emptyMap(),
    val icon: LocalizedFiles = emptyMap(),
)

/**
 * versions is keyed by the APK's hash.
 */
@Serializable
data class PackageV2(
    val metadata: MetadataV2,
    val versions: Map<String, VersionV2> = emptyMap(),
)

/**
 * Only added and lastUpdated are required. Every other field falls back to null, an empty
 * collection or an empty ScreenshotsV2.
 */
@Serializable
data class MetadataV2(
    val added: Long,
    val lastUpdated: Long,
    val name: LocalizedString = emptyMap(),
    val summary: LocalizedString = emptyMap(),
    val description: LocalizedString = emptyMap(),
    val icon: LocalizedFiles = emptyMap(),
    val license: String? = null,
    val preferredSigner: String? = null,
    val authorName: String? = null,
    val authorEmail: String? = null,
    val authorWebSite: String? = null,
    val categories: List<String> = emptyList(),
    val changelog: String? = null,
    val issueTracker: String? = null,
    val translation: String? = null,
    val sourceCode: String? = null,
    val webSite: String? = null,
    val liberapay: String? = null,
    val openCollective: String? = null,
    val bitcoin: String? = null,
    val litecoin: String? = null,
    val flattrID: String? = null,
    val donate: List<String> = emptyList(),
    val featureGraphic: LocalizedFiles = emptyMap(),
    val promoGraphic: LocalizedFiles = emptyMap(),
    val tvBanner: LocalizedFiles = emptyMap(),
    val screenshots: ScreenshotsV2 = ScreenshotsV2(),
)

/**
 * Screenshot lists per form factor, each keyed by locale. Every list defaults to empty, which lets
 * MetadataV2 default to ScreenshotsV2().
 */
@Serializable
data class ScreenshotsV2(
    val phone: LocalizedFileList = emptyMap(),
    val sevenInch: LocalizedFileList = emptyMap(),
    val tenInch: LocalizedFileList = emptyMap(),
    val wear: LocalizedFileList = emptyMap(),
    val tv: LocalizedFileList = emptyMap(),
)

/**
 * antiFeatures maps each anti-feature tag of this version to its localized reason.
 */
@Serializable
data class VersionV2(
    val added: Long,
    val file: ApkFileV2,
    val src: FileV2? = null,
    val manifest: ManifestV2,
    val whatsNew: LocalizedString = emptyMap(),
    val antiFeatures: Map<String, LocalizedString> = emptyMap(),
)

/**
 * Only versionName and versionCode are required. The two permission lists are kept as separate
 * fields.
 */
@Serializable
data class ManifestV2(
    val versionName: String,
    val versionCode: Long,
    val usesSdk: UsesSdk? = null,
    val maxSdkVersion: Int? = null,
    val nativecode: List<String> = emptyList(),
    val features: List<Feature> = emptyList(),
    val usesPermission: List<PermissionV2> = emptyList(),
    val usesPermissionSdk23: List<PermissionV2> = emptyList(),
) {
    // Once usesSdk is present, both levels must be present too.
    @Serializable
    data class UsesSdk(
        val minSdkVersion: Int,
        val targetSdkVersion: Int,
    )

    // A feature entry, carried by its name only.
    @Serializable
    data class Feature(
        val name: String,
    )
}
