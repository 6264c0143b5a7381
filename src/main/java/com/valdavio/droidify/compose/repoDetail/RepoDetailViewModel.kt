/*
 * A ViewModel subclass whose constructor takes a SavedStateHandle and the repository repository.
 */
package com.valdavio.droidify.compose.repoDetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.valdavio.droidify.data.RepoRepository

class RepoDetailViewModel(
    savedStateHandle: SavedStateHandle,
    repoRepository: RepoRepository,
) : ViewModel()
