/*
 * Declares a flow of every stored repository as RepoEntity lists.
 */
package com.valdavio.droidify.data.local.dao

import com.valdavio.droidify.data.local.model.RepoEntity
import kotlinx.coroutines.flow.Flow

interface RepoDao {
    fun stream(): Flow<List<RepoEntity>>
}
