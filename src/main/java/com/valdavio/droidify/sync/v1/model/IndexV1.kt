/*
 * Serializable index in which repo is required, while apps and packages default to empty when
 * absent.
 */
package com.valdavio.droidify.sync.v1.model

import kotlinx.serialization.Serializable

@Serializable
data class IndexV1(
    val repo: RepoV1,
    val apps: List<AppV1> = emptyList(),
    val packages: Map<String, List<PackageV1>> = emptyMap()
)
