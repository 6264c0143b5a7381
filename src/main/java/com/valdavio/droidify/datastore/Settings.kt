/*
 * Holds every user setting with its default. It is serializable so SettingsSerializer can store it
 * as JSON.
 */
package com.valdavio.droidify.datastore

import com.valdavio.droidify.datastore.model.ProxyPreference
import com.valdavio.droidify.datastore.model.Theme
import kotlinx.serialization.Serializable

@Serializable
data class Settings(
    val theme: Theme = Theme.SYSTEM,
    val dynamicTheme: Boolean = false,
    val autoUpdate: Boolean = false,
    val ignoreSignature: Boolean = false,
    val proxy: ProxyPreference = ProxyPreference(),
    val favouriteApps: Set<String> = emptySet(),
)
