/*
 * Exposes the settings as a flow of Settings values.
 */
package com.valdavio.droidify.datastore

import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    val data: Flow<Settings>
}
