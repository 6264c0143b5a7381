/*
 * A ViewModel built with a SavedStateHandle; it declares no members.
 */
package com.valdavio.droidify.ui.repository

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class RepositoryViewModel(savedStateHandle: SavedStateHandle) : ViewModel()
