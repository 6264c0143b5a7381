/*
 * Runs one repo write on the connection it is given. classId 0 returns Unit after the update. Any
 * other value returns the Long rowid from the insert, and insertRepo depends on that when it casts
 * the result.
 */
package com.valdavio.droidify.data.local.dao

import androidx.sqlite.SQLiteConnection
import com.valdavio.droidify.data.local.model.RepoEntity

// Connection callback of IndexDao_Impl: classId 0 updates the repo, any other value inserts it.
@Suppress("RedundantUnitExpression")
internal class IndexDaoRepoWrite(
    private val `receiver`: IndexDao_Impl,
    private val entity: RepoEntity,
    private val classId: Int,
) : (SQLiteConnection) -> Any? {
  public override fun invoke(_connection: SQLiteConnection): Any? {
    return when (classId) {
      0 -> {
        `receiver`.__updateAdapterOfRepoEntity.handle(_connection, entity)
        Unit
      }
      else -> `receiver`.__insertAdapterOfRepoEntity.insertAndReturnId(_connection, entity)
    }
  }
}
