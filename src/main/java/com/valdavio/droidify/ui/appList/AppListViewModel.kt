/*
 * A ViewModel built with the settings repository; it declares no members.
 */
package com.valdavio.droidify.ui.appList

import androidx.lifecycle.ViewModel
import com.valdavio.droidify.datastore.SettingsRepository

class AppListViewModel(settingsRepository: SettingsRepository) : ViewModel()
