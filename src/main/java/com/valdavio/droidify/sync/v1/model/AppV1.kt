package com.valdavio.droidify.sync.v1.model

import kotlinx.serialization.Serializable

/** An app in the index; its releases are listed apart, under packages. */
@Serializable
data class AppV1(
    val packageName: String,
    val name: String = "",
    /** Texts by locale tag, such as en-US or ru. */
    val localized: Map<String, Localized> = emptyMap(),
) {
    @Serializable
    data class Localized(
        val whatsNew: String = "",
    )
}
