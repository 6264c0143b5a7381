package com.valdavio.droidify.data.local.model

import com.valdavio.droidify.sync.v2.model.FileV2

/**
 * A row of `app`: one package as one repository lists it. id 0 lets the database assign one on
 * insert.
 */
data class AppEntity(
    val added: Long,
    val lastUpdated: Long,
    val license: String?,
    val preferredSigner: String?,
    val packageName: String,
    val authorId: Int,
    val repoId: Int,
    val id: Int = 0,
)

data class AuthorEntity(
    val id: Int = 0,
    val email: String?,
    val name: String?,
    val website: String?,
)

/**
 * id is the app's id.
 */
data class CategoryAppRelation(
    val id: Int,
    val defaultName: String,
)

/**
 * id is the app's id.
 */
data class AntiFeatureAppRelation(
    val id: Int,
    val tag: String,
)

data class LinksEntity(
    val changelog: String?,
    val issueTracker: String?,
    val translation: String?,
    val sourceCode: String?,
    val webSite: String?,
    val appId: Int,
)

/**
 * type: 0 feature graphic, 1 promo graphic, 2 TV banner.
 */
data class GraphicEntity(
    val type: Int,
    val appId: Int,
    val url: String,
    val locale: String,
)

/**
 * type: 0 Liberapay, 1 Open Collective, 2 Bitcoin, 3 Litecoin, 4 Flattr, 5 the donation links,
 * joined by "&^%#@!".
 */
data class DonateEntity(
    val type: Int,
    val value: String,
    val appId: Int,
)

/**
 * type: 0 phone, 1 seven-inch, 2 ten-inch, 3 wear, 4 TV.
 */
data class ScreenshotEntity(
    val type: Int,
    val appId: Int,
    val path: String,
    val locale: String,
)

data class InstalledEntity(
    val packageName: String,
    val version: String,
    val versionCode: Long,
    val signature: String,
)

data class LocalizedAppNameEntity(
    val appId: Int,
    val locale: String,
    val name: String,
)

data class LocalizedAppSummaryEntity(
    val appId: Int,
    val locale: String,
    val summary: String,
)

data class LocalizedAppDescriptionEntity(
    val appId: Int,
    val locale: String,
    val description: String,
)

data class LocalizedAppIconEntity(
    val appId: Int,
    val locale: String,
    val icon: FileV2,
)
