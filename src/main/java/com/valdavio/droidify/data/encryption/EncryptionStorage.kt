/*
 * Takes a preferences DataStore and an IO dispatcher, keeping neither because neither is declared
 * with val.
 */
package com.valdavio.droidify.data.encryption

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineDispatcher

class EncryptionStorage(
    dataStore: DataStore<Preferences>,
    ioDispatcher: CoroutineDispatcher,
)
