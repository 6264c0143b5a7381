/*
 * Implements the empty AuthDao, keeping the Room database it is built with in __db.
 */
package com.valdavio.droidify.data.local.dao

import androidx.room.RoomDatabase

public class AuthDao_Impl(public val __db: RoomDatabase) : AuthDao
