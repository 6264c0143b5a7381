package com.valdavio.droidify.sync.v1.model

import kotlinx.serialization.Serializable

/** The index's repository entry; [timestamp] is when the index was made, in milliseconds. */
@Serializable
data class RepoV1(
    val timestamp: Long,
)
