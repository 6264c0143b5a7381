/*
 * Reads Settings out of a preference DataStore. data maps each Preferences snapshot through
 * toSettings, which looks up each typed key and uses the matching field of a default Settings when
 * the key is absent. ProtoToPreferenceMigration writes the same key objects. Changing a key's
 * string would leave values stored under the old string unread.
 */
package com.valdavio.droidify.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.valdavio.droidify.datastore.model.ProxyPreference
import com.valdavio.droidify.datastore.model.ProxyType
import com.valdavio.droidify.datastore.model.Theme
import com.valdavio.droidify.utility.common.Exporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Settings kept in the preference DataStore; a missing key reads as the default setting. */
class PreferenceSettingsRepository(
    val dataStore: DataStore<Preferences>,
    private val exporter: Exporter<*>,
) : SettingsRepository {

    /**
     * Each emission of the DataStore yields a freshly built Settings.
     */
    override val data: Flow<Settings> = dataStore.data.map { it.toSettings() }

    companion object {
        val THEME = stringPreferencesKey("key_theme")
        val DYNAMIC_THEME = booleanPreferencesKey("key_dynamic_theme")
        val AUTO_UPDATE = booleanPreferencesKey("key_auto_update")
        val IGNORE_SIGNATURE = booleanPreferencesKey("key_ignore_signature")
        val PROXY_TYPE = stringPreferencesKey("key_proxy_type")
        val PROXY_HOST = stringPreferencesKey("key_proxy_host")
        val PROXY_PORT = intPreferencesKey("key_proxy_port")
        val FAVOURITE_APPS = stringSetPreferencesKey("key_favourite_apps")

        /**
         * Enums are stored by name. A stored name that is not a constant, such as "BLUE" for
         * THEME, makes valueOf throw IllegalArgumentException rather than fall back. A missing
         * proxy key only replaces that one field, e.g. a stored port 8080 with no host gives
         * localhost:8080.
         */
        fun Preferences.toSettings(): Settings {
            val default = Settings()
            return Settings(
                theme = this[THEME]?.let(Theme::valueOf) ?: default.theme,
                dynamicTheme = this[DYNAMIC_THEME] ?: default.dynamicTheme,
                autoUpdate = this[AUTO_UPDATE] ?: default.autoUpdate,
                ignoreSignature = this[IGNORE_SIGNATURE] ?: default.ignoreSignature,
                proxy = ProxyPreference(
                    type = this[PROXY_TYPE]?.let(ProxyType::valueOf) ?: default.proxy.type,
                    host = this[PROXY_HOST] ?: default.proxy.host,
                    port = this[PROXY_PORT] ?: default.proxy.port,
                ),
                favouriteApps = this[FAVOURITE_APPS] ?: default.favouriteApps,
            )
        }
    }
}
