/*
 * Implements the empty DownloadStatsDao, keeping its Room database in __db.
 */
package com.valdavio.droidify.data.local.dao

import androidx.room.RoomDatabase

public class DownloadStatsDao_Impl(public val __db: RoomDatabase) : DownloadStatsDao
