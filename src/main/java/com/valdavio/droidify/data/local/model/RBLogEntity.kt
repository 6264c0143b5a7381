package com.valdavio.droidify.data.local.model

/**
 * A reproducible-build log of one APK. reproducible is null while the result is unknown.
 */
data class RBLogEntity(
    val hash: String,
    val repository: String,
    val apkUrl: String,
    val packageName: String,
    val versionCode: Int,
    val versionName: String,
    val tag: String,
    val commit: String,
    val timestamp: Long,
    val reproducible: Boolean?,
    val error: String?,
)
