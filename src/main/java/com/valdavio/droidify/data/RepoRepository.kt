/*
 * Receives storage, network, context, dispatcher, DAO and settings dependencies; only repoDao is
 * used, once, to set repos, and the rest, lacking val, are not kept.
 */
package com.valdavio.droidify.data

import android.content.Context
import com.valdavio.droidify.data.encryption.EncryptionStorage
import com.valdavio.droidify.data.local.dao.AppDao_Impl
import com.valdavio.droidify.data.local.dao.AuthDao_Impl
import com.valdavio.droidify.data.local.dao.IndexDao_Impl
import com.valdavio.droidify.data.local.dao.RepoDao_Impl
import com.valdavio.droidify.datastore.SettingsRepository
import com.valdavio.droidify.network.Downloader
import kotlinx.coroutines.CoroutineDispatcher

class RepoRepository(
    encryptionStorage: EncryptionStorage,
    downloader: Downloader,
    context: Context,
    ioDispatcher: CoroutineDispatcher,
    repoDao: RepoDao_Impl,
    authDao: AuthDao_Impl,
    indexDao: IndexDao_Impl,
    settingsRepository: SettingsRepository,
    appDao: AppDao_Impl,
) {
    /**
     * Set once during construction, so every read returns the same object repoDao.stream() gave,
     * not the result of a new call.
     */
    val repos = repoDao.stream()
}
