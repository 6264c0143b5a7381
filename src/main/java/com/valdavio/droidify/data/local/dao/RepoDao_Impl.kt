package com.valdavio.droidify.data.local.dao

import androidx.room.RoomDatabase

public class RepoDao_Impl(public val __db: RoomDatabase) : RepoDao
