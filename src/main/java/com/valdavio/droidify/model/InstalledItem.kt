package com.valdavio.droidify.model

/** A package installed on the device, as the installed table records it. */
data class InstalledItem(
    val packageName: String,
    val version: String,
    val versionCode: Long,
    /** SHA-256 of the package's first signing certificate, lowercase hex. */
    val signature: String,
)
