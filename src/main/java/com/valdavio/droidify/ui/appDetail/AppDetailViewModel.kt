/*
 * A ViewModel built from the install manager, three repositories and a SavedStateHandle. The
 * constructor takes them as plain parameters, not properties, and the class declares no members.
 */
package com.valdavio.droidify.ui.appDetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.valdavio.droidify.data.PrivacyRepository
import com.valdavio.droidify.datastore.CustomButtonRepository
import com.valdavio.droidify.datastore.SettingsRepository
import com.valdavio.droidify.installer.InstallManager

class AppDetailViewModel(
    installManager: InstallManager,
    settingsRepository: SettingsRepository,
    customButtonRepository: CustomButtonRepository,
    privacyRepository: PrivacyRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
