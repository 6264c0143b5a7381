package com.valdavio.droidify.data.local.model

import com.valdavio.droidify.sync.v2.model.FileV2

/**
 * A row of `repo`. id 0 lets the database assign one on insert.
 */
data class RepoEntity(
    val address: String,
    val fingerprint: String?,
    val timestamp: Long?,
    val id: Int = 0,
)

data class MirrorEntity(
    val url: String,
    val countryCode: String?,
    val repoId: Int,
)

/**
 * One locale of a category; defaultName is the category's key in the index.
 */
data class CategoryEntity(
    val icon: String?,
    val name: String,
    val description: String?,
    val locale: String,
    val defaultName: String,
)

/**
 * One locale of an anti-feature; tag is its key in the index.
 */
data class AntiFeatureEntity(
    val icon: String?,
    val name: String,
    val description: String?,
    val locale: String,
    val tag: String,
)

/**
 * id is the repository's id.
 */
data class CategoryRepoRelation(
    val id: Int,
    val defaultName: String,
)

/**
 * id is the repository's id.
 */
data class AntiFeatureRepoRelation(
    val id: Int,
    val tag: String,
)

data class LocalizedRepoNameEntity(
    val repoId: Int,
    val locale: String,
    val name: String,
)

data class LocalizedRepoDescriptionEntity(
    val repoId: Int,
    val locale: String,
    val description: String,
)

data class LocalizedRepoIconEntity(
    val repoId: Int,
    val locale: String,
    val icon: FileV2,
)
