/*
 * A ViewModel built with the settings repository and a SavedStateHandle; it declares no members.
 */
package com.valdavio.droidify.ui.tabsFragment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.valdavio.droidify.datastore.SettingsRepository

class TabsViewModel(
    settingsRepository: SettingsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
