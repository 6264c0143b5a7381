/*
 * Stores reproducible-build logs in the `rblog` table through Room and reads them back by package.
 * insert hands the whole list to the upsert adapter, which tries the insert adapter first and runs
 * its own UPDATE on a primary-key conflict. get prepares one SELECT, finds the column indexes by
 * name once, then maps every row to an RBLogEntity. It closes the statement on every path.
 */
package com.valdavio.droidify.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.valdavio.droidify.data.local.model.RBLogEntity

public class RBLogDao_Impl(public val __db: RoomDatabase) : RBLogDao {
    /**
     * A log stored again under the same hash replaces the stored one: the insert falls back to the
     * update on the primary-key conflict.
     */
    private val __insertAdapterOfRBLogEntity: IndexDaoInsertAdapter = IndexDaoInsertAdapter(1)

    /**
     * A log stored again under the same hash replaces the stored one: the insert falls back to the
     * update on the primary-key conflict. The update binds the insert's eleven columns, then the hash
     * it looks up.
     */
    public val __upsertAdapterOfRBLogEntity: EntityUpsertAdapter<Any> = EntityUpsertAdapter<Any>(
        __insertAdapterOfRBLogEntity,
        object : EntityDeleteOrUpdateAdapter<Any>() {
            // Placeholders are positional, so this SET list has to follow the order in which the
            // insert adapter binds its values. If the order differed, values would land in the
            // wrong columns.
            protected override fun createQuery(): String =
                "UPDATE `rblog` SET `hash` = ?,`repository` = ?,`apkUrl` = ?,`packageName` = ?,`versionCode` = ?,`versionName` = ?,`tag` = ?,`commit` = ?,`timestamp` = ?,`reproducible` = ?,`error` = ? WHERE `hash` = ?"

            // entity must be an RBLogEntity, because the cast below throws a ClassCastException
            // otherwise.
            protected override fun bind(statement: SQLiteStatement, entity: Any) {
                __insertAdapterOfRBLogEntity.bind(statement, entity)
                // The WHERE hash is the same hash bound into SET, so the update rewrites the row
                // keyed by the entity's own hash.
                statement.bindText(12, (entity as RBLogEntity).hash)
            }
        },
    )

    /**
     * Each log goes through the upsert in turn, so a list holding two logs with the same hash ends
     * with the later one stored.
     */
    public override suspend fun insert(logs: List<RBLogEntity>) {
        // Not read-only and inside a transaction, so an exception part-way through rolls back the
        // logs already written by this call.
        performSuspending(__db, false, true) { _connection ->
            __upsertAdapterOfRBLogEntity.upsert(_connection, logs)
        }
    }

    /**
     * Returns an empty list when no log has the package. With no ORDER BY, the order is whatever
     * SQLite yields.
     */
    public override suspend fun get(packageName: String): List<RBLogEntity> {
        val _sql: String = "SELECT * FROM `rblog` WHERE `packageName` = ?"
        // Read-only and outside a transaction, since the query only reads.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, packageName)
                // SELECT * leaves column positions to the table layout, so each index is looked up
                // by name. getColumnIndexOrThrow throws if a column is missing.
                val _columnIndexOfHash: Int = getColumnIndexOrThrow(_stmt, "hash")
                val _columnIndexOfRepository: Int = getColumnIndexOrThrow(_stmt, "repository")
                val _columnIndexOfApkUrl: Int = getColumnIndexOrThrow(_stmt, "apkUrl")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfVersionCode: Int = getColumnIndexOrThrow(_stmt, "versionCode")
                val _columnIndexOfVersionName: Int = getColumnIndexOrThrow(_stmt, "versionName")
                val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
                val _columnIndexOfCommit: Int = getColumnIndexOrThrow(_stmt, "commit")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _columnIndexOfReproducible: Int = getColumnIndexOrThrow(_stmt, "reproducible")
                val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
                val _result: MutableList<RBLogEntity> = mutableListOf()
                // step returns false after the last row, which ends the loop.
                while (_stmt.step()) {
                    // NULL stays null rather than reading as false: the result is unknown.
                    val _tmpReproducible: Boolean? =
                        if (_stmt.isNull(_columnIndexOfReproducible)) null else _stmt.getLong(_columnIndexOfReproducible) != 0L
                    val _tmpError: String? = if (_stmt.isNull(_columnIndexOfError)) null else _stmt.getText(_columnIndexOfError)
                    // The arguments are positional and must follow RBLogEntity's parameter order.
                    _result.add(RBLogEntity(
                        _stmt.getText(_columnIndexOfHash),
                        _stmt.getText(_columnIndexOfRepository),
                        _stmt.getText(_columnIndexOfApkUrl),
                        _stmt.getText(_columnIndexOfPackageName),
                        _stmt.getLong(_columnIndexOfVersionCode).toInt(),
                        _stmt.getText(_columnIndexOfVersionName),
                        _stmt.getText(_columnIndexOfTag),
                        _stmt.getText(_columnIndexOfCommit),
                        _stmt.getLong(_columnIndexOfTimestamp),
                        _tmpReproducible,
                        _tmpError,
                    ))
                }
                _result
            } finally {
                // Runs whether mapping succeeded or threw, so the prepared statement never
                // outlives the call.
                _stmt.close()
            }
        }
    }
}
