/*
 * Takes the app and repository DAOs and the settings repository; without val they are constructor
 * parameters only.
 */
package com.valdavio.droidify.data

import com.valdavio.droidify.data.local.dao.AppDao_Impl
import com.valdavio.droidify.data.local.dao.RepoDao_Impl
import com.valdavio.droidify.datastore.SettingsRepository

class AppRepository(
    appDao: AppDao_Impl,
    repoDao: RepoDao_Impl,
    settingsRepository: SettingsRepository,
)
