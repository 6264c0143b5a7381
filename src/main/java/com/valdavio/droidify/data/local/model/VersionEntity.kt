package com.valdavio.droidify.data.local.model

import com.valdavio.droidify.sync.v2.model.ApkFileV2
import com.valdavio.droidify.sync.v2.model.FileV2
import com.valdavio.droidify.sync.v2.model.PermissionV2

/**
 * A row of `version`. whatsNew, features, nativeCode and both permission lists are stored as
 * JSON; apk and src are stored in the apk_ and src_ columns. id 0 lets the database assign one on
 * insert.
 */
data class VersionEntity(
    val added: Long,
    val whatsNew: Map<String, String>,
    val versionName: String,
    val versionCode: Long,
    val maxSdkVersion: Int?,
    val minSdkVersion: Int,
    val targetSdkVersion: Int,
    val apk: ApkFileV2,
    val src: FileV2?,
    val features: List<String>,
    val nativeCode: List<String>,
    val permissions: List<PermissionV2>,
    val permissionsSdk23: List<PermissionV2>,
    val appId: Int,
    val id: Int = 0,
)
