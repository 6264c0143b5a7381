package com.valdavio.droidify.data.local.dao

import androidx.core.math.MathUtils
import androidx.sqlite.SQLiteConnection
import com.valdavio.droidify.data.local.model.ScreenshotEntity

// Connection callback of IndexDao_Impl; classId selects the adapter that writes entityList.
@Suppress("RedundantUnitExpression", "UNCHECKED_CAST")
internal class IndexDaoLambda0(
    private val `receiver`: IndexDao_Impl,
    private val entityList: List<Any?>?,
    private val classId: Int,
) : (SQLiteConnection) -> Any? {
  /**
   * Every branch returns Unit except 6, which returns a List<Long> with one entry per input
   * element, in order.
   */
  public override fun invoke(_connection: SQLiteConnection): Any? {
    return when (classId) {
      0 -> {
        `receiver`.__insertAdapterOfLinksEntity.insert(_connection, entityList)
        Unit
      }
      1 -> {
        `receiver`.__insertAdapterOfLocalizedAppDescriptionEntity.insert(_connection, entityList)
        Unit
      }
      2 -> {
        `receiver`.__insertAdapterOfLocalizedAppIconEntity.insert(_connection, entityList)
        Unit
      }
      3 -> {
        `receiver`.__insertAdapterOfLocalizedAppSummaryEntity.insert(_connection, entityList)
        Unit
      }
      4 -> {
        `receiver`.__insertAdapterOfLocalizedAppNameEntity.insert(_connection, entityList)
        Unit
      }
      5 -> {
        `receiver`.__insertAdapterOfAntiFeatureRepoRelation.insert(_connection, entityList)
        Unit
      }
      6 -> {
        val `_adapter` = `receiver`.__insertAdapterOfAppEntity
        val `_result`: List<Long> =
            if (entityList == null) {
              emptyList()
            } else {
              val `_listResult` = mutableListOf<Long>()
              // nullif turns an id of 0 into NULL, so an entity with no id set leaves the database
              // to assign one. The statement is prepared once and closed by use after the loop.
              _connection.prepare("INSERT OR IGNORE INTO `app` (`added`,`lastUpdated`,`license`,`preferredSigner`,`packageName`,`authorId`,`repoId`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))").use { `_stmt` ->
                for (_item in entityList) {
                  if (_item != null) {
                    _adapter.bind(_stmt, _item)
                    _stmt.step()
                    // reset lets the same prepared statement run again for the next item.
                    _stmt.reset()
                    val _id: Long = MathUtils.getLastInsertedRowId(_connection)
                    _listResult.add(_id)
                  } else {
                    // A null element records -1, keeping result positions aligned with the input
                    // list.
                    _listResult.add(-1)
                  }
                }
              }
              _listResult.toList()
            }
        _result
      }
      7 -> {
        `receiver`.__insertAdapterOfCategoryRepoRelation.insert(_connection, entityList)
        Unit
      }
      8 -> {
        `receiver`.__insertAdapterOfLocalizedRepoIconEntity.insert(_connection, entityList)
        Unit
      }
      9 -> {
        `receiver`.__insertAdapterOfLocalizedRepoNameEntity.insert(_connection, entityList)
        Unit
      }
      10 -> {
        `receiver`.__insertAdapterOfLocalizedRepoDescriptionEntity.insert(_connection, entityList)
        Unit
      }
      11 -> {
        `receiver`.__insertAdapterOfGraphicEntity.insert(_connection, entityList)
        Unit
      }
      12 -> {
        `receiver`.__insertAdapterOfAntiFeatureAppRelation.insert(_connection, entityList)
        Unit
      }
      13 -> {
        `receiver`.__insertAdapterOfCategoryAppRelation.insert(_connection, entityList)
        Unit
      }
      14 -> {
        // Only the screenshot adapter is typed, so the list is cast unchecked here; an element of
        // another type fails with ClassCastException when bound.
        `receiver`.__insertAdapterOfScreenshotEntity.insert(_connection, entityList as List<ScreenshotEntity?>?)
        Unit
      }
      else -> {
        // Any classId outside 0 to 14 lands here and writes donate rows.
        `receiver`.__insertAdapterOfDonateEntity.insert(_connection, entityList)
        Unit
      }
    }
  }
}
