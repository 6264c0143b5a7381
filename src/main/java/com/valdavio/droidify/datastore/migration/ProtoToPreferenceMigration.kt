/*
 * DataStore calls shouldMigrate before its first read of the preference store and runs migrate
 * only when it returns true. migrate reads the older store's current Settings and writes every
 * field under the keys PreferenceSettingsRepository reads. Enums are written as their names so
 * that toSettings's valueOf restores them. cleanUp does nothing, so the older file remains.
 */
package com.valdavio.droidify.datastore.migration

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.valdavio.droidify.datastore.PreferenceSettingsRepository.Companion.AUTO_UPDATE
import com.valdavio.droidify.datastore.PreferenceSettingsRepository.Companion.DYNAMIC_THEME
import com.valdavio.droidify.datastore.PreferenceSettingsRepository.Companion.FAVOURITE_APPS
import com.valdavio.droidify.datastore.PreferenceSettingsRepository.Companion.IGNORE_SIGNATURE
import com.valdavio.droidify.datastore.PreferenceSettingsRepository.Companion.PROXY_HOST
import com.valdavio.droidify.datastore.PreferenceSettingsRepository.Companion.PROXY_PORT
import com.valdavio.droidify.datastore.PreferenceSettingsRepository.Companion.PROXY_TYPE
import com.valdavio.droidify.datastore.PreferenceSettingsRepository.Companion.THEME
import com.valdavio.droidify.datastore.Settings
import kotlinx.coroutines.flow.first

/** Moves the settings of the earlier settings file into an empty preference store. */
class ProtoToPreferenceMigration(
    private val oldDataStore: DataStore<Settings>,
) : DataMigration<Preferences> {

    /**
     * A store holding even one key is left alone. After a migration the store has keys, so it
     * never migrates twice.
     */
    override suspend fun shouldMigrate(currentData: Preferences): Boolean = currentData.asMap().isEmpty()

    override suspend fun migrate(currentData: Preferences): Preferences {
        // first() suspends until the older store yields a value. A missing file gives the defaults
        // of SettingsSerializer.
        val settings = oldDataStore.data.first()
        return currentData.toMutablePreferences().apply {
            set(THEME, settings.theme.name)
            set(DYNAMIC_THEME, settings.dynamicTheme)
            set(AUTO_UPDATE, settings.autoUpdate)
            set(IGNORE_SIGNATURE, settings.ignoreSignature)
            set(PROXY_TYPE, settings.proxy.type.name)
            set(PROXY_HOST, settings.proxy.host)
            set(PROXY_PORT, settings.proxy.port)
            set(FAVOURITE_APPS, settings.favouriteApps)
        }.toPreferences()
    }

    override suspend fun cleanUp() = Unit
}
