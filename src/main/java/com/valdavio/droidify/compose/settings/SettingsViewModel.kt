/*
 * A ViewModel subclass whose constructor takes the settings, privacy, custom button and repository
 * repositories, a string handler, a repository exporter and an Android Context. None is declared
 * as a property, so none is reachable from outside the constructor.
 */
package com.valdavio.droidify.compose.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import com.valdavio.droidify.data.PrivacyRepository
import com.valdavio.droidify.data.RepoRepository
import com.valdavio.droidify.data.StringHandler
import com.valdavio.droidify.database.RepositoryExporter
import com.valdavio.droidify.datastore.CustomButtonRepository
import com.valdavio.droidify.datastore.SettingsRepository

class SettingsViewModel(
    settingsRepository: SettingsRepository,
    privacyRepository: PrivacyRepository,
    repositoryExporter: RepositoryExporter,
    customButtonRepository: CustomButtonRepository,
    stringHandler: StringHandler,
    repoRepository: RepoRepository,
    context: Context,
) : ViewModel()
