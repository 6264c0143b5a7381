package com.valdavio.droidify.data.local

import androidx.room.RoomDatabase
import com.valdavio.droidify.data.local.dao.AppDao
import com.valdavio.droidify.data.local.dao.AuthDao
import com.valdavio.droidify.data.local.dao.DownloadStatsDao
import com.valdavio.droidify.data.local.dao.IndexDao
import com.valdavio.droidify.data.local.dao.RBLogDao
import com.valdavio.droidify.data.local.dao.RepoDao

/**
 * The Room database; Room builds its generated subclass, DroidifyDatabase_Impl.
 */
abstract class DroidifyDatabase : RoomDatabase() {
    abstract fun appDao(): AppDao

    abstract fun repoDao(): RepoDao

    abstract fun authDao(): AuthDao

    abstract fun indexDao(): IndexDao

    abstract fun rbLogDao(): RBLogDao

    abstract fun downloadStatsDao(): DownloadStatsDao
}

/**
 * The callback the component adds to the database builder. It overrides nothing, so creating and
 * opening the database run Room's steps alone.
 */
class DroidifyDatabaseCallback : RoomDatabase.Callback()
