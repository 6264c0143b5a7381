/*
 * Reads and writes Settings as JSON for a DataStore. DataStore uses defaultValue when the file is
 * missing, and keys unknown to Settings are skipped.
 */
package com.valdavio.droidify.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

/** The earlier settings file, which ProtoToPreferenceMigration moves into the preference store. */
object SettingsSerializer : Serializer<Settings> {

    private val json = Json { ignoreUnknownKeys = true }

    override val defaultValue: Settings = Settings()

    /**
     * Only SerializationException becomes a CorruptionException, which DataStore hands to its
     * corruption handler or rethrows. Stream IOExceptions pass through unchanged.
     */
    override suspend fun readFrom(input: InputStream): Settings = try {
        json.decodeFromStream(Settings.serializer(), input)
    } catch (e: SerializationException) {
        throw CorruptionException("Cannot read settings", e)
    }

    override suspend fun writeTo(t: Settings, output: OutputStream) {
        json.encodeToStream(Settings.serializer(), t, output)
    }
}
