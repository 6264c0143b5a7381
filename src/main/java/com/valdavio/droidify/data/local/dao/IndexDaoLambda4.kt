package com.valdavio.droidify.data.local.dao

import androidx.sqlite.SQLiteConnection

// Connection callback of IndexDao_Impl; classId selects the adapter that writes entityList.
@Suppress("RedundantUnitExpression")
internal class IndexDaoLambda4(
    private val `receiver`: IndexDao_Impl,
    private val entityList: ArrayList<Any>,
    private val classId: Int,
) : (SQLiteConnection) -> Any? {
  public override fun invoke(_connection: SQLiteConnection): Any? {
    return when (classId) {
      0 -> {
        // Upsert rather than insert: app rows already present are updated in place.
        `receiver`.__upsertAdapterOfAppEntity.upsert(_connection, entityList)
        Unit
      }
      1 -> {
        `receiver`.__insertAdapterOfMirrorEntity.insert(_connection, entityList)
        Unit
      }
      2 -> {
        `receiver`.__insertAdapterOfCategoryEntity.insert(_connection, entityList)
        Unit
      }
      3 -> {
        `receiver`.__insertAdapterOfAntiFeatureEntity.insert(_connection, entityList)
        Unit
      }
      else -> {
        // Any classId other than 0 to 3 writes version rows; an unknown id raises no error.
        `receiver`.__insertAdapterOfVersionEntity.insert(_connection, entityList)
        Unit
      }
    }
  }
}
