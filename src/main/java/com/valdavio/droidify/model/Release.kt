package com.valdavio.droidify.model

import kotlinx.serialization.Serializable

/** One APK of a product, as its repository's index lists it. */
@Serializable
data class Release(
    val version: String,
    val versionCode: Long,
    val size: Long,
    /** The APK's path in its repository, relative to the repository's address. */
    val fileName: String,
    /** SHA-256 of the APK. */
    val hash: String,
    /** SHA-256 of the APK's signing certificate, lowercase hex. */
    val signature: String,
    val minSdkVersion: Int,
) {
    /** The name the downloaded APK is cached under. */
    val cacheFileName: String get() = "${hash.replace('/', '-')}.apk"
}
