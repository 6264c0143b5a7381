/*
 * A ViewModel subclass whose constructor takes the app and settings repositories.
 */
package com.valdavio.droidify.compose.appList

import androidx.lifecycle.ViewModel
import com.valdavio.droidify.data.AppRepository
import com.valdavio.droidify.datastore.SettingsRepository

class AppListViewModel(
    appRepository: AppRepository,
    settingsRepository: SettingsRepository,
) : ViewModel()
