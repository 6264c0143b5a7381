package com.valdavio.droidify.sync.v2.model

import kotlinx.serialization.Serializable

/**
 * A file of the index, named by its path relative to the repository address.
 */
@Serializable
data class FileV2(
    val name: String,
    val sha256: String? = null,
    val size: Long? = null,
)

/**
 * The APK of a version: unlike [FileV2], its hash and size are always given.
 */
@Serializable
data class ApkFileV2(
    val size: Long,
    val name: String,
    val sha256: String,
)
