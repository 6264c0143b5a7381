/*
 * Streams all rows of `repo` as RepoEntity lists. Each run of the query finds the columns by name
 * and reads a NULL fingerprint or timestamp as null.
 */
package com.valdavio.droidify.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import com.valdavio.droidify.data.local.model.RepoEntity
import kotlinx.coroutines.flow.Flow

public class RepoDao_Impl(public val __db: RoomDatabase) : RepoDao {
    public override fun stream(): Flow<List<RepoEntity>> {
        val _sql = "SELECT * FROM repo"
        // Room reruns the block after each write to the listed "repo" table and emits a fresh
        // list. Writes to other tables trigger no emission.
        return createFlow(__db, false, arrayOf("repo")) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
                val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _result: MutableList<RepoEntity> = mutableListOf()
                while (_stmt.step()) {
                    _result.add(
                        RepoEntity(
                            _stmt.getText(_columnIndexOfAddress),
                            if (_stmt.isNull(_columnIndexOfFingerprint)) null else _stmt.getText(_columnIndexOfFingerprint),
                            if (_stmt.isNull(_columnIndexOfTimestamp)) null else _stmt.getLong(_columnIndexOfTimestamp),
                            _stmt.getLong(_columnIndexOfId).toInt(),
                        ),
                    )
                }
                _result
            } finally {
                // Closing here also covers a run that throws while reading rows.
                _stmt.close()
            }
        }
    }
}
