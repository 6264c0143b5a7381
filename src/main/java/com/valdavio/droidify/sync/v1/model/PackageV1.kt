package com.valdavio.droidify.sync.v1.model

import kotlinx.serialization.Serializable

/** One APK of an app, as the index lists it under packages. */
@Serializable
data class PackageV1(
    val versionName: String = "",
    val versionCode: Long,
    val apkName: String,
    val hash: String,
    val size: Long,
    val signer: String = "",
    val minSdkVersion: Int = 1,
)
