package com.valdavio.droidify.data.local.dao

import com.valdavio.droidify.data.local.model.AppEntityRelations

interface AppDao {
    /**
     * Every repository's row of the package, each with its relations.
     */
    suspend fun queryAppEntity(packageName: String): List<AppEntityRelations>
}
