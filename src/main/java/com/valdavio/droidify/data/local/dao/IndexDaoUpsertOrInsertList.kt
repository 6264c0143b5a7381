/*
 * Writes a whole list through one of IndexDao_Impl's adapters and returns Unit from every branch,
 * so callers discard the result. The list casts are unchecked because generics are erased. A list
 * of the wrong entity type passes the cast and fails with ClassCastException only when the adapter
 * binds one of its elements, so an empty list never fails.
 */
package com.valdavio.droidify.data.local.dao

import androidx.sqlite.SQLiteConnection
import com.valdavio.droidify.data.local.model.AntiFeatureEntity
import com.valdavio.droidify.data.local.model.AppEntity
import com.valdavio.droidify.data.local.model.CategoryEntity
import com.valdavio.droidify.data.local.model.MirrorEntity
import com.valdavio.droidify.data.local.model.VersionEntity

// Connection callback of IndexDao_Impl; classId selects the adapter that writes entityList.
@Suppress("RedundantUnitExpression", "UNCHECKED_CAST")
internal class IndexDaoUpsertOrInsertList(
    private val `receiver`: IndexDao_Impl,
    private val entityList: List<Any?>,
    private val classId: Int,
) : (SQLiteConnection) -> Any? {
  public override fun invoke(_connection: SQLiteConnection): Any? {
    return when (classId) {
      0 -> {
        // This is the only upsert branch: an app whose insert hits a key conflict is updated in
        // place rather than dropped or failing.
        `receiver`.__upsertAdapterOfAppEntity.upsert(_connection, entityList as List<AppEntity?>)
        Unit
      }
      1 -> {
        `receiver`.__insertAdapterOfMirrorEntity.insert(_connection, entityList as List<MirrorEntity?>)
        Unit
      }
      2 -> {
        `receiver`.__insertAdapterOfCategoryEntity.insert(_connection, entityList as List<CategoryEntity?>)
        Unit
      }
      3 -> {
        `receiver`.__insertAdapterOfAntiFeatureEntity.insert(_connection, entityList as List<AntiFeatureEntity?>)
        Unit
      }
      else -> {
        `receiver`.__insertAdapterOfVersionEntity.insert(_connection, entityList as List<VersionEntity?>)
        Unit
      }
    }
  }
}
