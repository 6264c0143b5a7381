/*
 * Declares storing reproducible-build logs and reading back one package's logs.
 */
package com.valdavio.droidify.data.local.dao

import com.valdavio.droidify.data.local.model.RBLogEntity

interface RBLogDao {
    suspend fun insert(logs: List<RBLogEntity>)

    suspend fun get(packageName: String): List<RBLogEntity>
}
