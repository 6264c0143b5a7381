/*
 * A ViewModel subclass whose constructor takes the repository repository and a Downloader.
 */
package com.valdavio.droidify.compose.repoEdit

import androidx.lifecycle.ViewModel
import com.valdavio.droidify.data.RepoRepository
import com.valdavio.droidify.network.Downloader

class RepoEditViewModel(
    repoRepository: RepoRepository,
    downloader: Downloader,
) : ViewModel()
