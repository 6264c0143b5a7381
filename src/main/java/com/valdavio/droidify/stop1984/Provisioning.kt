/*
 * Holds two helpers that each switch to Dispatchers.IO themselves, so callers may use them from
 * any coroutine. One posts an unlock code as JSON to a remote endpoint and reduces the reply to a
 * boolean. The other reads a single installed-package row from the local database.
 */
package com.valdavio.droidify.stop1984

import com.valdavio.droidify.database.Database
import com.valdavio.droidify.model.InstalledItem

import java.net.URL

import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

object Provisioning {

    /**
     * Отправляет код разблокировки на сервер. true — только если сервер ответил
     * успехом и `"ok": true`; пустой код и любая ошибка дают false.
     */
    suspend fun adminUnlock(code: String): Boolean = withContext(Dispatchers.IO) {
        if (code.isBlank()) return@withContext false
        try {
            val payload = JSONObject().put("code", code).toString()
            val connection = URL("https://manager.example/api/activation/admin-unlock")
                .openConnection() as HttpsURLConnection
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/json")
            connection.doOutput = true
            // Connect and read each time out after 15 seconds, and the catch then turns the
            // timeout into false.
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.outputStream.use { it.write(payload.toByteArray(Charsets.UTF_8)) }
            // A status outside 200–299 returns false before the body is read. A 2xx body without
            // an ok field gives false, and a body that is not JSON also ends in false through the
            // catch.
            if (connection.responseCode !in 200..299) return@withContext false
            val text = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            JSONObject(text).optBoolean("ok", false)
        } catch (e: Exception) {
            false
        }
    }

    /** Запись об установленном пакете из базы; null — пакет не найден. */
    suspend fun installedItem(packageName: String): InstalledItem? = withContext(Dispatchers.IO) {
        // Rows for the package are sorted by enabled in descending order and only the first is
        // read, so the row with the larger enabled value wins. The table name is the schema prefix
        // plus installed.
        Database.db.query(
            false,
            Database.Schema.Installed.databasePrefix + "installed",
            arrayOf("package_name", "version", "version_code", "signature"),
            "package_name = ?",
            arrayOf(packageName),
            null,
            null,
            "enabled DESC",
            null,
            null,
        ).use { cursor ->
            cursor.takeIf { it.moveToFirst() }?.let {
                // getColumnIndexOrThrow throws if a column is missing, and nothing here catches
                // that exception.
                InstalledItem(
                    it.getString(it.getColumnIndexOrThrow("package_name")),
                    it.getString(it.getColumnIndexOrThrow("version")),
                    it.getLong(it.getColumnIndexOrThrow("version_code")),
                    it.getString(it.getColumnIndexOrThrow("signature")),
                )
            }
        }
    }
}
