/*
 * A ViewModel subclass whose constructor takes the app, repository and custom button repositories
 * plus a SavedStateHandle for saved screen arguments.
 */
package com.valdavio.droidify.compose.appDetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.valdavio.droidify.data.AppRepository
import com.valdavio.droidify.data.RepoRepository
import com.valdavio.droidify.datastore.CustomButtonRepository

class AppDetailViewModel(
    appRepository: AppRepository,
    repoRepository: RepoRepository,
    customButtonRepository: CustomButtonRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
