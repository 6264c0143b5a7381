/*
 * Binds entities into one of two insert statements chosen by classId: 0 writes a ScreenshotEntity
 * into screenshot and skips rows that conflict, and any other value writes an RBLogEntity into
 * rblog. Room calls createQuery to compile the statement and bind for each entity, so both methods
 * switch on the same classId and must stay in step. Passing an entity of the other type throws
 * ClassCastException at the cast in bind. Nullable RBLogEntity fields are stored as SQL NULL, not
 * as a default value.
 */
package com.valdavio.droidify.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.valdavio.droidify.data.local.model.RBLogEntity
import com.valdavio.droidify.data.local.model.ScreenshotEntity

public class IndexDaoInsertAdapter(
    private val classId: Int,
) : EntityInsertAdapter<Any>() {
  /**
   * The order of each column list fixes the 1-based indexes used in bind, so reordering a column
   * means renumbering the matching bind calls.
   */
  protected override fun createQuery(): String = when (classId) {
      0 -> "INSERT OR IGNORE INTO `screenshot` (`path`,`type`,`locale`,`appId`) VALUES (?,?,?,?)"

      else -> "INSERT INTO `rblog` (`hash`,`repository`,`apkUrl`,`packageName`,`versionCode`,`versionName`,`tag`,`commit`,`timestamp`,`reproducible`,`error`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
    }

  public override fun bind(statement: SQLiteStatement, entity: Any) {
    when (classId) {
      0 -> {
        val tmpEntity = entity as ScreenshotEntity
        statement.bindText(1, tmpEntity.path)
        statement.bindLong(2, tmpEntity.type.toLong())
        statement.bindText(3, tmpEntity.locale)
        statement.bindLong(4, tmpEntity.appId.toLong())
      }
      else -> {
        val tmpEntity_1 = entity as RBLogEntity
        statement.bindText(1, tmpEntity_1.hash)
        statement.bindText(2, tmpEntity_1.repository)
        statement.bindText(3, tmpEntity_1.apkUrl)
        statement.bindText(4, tmpEntity_1.packageName)
        statement.bindLong(5, tmpEntity_1.versionCode.toLong())
        statement.bindText(6, tmpEntity_1.versionName)
        statement.bindText(7, tmpEntity_1.tag)
        statement.bindText(8, tmpEntity_1.commit)
        statement.bindLong(9, tmpEntity_1.timestamp)
        // The Boolean is stored as an integer: true becomes 1 and false becomes 0. A null value
        // stays null, so column 10 gets NULL.
        val tmpReproducible: Int? = tmpEntity_1.reproducible?.let { _tmp ->
            if (_tmp) 1 else 0
        }
        if (tmpReproducible == null)
          statement.bindNull(10)
        else
          statement.bindLong(10, tmpReproducible.toLong())

        if (tmpEntity_1.error == null)
          statement.bindNull(11)
        else
          statement.bindText(11, tmpEntity_1.error)

      }
    }
  }}
