package com.valdavio.droidify.model

/**
 * An app repository. [id] is 0 until the repository is stored; [updated] is the timestamp of the
 * last index stored from it, 0 before its first sync.
 */
data class Repository(
    val id: Long = 0L,
    val address: String,
    val name: String,
    val enabled: Boolean = true,
    val updated: Long = 0L,
)
